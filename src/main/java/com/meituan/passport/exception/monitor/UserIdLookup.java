package com.meituan.passport.exception.monitor;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.User;

/**
 * Watches a sign-in call of the given kind (its id): a failure is reported to the exception
 * monitor with the kind; an answer without a token is reported as a failure too.
 */
public class UserIdLookup implements UserLookup<User> {

    protected final int id;

    public UserIdLookup(int id) {
        this.id = id;
    }

    @Override
    public void onResult(User result) {
        if (result == null || result.token == null || result.token.isEmpty()) {
            ExceptionMonitor.getInstance().report(new ApiException("sign-in " + id + " gave no token", id, "monitor"));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ExceptionMonitor.getInstance().report(new ApiException("sign-in " + id + " failed", throwable, id, "monitor"));
    }
}
