// Stands in for the QQ open SDK's entry (com.tencent.tauth.Tencent) and the QQ app behind it: a share to
// a QQ friend or to Qzone is not sent anywhere; it is recorded as it would be handed to QQ (the app id
// and the share's parameters) and answered from what it carries.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    /** One share as it would be handed to QQ. */
    public static final class Share {
        /** "qq" for a friend, "qzone" for Qzone */
        public final String target;
        public final String appId;
        public final Bundle params;

        Share(String target, String appId, Bundle params) {
            this.target = target;
            this.appId = appId;
            this.params = new Bundle(params);
        }
    }

    private static final List<Share> SHARES = new ArrayList<>();

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    /** Whether the QQ app is on the device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", activity, params, listener);
    }

    private void share(String target, Activity activity, Bundle params, IUiListener listener) {
        // QQ refuses a share it can't show: without QQ, a link share without a link, an image share without an image
        String error = null;
        if (!isQQInstalled(activity)) {
            error = "QQ is not installed";
        } else if (params == null) {
            error = "nothing to share";
        } else if (params.getInt("req_type") == 1 && TextUtils.isEmpty(params.getString("targetUrl"))) {
            error = "the link to share is missing";
        } else if (params.getInt("req_type") != 1 && TextUtils.isEmpty(params.getString("imageLocalUrl"))) {
            error = "the image to share is missing";
        }
        if (error != null) {
            if (listener != null) {
                listener.onError(new UiError(-6, error, null));
            }
            return;
        }
        synchronized (SHARES) {
            SHARES.add(new Share(target, appId, params));
        }
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /** The shares handed to QQ so far. */
    public static List<Share> getShares() {
        synchronized (SHARES) {
            return Collections.unmodifiableList(new ArrayList<>(SHARES));
        }
    }
}
