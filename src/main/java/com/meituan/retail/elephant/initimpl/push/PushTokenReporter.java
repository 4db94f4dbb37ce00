package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.account.RetailAccountManager;

/**
 * Keeps the push token the app reported for the signed-in user; reporting it to the push server
 * is a stand-in that records the last token and user token in preferences.
 */
public enum PushTokenReporter {
    INSTANCE;

    private Context context;

    public void register(Application application) {
        context = application.getApplicationContext();
    }

    /**
     * Reports again when the user signs in (through PushTokenLoginListener) or out.
     */
    public void registerLoginListener(final Context ctx) {
        context = ctx.getApplicationContext();
        RetailAccountManager.getInstance().addOnLoginSuccessListener(PushTokenLoginListener.create(this, context));
        RetailAccountManager.getInstance().addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {
            @Override
            public void onLogin(RetailAccount account) {
            }

            @Override
            public void onLoginCanceled() {
            }

            @Override
            public void onLogout() {
                report(context, null);
            }

            @Override
            public void onUpdate(RetailAccount account) {
            }
        });
    }

    /** The signed-in account's token reported with the reporter and context PushTokenLoginListener holds. */
    public static void report(PushTokenReporter reporter, Context context, RetailAccount account) {
        reporter.report(context, account.token);
    }

    public void report(Context ctx, String userToken) {
        SharedPreferences sp = ctx.getApplicationContext().getSharedPreferences("retail_push_token", Context.MODE_PRIVATE);
        sp.edit().putString("reported_user_token", userToken == null ? "" : userToken)
                .putLong("reported_at", System.currentTimeMillis()).apply();
    }
}
