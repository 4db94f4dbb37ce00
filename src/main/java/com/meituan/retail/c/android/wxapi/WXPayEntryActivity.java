/*
 * Receives WeChat payment callbacks: the intent from onCreate or onNewIntent goes through
 * IWXAPI.handleIntent, and each response is passed to PaymentResultHandler before the activity
 * closes. Incoming requests are ignored.
 */
package com.meituan.retail.c.android.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.cashier.PaymentResultHandler;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调入口，将支付结果交给收银台处理
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onNewIntent reuses it and so needs onCreate to have run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = new Object[]{bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "21b6ee15c0b983f9130631606ebcb729", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "21b6ee15c0b983f9130631606ebcb729");
        } else {
            super.onCreate(bundle);
            this.api = WXAPIFactory.createWXAPI(this, AppDelegate.getAppInfo().getWxAppId(), false);
            this.api.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] args = new Object[]{intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a350d389def66ce72d09a48dd133e296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a350d389def66ce72d09a48dd133e296");
        } else {
            super.onNewIntent(intent);
            // Replacing the stored intent keeps getIntent() matched to the delivery being handled.
            this.setIntent(intent);
            this.api.handleIntent(intent, this);
        }
    }

    /**
     * Requests from WeChat are taken and dropped with no action; only responses are handled here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Object[] args = new Object[]{resp};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "13f5777d02de9d48b2b7294cbc7c1d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "13f5777d02de9d48b2b7294cbc7c1d35");
        } else {
            // The application context is passed and finish() follows at once, so the handler is
            // not given this closing activity; every response type takes this path.
            PaymentResultHandler.handleResponse(this.getApplicationContext(), resp);
            this.finish();
        }
    }
}
