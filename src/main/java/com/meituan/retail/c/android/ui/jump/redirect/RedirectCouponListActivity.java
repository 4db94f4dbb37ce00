/*
 * Opens the user's coupon list, optionally narrowed to one sku, either at once or after a coupon
 * event arrives. start puts the link uri in the intent data and a boolean under extraIsDoLogin;
 * onCreate reads sku_id into skuId and then branches on that boolean. With false it calls
 * openCouponPage and finishes immediately; with true it registers on the CouponEventBus singleton
 * and waits. onCouponSelected then opens the page and closes, while onCouponRequestDone only
 * closes, and both unregister before finishing. Unlike the other redirects it extends BaseActivity
 * directly and has no handleUri.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.UserCoupon;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.mine.MineCouponActivity;
import com.meituan.retail.c.android.ui.promotion.CouponEventBus;
import com.meituan.retail.c.android.ui.promotion.CouponListener;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 跳转到优惠券列表的Activity
 */
public class RedirectCouponListActivity extends BaseActivity implements CouponListener {
    /**
     * Patch hook: when PatchProxy.isSupport reports a replacement for a method here,
     * accessDispatch runs it and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key written by start and read back in onCreate; the static block assigns it
     * "is_do_login".
     */
    public static String extraIsDoLogin;
    /**
     * -1 means no sku, and openCouponPage then opens the plain coupon list instead of the
     * sku-scoped one.
     */
    private long skuId;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ca50c9c7e2473846bc7bcae30205dca5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ca50c9c7e2473846bc7bcae30205dca5", new Class[0], Void.TYPE);
        } else {
            extraIsDoLogin = "is_do_login";
        }
    }

    public RedirectCouponListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e7e9e34e68b169df0bd87545b3e20bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e7e9e34e68b169df0bd87545b3e20bc", new Class[0], Void.TYPE);
        } else {
            this.skuId = -1L;
        }
    }

    /**
     * z becomes the extraIsDoLogin extra: true makes the new activity wait for a coupon event,
     * false opens the coupon page at once. The boolean is boxed as a Byte of 1 or 0 only for the
     * patch check.
     */
    public static void start(Activity activity, Uri uri, boolean z) {
        if (PatchProxy.isSupport(new Object[]{activity, uri, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b08b22a41210ace5050422fba3886537", 4611686018427387904L, new Class[]{Activity.class, Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, uri, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b08b22a41210ace5050422fba3886537", new Class[]{Activity.class, Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, RedirectCouponListActivity.class);
        intent.setData(uri);
        intent.putExtra(extraIsDoLogin, z);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "457dea0004b98446d9bcf8627c61fcbb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "457dea0004b98446d9bcf8627c61fcbb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        boolean booleanExtra = getIntent().getBooleanExtra(extraIsDoLogin, false);
        // A missing or blank sku_id leaves skuId as the constructor set it (-1); "888" gives 888L,
        // and "abc" or a value too large for a long is caught and resets it to -1.
        if (data != null && !TextUtils.isEmpty(data.getQueryParameter("sku_id"))) {
            try {
                this.skuId = Long.parseLong(data.getQueryParameter("sku_id"));
            } catch (Exception e) {
                this.skuId = -1L;
            }
        }
        if (booleanExtra) {
            // Stays open and registered until onCouponSelected or onCouponRequestDone unregisters
            // and finishes it; closed before either, it is unregistered in onDestroy.
            CouponEventBus.getInstance().register(this);
        } else {
            // Immediate path: the coupon page is started first and this activity finishes in the
            // same call, so it does not remain on the back stack.
            openCouponPage();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        CouponEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void openCouponPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d1c717b94bd61c303d91309a5bb029c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d1c717b94bd61c303d91309a5bb029c", new Class[0], Void.TYPE);
        } else if (this.skuId == -1) {
            startActivity(new Intent(this, MineCouponActivity.class));
        } else {
            MineCouponActivity.launch(this, this.skuId);
        }
    }

    @Override
    public void onCouponSelected(UserCoupon userCoupon) {
        if (PatchProxy.isSupport(new Object[]{userCoupon}, this, changeQuickRedirect, false, "604329b0245c42aaefe584605c506a0a", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userCoupon}, this, changeQuickRedirect, false, "604329b0245c42aaefe584605c506a0a", new Class[]{UserCoupon.class}, Void.TYPE);
            return;
        }
        Logger.info("throwable", "couponlist", new Object[0]);
        // The selected coupon is not read; a selection only triggers the same page the immediate
        // path opens.
        openCouponPage();
        CouponEventBus.getInstance().unregister(this);
        finish();
    }

    @Override
    public void onCouponRequestDone(ApiError<BaseResponse> apiError) {
        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "96820eca175d442d6ae464a77add4bf1", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "96820eca175d442d6ae464a77add4bf1", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }
        // Any completed coupon request, whatever apiError holds, closes the waiting activity
        // without opening the coupon page.
        CouponEventBus.getInstance().unregister(this);
        finish();
    }
}
