// Stand-in for the WeChat open SDK's factory (com.tencent.mm.opensdk.openapi): the handle tells
// whether the WeChat app (package com.tencent.mm) is installed on the device, and a request "sent" to
// it is only kept in a list here, since WeChat itself is an outside service.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final List<BaseReq> SENT = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !req.checkArgs() || !isWXAppInstalled()) {
                    return false;
                }
                synchronized (SENT) {
                    SENT.add(req);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
                    return false;
                }
                BaseResp resp;
                switch (extras.getInt(BaseResp.KEY_TYPE)) {
                    case 1:
                        resp = new SendAuth.Resp();
                        break;
                    case 4:
                        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                        req.fromBundle(extras);
                        handler.onReq(req);
                        return true;
                    case 5:
                        resp = new PayResp();
                        break;
                    case 19:
                        resp = new WXLaunchMiniProgram.Resp();
                        break;
                    default:
                        return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** The requests handed to WeChat so far. */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }
}
