/*
 * Handles the coupon-description response in one of two modes, chosen by whether a text view was
 * given. With no view, it hands the description, or null on failure, back to SelectCouponActivity
 * to build the coupon list. With a view, it shows the title there and makes the view open the
 * description URL when tapped.
 */
package com.meituan.retail.c.android.ui.order.coupon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.CouponDescription;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.StringUtils;

class CouponDescriptionCallback extends ApiCallback<CouponDescription, BaseResponse> {

    private final SelectCouponActivity activity;
    private final TextView descView;

    CouponDescriptionCallback(SelectCouponActivity activity, TextView descView) {
        this.activity = activity;
        this.descView = descView;
    }

    @Override
    public void onCouponLoaded(@Nullable CouponDescription couponDescription) {
        // List mode forwards the description unchecked, so a null or disabled one still triggers
        // list building; initCoupons decides whether to show it.
        if (descView == null) {
            SelectCouponActivity.onCouponDescriptionLoaded(activity, couponDescription);
        } else if (couponDescription == null || couponDescription.enable != 1
                || StringUtils.isEmpty(couponDescription.title) || StringUtils.isEmpty(couponDescription.url)) {
            // Text mode needs enable equal to 1 and a non-empty title and URL; otherwise the view
            // is left as it was, not hidden.
            return;
        } else {
            descView.setText(couponDescription.title);
            descView.setVisibility(View.VISIBLE);
            descView.setOnClickListener(view -> openCouponUrl(descView, couponDescription, view));
        }
    }

    /**
     * Reports the click event, then opens the description URL using the text view's context.
     */
    private static void openCouponUrl(TextView textView, CouponDescription couponDescription, View view) {
        AnalyticsReporter.report("b_3fonpoch");
        IntentUtils.openUrl(textView.getContext(), couponDescription.url);
    }

    @Override
    public void onLoadFailed(@NonNull ApiError<BaseResponse> apiError) {
        // In list mode a failure still builds the coupon list, without a description.
        if (descView != null) {
            // Text mode hides the description view when the request fails.
            descView.setVisibility(View.GONE);
        } else {
            SelectCouponActivity.onCouponDescriptionLoaded(activity, null);
        }
    }
}
