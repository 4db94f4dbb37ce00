package com.meituan.android.paypassport;

import com.meituan.android.paybase.login.LoginHelper;
import com.meituan.passport.UserCenter;
import com.meituan.retail.c.android.AppDelegate;

import rx.Subscription;

/**
 * The pay SDK's login source over the passport: the listener set here hears every login and
 * logout of the app's user.
 */
public class PassportLoginSource implements com.meituan.android.paybase.login.a {

    private Subscription subscription;

    @Override
    public void setListener(LoginHelper listener) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (listener != null) {
            subscription = UserCenter.getInstance(AppDelegate.getAppContext()).loginEventObservable()
                    .subscribe(LoginAction.create(listener));
        }
    }
}
