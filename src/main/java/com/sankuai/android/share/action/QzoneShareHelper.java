package com.sankuai.android.share.action;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.retail.c.android.AppDelegate;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Hands a share to QQ's open SDK under the app's QQ app id.
 */
public class QzoneShareHelper {

    public static void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        tencent(activity).shareToQzone(activity, params, listener);
    }

    public static void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        tencent(activity).shareToQQ(activity, params, listener);
    }

    private static Tencent tencent(Activity activity) {
        return Tencent.createInstance(AppDelegate.getAppInfo().getQQAppId(), activity);
    }
}
