/*
 * Handles the coupon-description response for SelectCouponActivity in one of two modes, chosen by
 * whether a TextView was given. Without a view, both success and failure call
 * SelectCouponActivity.bindCouponsOf so the coupon list gets built, with the description on
 * success or with null on failure. With a view, a qualifying description is shown as clickable
 * text that opens its url, and a failure hides the view.
 */
package com.meituan.retail.c.android.trade.order.coupon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;

public class CouponDescriptionCallback extends RequestCallback<CouponDescription, BaseResponse> {

    public final SelectCouponActivity activity;
    public final TextView descView;

    public CouponDescriptionCallback(SelectCouponActivity selectCouponActivity, TextView textView) {
        this.activity = selectCouponActivity;
        this.descView = textView;
    }

    @Override
    public void onSuccess(@Nullable CouponDescription response) {

        TextView view = this.descView;
        if (view == null) {
            SelectCouponActivity.bindCouponsOf(activity, response);
        } else if (response != null && response.enable == 1 && !StringUtils.isEmpty(response.title) && !StringUtils.isEmpty(response.url)) {
            view.setText(response.title);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                Analytics.report("b_3fonpoch");
                RouterUtils.openUrl(view.getContext(), response.url);
            });
        }
    }

    @Override
    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {

        // With a null view, a failure still binds the coupon list without a description.
        if (descView != null) {
            descView.setVisibility(View.GONE);
        } else {
            SelectCouponActivity.bindCouponsOf(activity, (CouponDescription) null);
        }
    }
}
