package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.exception.ApiException;

import rx.Observable;

/**
 * When the server says the signed-in user's token is no longer good (401 to 405), signs that user
 * out before the error goes on.
 */
public class ResumeTokenAuth<T> extends ResumeHandler<T> {

    private final String token;

    public ResumeTokenAuth(FragmentActivity activity, String token) {
        super(activity);
        this.token = token;
    }

    /** The code names the sign-in kind (as the monitors do); it does not change the handling. */
    public ResumeTokenAuth(FragmentActivity activity, String token, int code) {
        this(activity, token);
    }

    @Override
    public Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        if (apiException.code >= 401 && apiException.code <= 405 && fragmentActivity != null) {
            UserCenter center = UserCenter.getInstance(fragmentActivity);
            if (center.isLogin() && (token == null || token.isEmpty() || token.equals(center.getUser().token))) {
                center.logout();
            }
        }
        return Observable.error(apiException);
    }
}
