/*
 * A pass-through screen: it reads an optional sku_id query parameter from the launching Uri, opens
 * the user's coupon list (filtered to that SKU when one parsed) and finishes at once without a
 * layout of its own. start() wraps a Uri in an Intent aimed at this activity. As a CouponListener,
 * its callbacks unregister it from CouponManager and finish, and onCouponReceived reopens the
 * coupon list first. Every method first asks PatchProxy whether changeQuickRedirect redirects it;
 * if so, accessDispatch runs instead and the body below is skipped.
 */
package com.meituan.retail.c.android.trade.other.promotion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.trade.other.coupon.MineCouponActivity;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectCouponListActivity extends BaseActivity implements CouponListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means no usable SKU; any other value is passed on to MineCouponActivity.start.
     */
    private long skuId;

    public RedirectCouponListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8df19e26dd5eef2b43a3d6f54dbf1a19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8df19e26dd5eef2b43a3d6f54dbf1a19", new Class[0], Void.TYPE);
        } else {
            // A launch without sku_id keeps this -1 and so falls back to the unfiltered coupon
            // list.
            this.skuId = -1L;
        }
    }

    public static void start(Activity activity, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{activity, uri}, null, changeQuickRedirect, true, "3060c033a360552741e057b532604f76", 4611686018427387904L, new Class[]{Activity.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, uri}, null, changeQuickRedirect, true, "3060c033a360552741e057b532604f76", new Class[]{Activity.class, Uri.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, RedirectCouponListActivity.class);
        // The Uri travels as the Intent data, which onCreate reads back with
        // getIntent().getData().
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f98d434c63ed555178415ac13c50578e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f98d434c63ed555178415ac13c50578e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        // A missing Uri, a missing parameter or an empty value skips parsing and leaves skuId at
        // -1.
        if (data != null && !TextUtils.isEmpty(data.getQueryParameter("sku_id"))) {
            try {
                this.skuId = Long.parseLong(data.getQueryParameter("sku_id"));
            } catch (Exception e) {
                // Non-numeric input such as sku_id=abc lands here and also yields -1, while
                // sku_id=42 gives 42.
                this.skuId = -1;
            }
        }
        openMineCoupons();
        // Finishing right after starting the coupon screen means this activity does not stay on
        // the back stack.
        finish();
    }

    private void openMineCoupons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a87f16d998bbbcd8c1d16eca78964d86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a87f16d998bbbcd8c1d16eca78964d86", new Class[0], Void.TYPE);
        } else if (this.skuId == -1) {
            startActivity(new Intent(this, MineCouponActivity.class));
        } else {
            MineCouponActivity.start(this, this.skuId);
        }
    }

    @Override
    public void onCouponReceived(UserCoupon userCoupon) {
        if (PatchProxy.isSupport(new Object[]{userCoupon}, this, changeQuickRedirect, false, "bcd83638934da14a93d994a87adc3bdf", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userCoupon}, this, changeQuickRedirect, false, "bcd83638934da14a93d994a87adc3bdf", new Class[]{UserCoupon.class}, Void.TYPE);
            return;
        }
        // Both callbacks also finish this activity, so onCouponReceived navigates first and then
        // unregisters.
        LogUtils2.log("throwable", "couponlist", new Object[0]);
        openMineCoupons();
        CouponManager.getInstance().removeListener(this);
        finish();
    }

    @Override
    public void onCouponError(ApiError<BaseResponse> apiError) {
        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "80a087d56b092df155aed308bd28b01e", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "80a087d56b092df155aed308bd28b01e", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }
        // Removing the listener before finish means this activity is no longer among
        // CouponManager's listeners once it is gone.
        CouponManager.getInstance().removeListener(this);
        finish();
    }
}
