/*
 * Exposes one promise-based call to React Native JavaScript under the name RETBusinessDialog. The
 * call parses a coupon JSON string into a UserCoupon and opens the in-app coupon popup page with
 * that coupon in a Bundle. The promise resolves to true once navigation has been requested, or to
 * false if parsing or navigation throws; it is never rejected.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 创建业务属性Modal，包含：
 * 1.优惠券展示Modal
 */
public class BusinessDialogModule extends ReactContextBaseJavaModule {
    /**
     * Static hook that every method here checks through PatchProxy; when a patch is active for a
     * method, the dispatched patch handles the call in place of the remaining body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BusinessDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "b739f686e7a569cbf314d03e8f50e5e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "b739f686e7a569cbf314d03e8f50e5e0");
        }
    }

    @Override
    public String getName() {
        return "RETBusinessDialog";
    }

    @ReactMethod
    public void showCouponListDialogWithCouponData(String coupons, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{coupons, promise}, this, changeQuickRedirect, false, "7c8ee9c7a50111a2f3332100763db92e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupons, promise}, this, changeQuickRedirect, false, "7c8ee9c7a50111a2f3332100763db92e");
            return;
        }
        // The Gson parse and the navigation share one try block, so malformed JSON resolves false
        // instead of rejecting the promise.
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("coupon", JsonUtil.getGson().fromJson(coupons, UserCoupon.class));
            // Both flags are set to true on every call from this bridge.
            bundle.putBoolean("is_from_redeem_code", true);
            bundle.putBoolean("has_data", true);
            // Any exception from this call, including one caused by having no current activity,
            // ends in the catch and resolves false.
            NavigationHelper.openUrlWithBundle(getCurrentActivity(), "/coupon/popup_inner", bundle, 0);
            promise.resolve(Boolean.valueOf(true));
        } catch (Exception e) {
            promise.resolve(Boolean.valueOf(false));
        }
    }
}
