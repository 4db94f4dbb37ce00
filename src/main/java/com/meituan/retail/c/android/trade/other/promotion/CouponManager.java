package com.meituan.retail.c.android.trade.other.promotion;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.trade.other.promotion.PromotionCouponManager;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.network.ApiError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the coupon that PromotionCouponManager fetches after each login to its listeners; it
 * listens there while it has listeners of its own.
 */
public class CouponManager implements com.meituan.retail.android.trade.other.promotion.CouponListener {

    private static final CouponManager INSTANCE = new CouponManager();

    private final List<CouponListener> listeners = new CopyOnWriteArrayList<>();

    public static CouponManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(CouponListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            PromotionCouponManager.getInstance().addListener(this);
        }
    }

    public synchronized void removeListener(CouponListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            PromotionCouponManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onCouponReceived(UserCoupon coupon) {
        for (CouponListener listener : listeners) {
            listener.onCouponReceived(coupon);
        }
    }

    @Override
    public void onCouponFailed(NetworkResult<ResponseError> throwable) {
        NetworkResult<BaseResponse> result = new NetworkResult<>(
                throwable.data instanceof BaseResponse ? (BaseResponse) throwable.data : null, throwable.code);
        result.throwable = throwable.throwable;
        for (CouponListener listener : listeners) {
            listener.onCouponError(new ApiError<>(result));
        }
    }
}
