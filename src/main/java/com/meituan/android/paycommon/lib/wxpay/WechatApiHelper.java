package com.meituan.android.paycommon.lib.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API handle the pay pages use.
 */
public final class WechatApiHelper {
    private static String appId;

    private WechatApiHelper() {
    }

    /** The app's WeChat app id, set by the host at start-up. */
    public static void setAppId(String id) {
        appId = id;
    }

    public static IWXAPI getApi(Context context) {
        if (context == null) {
            return null;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        return api;
    }
}
