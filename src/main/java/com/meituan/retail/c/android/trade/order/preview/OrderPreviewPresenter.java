package com.meituan.retail.c.android.trade.order.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.order.DeliveryDate;
import com.meituan.retail.c.android.trade.model.order.DeliveryTime;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.model.order.SoldOutList;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.OrderEventBus;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The online order preview: asks the backend for the preview of the cart's goods in the current
 * store (api/c/mallorder/preview) with the address, coupon, gift card, points and way of taking it
 * the user picked, and again whenever one of them changes; its submit (api/c/mallorder/submit)
 * makes the order, whose trade the page then pays.
 */
public class OrderPreviewPresenter {
    private static final String KEY_ADDRESS_ID = "key_saved_address_id";
    private static final String KEY_COUPON_ID = "key_saved_coupon_id";
    private static final String KEY_ORDER_ID = "key_saved_order_id";

    private final OrderPreviewView view;
    private final OrderEventBus bus = new OrderEventBus();
    private final int actionSelect;
    private final int contentSelect;
    private long poiId;
    @Nullable
    private OnlinePreview preview;
    @Nullable
    private ShippingAddress address;
    private long addressId;
    /** -1: the coupon the backend picks; 0: none; else the coupon picked. */
    private long couponId;
    private boolean useVoucher;
    private boolean usePoints;
    private int shipType;
    private int soldOutId = -1;
    private boolean agreementAccepted;
    private String remark;
    private long orderId;
    private boolean submitting;
    /** package id -> the delivery time picked for it */
    private final Map<Long, Long> deliveryTimes = new HashMap<>();
    @Nullable
    private DeliveryTimePicker picker;
    @Nullable
    private DeliveryTimeRequest timeRequest;

    public OrderPreviewPresenter(OrderPreviewView view, @Nullable Bundle args) {
        this.view = view;
        this.actionSelect = BundleUtils.getInt(args, OrderPreviewActivity.ARG_PREVIEW_ACTION_SELECT_ID, 0);
        this.contentSelect = BundleUtils.getInt(args, OrderPreviewActivity.ARG_PREVIEW_CONTENT_SELECT_ID, 0);
        this.addressId = BundleUtils.getLong(args, KEY_ADDRESS_ID, 0L);
        this.couponId = BundleUtils.getLong(args, KEY_COUPON_ID, -1L);
        this.orderId = BundleUtils.getLong(args, KEY_ORDER_ID, 0L);
        this.poiId = PoiManager.getInstance().getPoiId();
        this.skuProducts = parseProducts(args == null ? null : args.getString("sku_products"));
    }

    /** The goods a group-buy or voucher preview is of (skuId, count): the link's sku_products; null for the cart's. */
    @Nullable
    protected final List<Map<String, Object>> skuProducts;

    @Nullable
    private static List<Map<String, Object>> parseProducts(@Nullable String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            List<Map<String, Object>> products = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            return products == null ? new ArrayList<Map<String, Object>>() : products;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public void start() {
        reload();
    }

    public void destroy() {
        bus.unregister();
    }

    public void saveState(Bundle out) {
        out.putLong(KEY_ADDRESS_ID, addressId);
        out.putLong(KEY_COUPON_ID, couponId);
        out.putLong(KEY_ORDER_ID, orderId);
    }

    @Nullable
    public ShippingAddress getShippingAddress() {
        return address;
    }

    public long getOrderId() {
        return orderId;
    }

    /** The trade order made by the submit (the order's id here). */
    public long getTradeOrderId() {
        return orderId;
    }

    /** How the order is taken: 0 delivered, 1 picked up in the store. */
    public int getShipMode() {
        return shipType;
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("poiId", poiId);
        params.put("addressId", addressId);
        params.put("couponId", couponId);
        params.put("useCard", useVoucher);
        params.put("usePoint", usePoints);
        params.put("shipType", shipType);
        params.put("actionSelect", actionSelect);
        params.put("contentSelect", contentSelect);
        params.put("deliveryTimes", deliveryTimes);
        if (soldOutId >= 0) {
            params.put("stockoutCode", soldOutId);
        }
        if (skuProducts != null) {
            params.put("skuProducts", skuProducts);
        }
        return params;
    }

    /** The preview asked for again (the backend's reload). */
    public void refresh() {
        reload();
    }

    public void reload() {
        OrderApi api = ServiceLocator.getInstance().create(OrderApi.class);
        if (skuProducts == null) {
            RequestExecutor.execute(api.previewOrder(params()), this.<OnlinePreview>previewCallback(), bus);
        } else {
            RequestExecutor.execute(api.previewGroup(params()), this.<com.meituan.retail.c.android.trade.model.order.GroupPreview>previewCallback(), bus);
        }
    }

    private <T extends OnlinePreview> RequestExecutor.RequestCallback<T> previewCallback() {
        return new RequestExecutor.RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                view.showLoadError(false);
                if (data != null) {
                    show(data);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (error.code == 5) {
                    view.requestLogin();
                }
                view.showLoadError(preview == null);
                view.onRequestFailed(error, preview == null ? 1 : 2);
            }
        };
    }

    private void show(OnlinePreview data) {
        preview = data;
        address = data.shippingAddress;
        addressId = address == null ? 0L : address.id;
        for (OrderPackage pkg : data.getPackages()) {
            pkg.setShipType(shipType);
            Long time = deliveryTimes.get(pkg.getPackageId());
            if (time != null && time > 0) {
                pkg.setDeliveryText(timeText(time));
            }
        }
        view.showPreview(data);
        view.showAddress(address);
        view.showCouponState(new CouponState(data.coupons));
        view.showAvailableCoupons(UserSelectCouponList.getUsableCouponCount(UserSelectCouponList.getCouponUserList(data.coupons)));
        if (data.getTakeout() != null) {
            view.showTakeOut(new TakeOutInfo(shipType, shipType == 1 ? 0L : data.deliveryPrice, data.getTakeout()));
        }
        SoldOutList soldOut = data.soldOutList;
        if (soldOut != null && soldOutId >= 0) {
            view.showSoldOutOption(SoldOutList.findSoldOut(soldOut, soldOutId));
        }
        view.setSubmitEnabled(!data.getPackages().isEmpty() && data.isEnoughForPayLimit());
    }

    public void selectAddress(@Nullable ShippingAddress picked) {
        addressId = picked == null ? 0L : picked.id;
        reload();
    }

    /** The address picked is delivered from another store: the order goes on in that store. */
    public void changePoi(ShippingAddress picked, long poiBefore) {
        long now = PoiManager.getInstance().getPoiId();
        if (now != poiBefore) {
            poiId = now;
        }
        view.onPoiChanged(poiId, picked);
    }

    /** 0: no coupon; else the coupon picked. */
    public void selectCoupon(long id) {
        couponId = id;
        reload();
    }

    public void setVoucherEnabled(boolean enabled) {
        useVoucher = enabled;
        if (enabled && preview != null && preview.getVoucher() != null) {
            view.reportVoucherPrice(preview.getVoucher().amount);
        }
        reload();
    }

    public void setPointsEnabled(boolean enabled) {
        usePoints = enabled;
        reload();
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAgreementAccepted(boolean accepted) {
        agreementAccepted = accepted;
    }

    public void selectShipType(int type) {
        if (type != shipType) {
            shipType = type;
            view.onShipModeChanged(type);
            reload();
        }
    }

    /** The package tabs (delivered, picked up) are the ways of taking the order. */
    public void selectTab(int position) {
        selectShipType(position);
    }

    public void selectSoldOutOption(int id) {
        soldOutId = id;
        view.showSoldOutOption(preview == null ? -1 : SoldOutList.findSoldOut(preview.soldOutList, id));
    }

    public void confirmSelection() {
        if (picker != null) {
            picker.dismiss();
        }
    }

    public void onDialogDismiss() {
        picker = null;
        timeRequest = null;
    }

    /** The delivery-time dialog of a package: today's and tomorrow's hours from the time it comes at now. */
    public void showDeliveryTimes(long packageId) {
        OrderPackage pkg = findPackage(packageId);
        if (pkg == null) {
            return;
        }
        long start = pkg.getDeliverTime() > 0 ? pkg.getDeliverTime() : System.currentTimeMillis();
        DeliveryTimeRequest request = new DeliveryTimeRequest(packageId);
        long day = dayOf(start);
        for (int d = 0; d < 2; d++) {
            long date = day + d * 24L * 3600 * 1000;
            request.dates.add(new DeliveryDate(date, new SimpleDateFormat("MM-dd", Locale.US).format(new java.util.Date(date))));
            for (long t = Math.max(start, date); t < date + 24L * 3600 * 1000; t += 3600L * 1000) {
                request.times.add(new DeliveryTime(packageId, t, timeText(t)));
            }
        }
        Long picked = deliveryTimes.get(packageId);
        request.selectedTime = picked == null ? start : picked;
        request.selectedDate = dayOf(request.selectedTime);
        timeRequest = request;
        picker = view.showDeliveryTimeDialog(request);
    }

    public void selectDeliveryDate(long date) {
        if (picker != null) {
            picker.showDate(date);
        }
    }

    public void selectDeliveryTime(DeliveryTime time) {
        deliveryTimes.put(time.packageId, time.time);
        OrderPackage pkg = findPackage(time.packageId);
        if (pkg != null) {
            pkg.setDeliveryText(time.text);
            view.refreshPackage(time.packageId);
        }
        confirmSelection();
    }

    @Nullable
    private OrderPackage findPackage(long packageId) {
        if (preview != null) {
            for (OrderPackage pkg : preview.getPackages()) {
                if (pkg.getPackageId() == packageId) {
                    return pkg;
                }
            }
        }
        return null;
    }

    private static long dayOf(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String timeText(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new java.util.Date(time));
    }

    /** The backend's action 2 (take another look) asks for the preview again. */
    public void handleAction(int action) {
        if (action == 2) {
            reload();
        }
    }

    /** The backend's action 3 (submit anyway) submits again with the page's items. */
    public void resubmit(int action, Map<String, Object> items) {
        Map<String, Object> params = submitParams(items);
        params.put("forceSubmit", action == 3);
        send(params);
    }

    /** Checks the order can be sent, then sends it; what the check found. */
    public PreviewConst.SubmitCheck submit(Map<String, Object> items) {
        if (submitting) {
            return PreviewConst.SubmitCheck.SUBMITTING;
        }
        if (shipType == 0 && address == null) {
            return PreviewConst.SubmitCheck.NO_SHIPPING_ADDRESS;
        }
        if (shipType == 1 && !agreementAccepted) {
            return PreviewConst.SubmitCheck.NO_AGREEMENT;
        }
        if (preview == null || !preview.isEnoughForPayLimit()) {
            return PreviewConst.SubmitCheck.NOT_ENOUGH;
        }
        send(submitParams(items));
        return PreviewConst.SubmitCheck.OK;
    }

    private Map<String, Object> submitParams(Map<String, Object> items) {
        Map<String, Object> params = params();
        params.putAll(items);
        if (remark != null && !items.containsKey("remark")) {
            params.put("remark", remark);
        }
        params.put("totalPay", preview == null ? 0L : preview.totalPay);
        return params;
    }

    private void send(Map<String, Object> params) {
        submitting = true;
        view.setSubmitEnabled(false);
        OrderApi api = ServiceLocator.getInstance().create(OrderApi.class);
        RequestExecutor.execute(skuProducts == null ? api.submitOrder(params) : api.submitGroup(params),
                new RequestExecutor.RequestCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo data) {
                        submitting = false;
                        if (data != null) {
                            orderId = data.orderId;
                            view.onOrderCreated(data);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        submitting = false;
                        view.setSubmitEnabled(true);
                        view.onRequestFailed(error, 3);
                    }
                }, bus);
    }
}
