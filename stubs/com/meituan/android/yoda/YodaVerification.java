// Stands in for the verification SDK's public entry (com.meituan.android.yoda.YodaVerification): the login and
// payment code create one for an activity and start it with the request code the server sent.
package com.meituan.android.yoda;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.callbacks.VerifyCallback;
import com.meituan.android.yoda.plugins.PluginConfig;

public final class YodaVerification {
    private final FragmentActivity activity;
    private final RequestCallback callback;

    private YodaVerification(FragmentActivity activity, RequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static YodaVerification create(FragmentActivity activity, RequestCallback callback) {
        if (activity != null) {
            PluginConfig.getInstance().setContext(activity);
        }
        return new YodaVerification(activity, callback);
    }

    /** Asks the server which verification the request code needs and shows it. */
    public void startVerify(String requestCode) {
        VerifyCallback.newInstance(activity, callback).startVerify(requestCode);
    }
}
