package com.meituan.retail.c.android.trade.order.preview;

import android.support.annotation.Nullable;

import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.PayInfo;

/** What the online order preview's presenter tells its page. */
public interface OrderPreviewView {
    void showLoadError(boolean isError);

    void showPreview(OnlinePreview preview);

    void showAddress(@Nullable ShippingAddress address);

    /** A package's delivery time changed: its card is shown again. */
    void refreshPackage(long packageId);

    DeliveryTimePicker showDeliveryTimeDialog(DeliveryTimeRequest request);

    void showCouponState(CouponState state);

    /** How many of the preview's coupons can be used. */
    void showAvailableCoupons(long available);

    void setSubmitEnabled(boolean enable);

    /** The order is made: its trade to pay. */
    void onOrderCreated(PayInfo payInfo);

    /** A failed call: action 1 the preview, 2 another request, 3 the submit. */
    void onRequestFailed(ApiError e, int action);

    void requestLogin();

    void onShipModeChanged(int shipMode);

    /** The sold-out choice at that position is the one picked. */
    void showSoldOutOption(int index);

    void reportVoucherPrice(long price);

    /** The address picked belongs to another store: the order goes on in that store. */
    void onPoiChanged(long poiId, ShippingAddress address);

    void showTakeOut(TakeOutInfo info);
}
