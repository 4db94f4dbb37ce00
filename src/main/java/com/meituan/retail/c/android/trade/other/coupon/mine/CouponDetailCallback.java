/*
 * Receives the result of the coupon-to-use request started by CouponToUseActivity and fills that
 * activity's views from it. A successful response goes from onResponse to onCouponLoaded.
 * onCouponLoaded reads each view through the activity's static getters, sets text, image and
 * visibility, wires two click listeners, and finally sets page state 1. A null body sets state 2
 * instead, and an error sets state 3. Both listeners go through static dispatch helpers to private
 * handlers that report a click event and open a link from the same CouponDetail.
 */
package com.meituan.retail.c.android.trade.other.coupon.mine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.trade.model.CouponDetail;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponDetailCallback extends ResponseCallback<CouponDetail> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner of every view touched here; all access goes through its static getters and state
     * helpers, because its fields are private, and those getters return null until the activity
     * has run bindViews.
     */
    public final CouponToUseActivity activity;

    public CouponDetailCallback(CouponToUseActivity couponToUseActivity) {
        this.activity = couponToUseActivity;
    }

    @Override
    public void onResponse(@Nullable CouponDetail couponDetail) {
        onCouponLoaded(couponDetail);
    }

    public void onCouponLoaded(@Nullable CouponDetail couponDetail) {
        // When PatchProxy reports a replacement for this method, the call is handed to
        // accessDispatch and the body below is skipped; the same guard opens each non-trivial
        // method in both files.
        if (PatchProxy.isSupport(new Object[]{couponDetail}, this, changeQuickRedirect, false, "282801213b2c1ed3d6edfe676b9fead4", 4611686018427387904L, new Class[]{CouponDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponDetail}, this, changeQuickRedirect, false, "282801213b2c1ed3d6edfe676b9fead4", new Class[]{CouponDetail.class}, Void.TYPE);
            return;
        }
        // A response with no body is shown as state 2 and no view is touched, so every view keeps
        // its layout defaults.
        if (couponDetail == null) {
            CouponToUseActivity.showNullState(this.activity, 2);
            return;
        }
        // An empty title or subtitle leaves the view's current text as it is rather than clearing
        // it.
        if (!StringUtils.isEmpty(couponDetail.title)) {
            CouponToUseActivity.getTitleView(this.activity).setText(couponDetail.title);
        }
        if (!StringUtils.isEmpty(couponDetail.subTitle)) {
            CouponToUseActivity.getSubtitleView(this.activity).setText(couponDetail.subTitle);
        }
        // Without a banner URL the image view is set to GONE, so it takes no space in the layout;
        // otherwise the loader fetches the URL into it.
        if (StringUtils.isEmpty(couponDetail.banner)) {
            CouponToUseActivity.getImageView(this.activity).setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(CouponToUseActivity.getImageView(this.activity), couponDetail.banner);
        }
        // The store button needs both a label and a link; if either is empty its visibility is not
        // changed here and stays as the layout set it. The lambda captures this couponDetail, so a
        // click opens the link from the response that wired it.
        if (!StringUtils.isEmpty(couponDetail.validPoiBtnLabel) && !StringUtils.isEmpty(couponDetail.validPoiBtnLink)) {
            CouponToUseActivity.getCheckStoreView(this.activity).setVisibility(View.VISIBLE);
            CouponToUseActivity.getCheckStoreView(this.activity).setText(couponDetail.validPoiBtnLabel);
            CouponToUseActivity.getCheckStoreView(this.activity).setOnClickListener(view -> dispatchValidPoiClick(this, couponDetail, view));
        }
        // Hidden unless showGoToUse is true and a label is present; for example showGoToUse true
        // with an empty label still hides it. goToUseLink is read only at click time.
        if (!couponDetail.showGoToUse || StringUtils.isEmpty(couponDetail.goToUseLabel)) {
            CouponToUseActivity.getGoToUseView(this.activity).setVisibility(View.GONE);
        } else {
            CouponToUseActivity.getGoToUseView(this.activity).setText(couponDetail.goToUseLabel);
            CouponToUseActivity.getGoToUseView(this.activity).setOnClickListener(view -> dispatchGoToUseClick(this, couponDetail, view));
        }
        // The content state is set last, after every view has been filled.
        CouponToUseActivity.showContentState(this.activity, 1);
    }

    private void onValidPoiClicked(@NonNull CouponDetail couponDetail, View view) {
        if (PatchProxy.isSupport(new Object[]{couponDetail, view}, this, changeQuickRedirect, false, "419f711fa0e41addd6c57d47e2ca5235", 4611686018427387904L, new Class[]{CouponDetail.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponDetail, view}, this, changeQuickRedirect, false, "419f711fa0e41addd6c57d47e2ca5235", new Class[]{CouponDetail.class, View.class}, Void.TYPE);
            return;
        }
        // The click is reported before navigation, and the link is opened with the store button's
        // own context.
        Analytics.reportClick("b_2eforb7v");
        RouterUtils.openUrl(CouponToUseActivity.getCheckStoreView(this.activity).getContext(), couponDetail.validPoiBtnLink);
    }

    private void onGoToUseClicked(@NonNull CouponDetail couponDetail, View view) {
        if (PatchProxy.isSupport(new Object[]{couponDetail, view}, this, changeQuickRedirect, false, "921e283b723193afd9ca846a4268a1a1", 4611686018427387904L, new Class[]{CouponDetail.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponDetail, view}, this, changeQuickRedirect, false, "921e283b723193afd9ca846a4268a1a1", new Class[]{CouponDetail.class, View.class}, Void.TYPE);
            return;
        }
        // Same order as the store handler: report the click, then open goToUseLink with the
        // button's context.
        Analytics.reportClick("b_4usqu41n");
        RouterUtils.openUrl(CouponToUseActivity.getGoToUseView(this.activity).getContext(), couponDetail.goToUseLink);
    }

    @Override
    public void onError(@NonNull ApiError apiError) {
        // Uses else instead of an early return, which has the same effect: the local body runs
        // only when no patch takes the call.
        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "1b8923c3423a1af6a42e65bab05068fc", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "1b8923c3423a1af6a42e65bab05068fc", new Class[]{ApiError.class}, Void.TYPE);
        } else {
            // Every API error maps to state 3, the same value readIntentExtras sets when the
            // intent has no extras.
            CouponToUseActivity.showErrorState(this.activity, 3);
        }
    }

    /**
     * Static bridges that let the listener lambdas reach the private click handlers; the view is
     * passed through, but neither handler reads it.
     */
    public static void dispatchValidPoiClick(CouponDetailCallback callback, CouponDetail couponDetail, View view) {
        callback.onValidPoiClicked(couponDetail, view);
    }

    public static void dispatchGoToUseClick(CouponDetailCallback callback, CouponDetail couponDetail, View view) {
        callback.onGoToUseClicked(couponDetail, view);
    }
}
