package com.meituan.retail.c.android.trade.order.preview;

import android.os.Bundle;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.blg.BlgOrderPreviewReqSku;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.net.BlgSkuService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.OrderEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline (scanned goods) order preview: shows the preview the page was opened with, asks the
 * backend for it again when the coupon, the gift card or the way of taking it changes, and submits
 * it as an order (api/c/mallorder/selfsubmit), whose trade the page then pays.
 */
public class OfflinePreviewPresenter {
    static final String KEY_PREVIEW = "offline_preview";
    private static final String KEY_ORDER_ID = "key_offline_order_id";
    private static final String KEY_COUPON_ID = "key_offline_coupon_id";

    private final PreviewView view;
    private final OrderEventBus bus = new OrderEventBus();
    private OfflinePreview preview;
    private long orderId;
    /** -1: the coupon the backend picks; 0: none; else the coupon picked. */
    private long couponId;
    private boolean useVoucher;
    private int deliveryType;
    private String remark;

    public OfflinePreviewPresenter(Bundle args, PreviewView view) {
        this.view = view;
        Object saved = BundleUtils.getObject(args, KEY_PREVIEW, null);
        this.preview = saved instanceof OfflinePreview ? (OfflinePreview) saved : new OfflinePreview();
        this.orderId = BundleUtils.getLong(args, KEY_ORDER_ID, 0L);
        this.couponId = BundleUtils.getLong(args, KEY_COUPON_ID, -1L);
        this.useVoucher = preview.getVoucher() != null && preview.getVoucher().using;
        show(preview);
    }

    private void show(OfflinePreview next) {
        preview = next;
        view.bindPreview(next);
        view.onPoiChanged(next.getPoi());
        view.onCouponSelected(new CouponSelection(next.coupons));
        view.onVoucherSelected(next.getVoucher(), 1);
        view.onAddressResult(deliveryType, next.estimateTimeString);
        view.setSubmitEnabled(!next.getSkuList().isEmpty());
    }

    public OfflinePreview getPreview() {
        return preview;
    }

    public long getOrderId() {
        return orderId;
    }

    /** A dining order is followed on its detail page; other paid orders show their pay result. */
    public boolean shouldOpenOrderDetail() {
        return preview.previewType == OfflinePreview.TYPE_PREVIEW_DINING;
    }

    public void setSelectedCoupon(OrderCoupon coupon) {
        couponId = coupon == null ? 0L : coupon.couponId;
        view.onCouponIdSelected(couponId);
        reload();
    }

    public void setUseVoucher(boolean use) {
        if (use != useVoucher) {
            useVoucher = use;
            view.onVoucherSelected(use ? preview.getVoucher() : null, 0);
            reload();
        }
    }

    public void setDeliveryType(int type) {
        if (type != deliveryType) {
            deliveryType = type;
            reload();
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The backend's action 3 (submit anyway) submits again; the others are the page's. */
    public void handleAction(int action) {
        if (action == 3) {
            submit();
        }
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("poiId", preview.poiId);
        params.put("cityId", preview.cityId);
        params.put("flowId", preview.flowId);
        params.put("actionSelect", preview.actionSelect);
        List<BlgOrderPreviewReqSku> products = new ArrayList<>();
        for (OrderSku sku : preview.getSkuList()) {
            BlgOrderPreviewReqSku product = new BlgOrderPreviewReqSku();
            product.poiId = preview.poiId;
            product.skuId = sku.id;
            product.count = sku.count;
            products.add(product);
        }
        params.put("productInfo", products);
        params.put("couponId", couponId);
        params.put("useCard", useVoucher);
        params.put("deliveryType", deliveryType);
        params.put("allowZeroPay", true);
        return params;
    }

    public void reload() {
        view.setLoading(true);
        final int flowId = preview.flowId;
        RequestExecutor.execute(ServiceLocator.getInstance().create(BlgSkuService.class).getOfflinePreview(params()),
                new RequestExecutor.RequestCallback<OfflinePreview>() {
                    @Override
                    public void onSuccess(OfflinePreview data) {
                        view.setLoading(false);
                        if (data != null) {
                            data.flowId = flowId;
                            show(data);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.setLoading(false);
                        view.onErrorDialog(0, error);
                    }
                }, bus);
    }

    public void submit() {
        view.setSubmitEnabled(false);
        Map<String, Object> params = params();
        params.put("remark", remark == null ? "" : remark);
        RequestExecutor.execute(ServiceLocator.getInstance().create(BlgSkuService.class).submitOffline(params),
                new RequestExecutor.RequestCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo data) {
                        if (data != null) {
                            orderId = data.orderId;
                            view.onPayInfo(data);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.setSubmitEnabled(true);
                        view.onErrorDialog(1, error);
                    }
                }, bus);
    }

    public void saveState(Bundle out) {
        out.putSerializable(KEY_PREVIEW, preview);
        out.putLong(KEY_ORDER_ID, orderId);
        out.putLong(KEY_COUPON_ID, couponId);
    }

    public void destroy() {
        bus.unregister();
    }
}
