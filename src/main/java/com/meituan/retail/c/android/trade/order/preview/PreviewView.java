package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.OfflinePreviewPoi;
import com.meituan.retail.c.android.trade.model.order.OrderVoucher;
import com.meituan.retail.c.android.trade.model.order.PayInfo;

/** What the offline order preview's presenter tells its page. */
public interface PreviewView {
    void setLoading(boolean loading);

    void bindPreview(OfflinePreview preview);

    /** The voucher now offered; type 0 when the user switched it, 1 when a preview brought it. */
    void onVoucherSelected(OrderVoucher voucher, int type);

    void onCouponSelected(CouponSelection selection);

    void onCouponIdSelected(long couponId);

    /** How the goods are taken (0: at the store, 1: to take away) and its text. */
    void onAddressResult(int deliveryType, String text);

    void onPoiChanged(OfflinePreviewPoi poi);

    /** The order is made: its trade to pay. */
    void onPayInfo(PayInfo payInfo);

    void setSubmitEnabled(boolean enabled);

    /** A failed call: type 0 the preview, 1 the submit. */
    void onErrorDialog(int type, ApiError error);
}
