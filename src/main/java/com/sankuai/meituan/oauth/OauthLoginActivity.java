package com.sankuai.meituan.oauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The third-party sign-in page the passport's OAuth plugins open (extra "type"): for WeChat ("weixin")
 * it asks WeChat for the user's authorization through WeChat's open SDK; WeChat's answer comes back
 * through the app's WXEntryActivity as its "weixinshare" broadcast. A granted authorization ends the
 * page with RESULT_OK and an OauthResult under "oauth_result" (the type, and WeChat's authorization
 * code as the access token the sign-in server checks); otherwise the page ends cancelled with the
 * reason under "oauth_result".
 */
public class OauthLoginActivity extends Activity {
    private static final String TYPE_WEIXIN = "weixin";
    private static final String ACTION_WEIXIN_RESULT = "weixinshare";

    private BroadcastReceiver weixinReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TYPE_WEIXIN.equals(getIntent().getStringExtra("type"))) {
            fail(getString(R.string.oauth_type_unavailable));
            return;
        }
        String appId = AppDelegate.getAppInfo().getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        if (!api.isWXAppInstalled()) {
            fail(getString(R.string.oauth_weixin_not_installed));
            return;
        }
        weixinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onWeixinResult(intent.getIntExtra("result", BaseResp.ErrCode.ERR_COMM), intent.getStringExtra("code"));
            }
        };
        registerReceiver(weixinReceiver, new IntentFilter(ACTION_WEIXIN_RESULT));
        if (savedInstanceState == null) {
            api.registerApp(appId);
            SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_userinfo";
            request.state = Long.toHexString(System.nanoTime());
            if (!api.sendReq(request)) {
                fail(getString(R.string.oauth_weixin_not_installed));
            }
        }
    }

    private void onWeixinResult(int result, String code) {
        if (result != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(code)) {
            fail(getString(R.string.oauth_refused));
            return;
        }
        OauthResult granted = new OauthResult();
        granted.setType(TYPE_WEIXIN);
        granted.setAccessToken(code);
        setResult(RESULT_OK, new Intent().putExtra("oauth_result", granted));
        finish();
    }

    private void fail(String reason) {
        setResult(RESULT_CANCELED, new Intent().putExtra("oauth_result", reason));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (weixinReceiver != null) {
            unregisterReceiver(weixinReceiver);
            weixinReceiver = null;
        }
        super.onDestroy();
    }
}
