/*
 * Receives WeChat SDK callbacks: every launch or new intent goes through IWXAPI.handleIntent,
 * which reports back through onReq or onResp. A show-message request opens the page named by its
 * extInfo, or the main screen when extInfo is empty or the request cannot be read. A type 19
 * response is shown in a toast; any other response is rebroadcast inside the app as a
 * "weixinshare" intent after flags are written to the "wxresp" preferences. Every path except the
 * toast ends with finish().
 */
package com.meituan.retail.c.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口：由微信拉起时按extInfo打开页面，否则打开主界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Each method first passes this to PatchProxy.isSupport; when it returns true, the call goes
     * to PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having already run
     * on this instance.
     */
    private IWXAPI api;
    private String respKey;
    private String shareKey;

    public WXEntryActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c52697cc5871d3a3600bba2563e27e41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c52697cc5871d3a3600bba2563e27e41");
        } else {
            // These strings match the preference keys that onResp writes literally.
            this.respKey = "wx_entry_resp";
            this.shareKey = "wx_entry_share";
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = new Object[]{bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e8fccea8a4595c917533ffd774d3ac3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e8fccea8a4595c917533ffd774d3ac3f");
        } else {
            super.onCreate(bundle);
            // The app id comes from AppDelegate; handleIntent reads the WeChat data in the
            // launching intent and reports it through this activity's onReq or onResp.
            this.api = WXAPIFactory.createWXAPI(this, AppDelegate.getAppInfo().getWxAppId(), false);
            this.api.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] args = new Object[]{intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b2e84b02f6a25b91e6239e7d2c0a88c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b2e84b02f6a25b91e6239e7d2c0a88c3");
        } else {
            super.onNewIntent(intent);
            // setIntent keeps getIntent() in step with the latest delivery, because this instance
            // is reused rather than recreated.
            this.setIntent(intent);
            this.api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Object[] args = new Object[]{req};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e54dd16b3fcec0aba6c36141c66e9737", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e54dd16b3fcec0aba6c36141c66e9737");
        } else {
            // The cast is inside the try, so a request that is not a ShowMessageFromWX.Req, or
            // whose payload is not a WXAppExtendObject, ends in the catch and opens the main
            // screen.
            try {
                this.handleShowMessage((ShowMessageFromWX.Req) req);
            } catch (Exception e) {
                Logger2.warn("wxentry", "微信调起异常", e);
                this.launchMainActivity();
            }

        }
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        Object[] args = new Object[]{req};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "62f7b427979096bd847176729225696a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "62f7b427979096bd847176729225696a");
        } else {
            WXAppExtendObject extendObject = (WXAppExtendObject) req.message.mediaObject;
            String extInfo = extendObject.extInfo;
            Logger2.info("wxentry", "微信调起 : " + extInfo);
            // Null or empty extInfo opens the main screen; any other value goes to
            // NavigationHelper as a url with request code 1.
            if (TextUtils.isEmpty(extInfo)) {
                this.launchMainActivity();
            } else {
                NavigationHelper.openUrlWithRequestCode(this, extInfo, 1);
            }

            // Runs after either branch, so the activity closes once the target page has been
            // started.
            this.finish();
        }
    }

    private void launchMainActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "414293d897c55bfc2371e63ca5e45f32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "414293d897c55bfc2371e63ca5e45f32");
        } else {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Object[] args = new Object[]{resp};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "563bd6cc0bad298a2facc72cba5f80a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "563bd6cc0bad298a2facc72cba5f80a3");
        } else {
            // Type 19 responses are cast to WXLaunchMiniProgram.Resp and only their extMsg is
            // shown in a long toast; this branch neither broadcasts nor calls finish().
            if (resp.getType() == 19) {
                WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                Toast.makeText(this, " extraData : " + miniProgramResp.extMsg, Toast.LENGTH_LONG).show();
            } else {
                Logger2.debugFormat("zh_share", "onResp: baseResp.errCode: " + resp.errCode, new Object[0]);
                Intent intent = new Intent();
                intent.setAction("weixinshare");
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(this.getPackageName());
                // Only authorization responses add a code extra; every response in this branch
                // adds result with its errCode.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    intent.putExtra("code", authResp.code);
                }

                intent.putExtra("result", resp.errCode);
                // Both flags are set to true whatever errCode is, and before the broadcast is
                // sent.
                SharedPreferences preferences = this.getSharedPreferences("wxresp", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("wx_entry_resp", true).apply();
                preferences.edit().putBoolean("wx_entry_share", true).apply();
                this.sendBroadcast(intent);
                this.finish();
            }

        }
    }
}
