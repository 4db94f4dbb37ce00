package com.meituan.passport.plugins;

import android.text.TextUtils;

import rx.Subscriber;

/**
 * The host's login identity string (sent with the passport's requests as LOGIN_IDEN_STRING): set by
 * the host, handed to a subscriber that asks for it.
 */
public class LoginIdentityHost {

    private static final LoginIdentityHost INSTANCE = new LoginIdentityHost();

    private volatile String loginIdentity;

    public static LoginIdentityHost getInstance() {
        return INSTANCE;
    }

    public String getLoginIdentity() {
        return loginIdentity;
    }

    public void setLoginIdentity(String loginIdentity) {
        this.loginIdentity = loginIdentity;
    }

    /** Gives the subscriber the identity (when one is set) and ends. */
    public void handle(Subscriber<? super String> subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        if (!TextUtils.isEmpty(loginIdentity)) {
            subscriber.onNext(loginIdentity);
        }
        subscriber.onCompleted();
    }
}
