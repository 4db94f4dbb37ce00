package com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.NetworkError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.model.coupon.CouponUseResult;
import com.meituan.retail.c.android.trade.service.CouponService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the coupons the store gives on a goods (the backend's list of the goods' coupons) and takes
 * one for the signed-in user; a coupon already held opens where it is used.
 */
public class GoodsDetailCouponPresenter {
    private final long skuId;
    private final long poiId;
    private final CouponView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private List<UserCouponItem> coupons = new ArrayList<>();

    public GoodsDetailCouponPresenter(long skuId, long poiId, @NonNull CouponView view) {
        this.skuId = skuId;
        this.poiId = poiId;
        this.view = view;
    }

    public void start() {
        view.showLoading();
        load(true);
    }

    private void load(boolean first) {
        Subscription s = ServiceLocator.getInstance().getService(CouponService.class).getGoodsCoupons(poiId, skuId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<UserCoupon, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable UserCoupon data) {
                        coupons = data == null || data.couponUserList == null ? new ArrayList<>() : data.couponUserList;
                        view.showCoupons(coupons);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        if (first) {
                            view.onRequestFailed(new NetworkError(apiError.getErrorMessage()));
                        } else {
                            view.showError(new NetworkError(apiError.getErrorMessage()));
                            view.showCoupons(coupons);
                        }
                    }
                });
        subscriptions.add(s);
    }

    /** The button of the coupon at position: use a held coupon, else take it. */
    public void useCoupon(int position) {
        if (position < 0 || position >= coupons.size()) {
            return;
        }
        UserCouponItem coupon = coupons.get(position);
        if (coupon.issued) {
            view.openCouponLink(coupon);
            return;
        }
        view.showContent();
        Subscription s = ServiceLocator.getInstance().getService(CouponService.class).takeItemCoupon(coupon.couponId, poiId, skuId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<CouponUseResult, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable CouponUseResult data) {
                        if (data != null && data.isSuccess()) {
                            // the list again, with the coupon now held
                            load(false);
                        } else {
                            view.showItemError(data != null ? data : new CouponUseResult(), position);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        view.showError(new NetworkError(apiError.getErrorMessage()));
                        view.showCoupons(coupons);
                    }
                });
        subscriptions.add(s);
    }

    public void destroy() {
        subscriptions.clear();
    }
}
