package com.meituan.passport.exception.monitor;

/**
 * Watches a sign-in call that may only verify the account (flag set): then an answer without a
 * token is expected and not reported.
 */
public class UserFlagLookup extends UserIdLookup {

    private final boolean verifyOnly;

    public UserFlagLookup(boolean verifyOnly) {
        super(verifyOnly ? 1 : 0);
        this.verifyOnly = verifyOnly;
    }

    @Override
    public void onResult(com.meituan.passport.pojo.User result) {
        if (!verifyOnly) {
            super.onResult(result);
        }
    }
}
