/*
 * Customizes the order preview screen for group-buy orders by extending OrderPreviewFragment.
 * Before the parent runs, onCreate writes extras into the activity intent. createPresenterFactory
 * keeps the standard presenter but wraps the parent's view in DelegatingPreviewCallback. That
 * wrapper tags SKU prices with a group-buy label, can inject a SKU type, and turns request
 * failures with code 1 into a message followed by closing the activity 2.5 seconds later. A
 * successful result for request code 103 opens a group result page built from the current POI and
 * trade order id, then finishes the activity; other results go to the parent. Most methods first
 * ask PatchProxy whether a replacement is registered and, if so, dispatch to it instead of running
 * their own body.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.RouteConfig;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on the parent's presenter, view factory and onActivityResult; the overrides here only
 * adjust inputs and outputs around those parent paths.
 */
public class GroupBuyPreviewFragment extends OrderPreviewFragment {
    /**
     * Checked by PatchProxy.isSupport in this class's methods; when it reports a replacement, the
     * method body below the check is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Format with two %d slots, which getPreview fills with the POI id and then the trade order
     * id; assigned once in the static initializer from the configured base URL.
     */
    private static String GROUP_RESULT_URL_FORMAT;
    /**
     * Key under which setPriceLabels stores the group-buy price label in the preview's label map;
     * SKUs with a positive promotion price point their labelKey at it.
     */
    private static final String LABEL_KEY_GROUP_BUY = "_SHIT_";
    /**
     * Request code for the group-buy flow.
     */
    private static final int REQUEST_CODE_GROUP_BUY = 103;

    /**
     * Wraps the OrderPreviewView built by the parent factory, so the presenter talks to this
     * object. Calls are forwarded unchanged except three: onPoiChanged is dropped, onRequestFailed
     * intercepts code 1, and showPreview modifies the preview first.
     */
    private class DelegatingPreviewCallback implements OrderPreviewView {
        /**
         * Patch-redirect handle for this inner class, passed to PatchProxy by each forwarding
         * method that performs the check.
         */
        public static ChangeQuickRedirect delegate;
        /**
         * Wrapped view that receives the forwarded calls; set once in the constructor and
         * dereferenced without a null check by every forwarder.
         */
        private OrderPreviewView delegate2;

        public DelegatingPreviewCallback(OrderPreviewView callback) {
            if (PatchProxy.isSupport(new Object[]{GroupBuyPreviewFragment.this, callback}, this, delegate, false, "8751d896559eed5873b27977fd9d9a88", 4611686018427387904L, new Class[]{GroupBuyPreviewFragment.class, OrderPreviewView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GroupBuyPreviewFragment.this, callback}, this, delegate, false, "8751d896559eed5873b27977fd9d9a88", new Class[]{GroupBuyPreviewFragment.class, OrderPreviewView.class}, Void.TYPE);
                return;
            }
            this.delegate2 = callback;
        }

        @Override
        public void refreshPackage(long addressId) {
            if (PatchProxy.isSupport(new Object[]{new Long(addressId)}, this, delegate, false, "96da12a99d13a2ea1c76f83c7d614070", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(addressId)}, this, delegate, false, "96da12a99d13a2ea1c76f83c7d614070", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate2.refreshPackage(addressId);
        }

        /**
         * Empty body with no patch check, so POI changes reported by the presenter are never
         * passed on to the wrapped view.
         */
        @Override
        public void onPoiChanged(long tradeOrderId, ShippingAddress shippingAddress) {
        }

        @Override
        public void showAddress(@Nullable ShippingAddress address) {
            if (PatchProxy.isSupport(new Object[]{address}, this, delegate, false, "e3aebcff84e80fa521126792cfed2443", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, delegate, false, "e3aebcff84e80fa521126792cfed2443", new Class[]{ShippingAddress.class}, Void.TYPE);
                return;
            }
            this.delegate2.showAddress(address);
        }

        @Override
        public void reportVoucherPrice(long newPoiId) {
            if (PatchProxy.isSupport(new Object[]{new Long(newPoiId)}, this, delegate, false, "803008913d6595ee5efd37376504f868", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(newPoiId)}, this, delegate, false, "803008913d6595ee5efd37376504f868", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate2.reportVoucherPrice(newPoiId);
        }

        @Override
        public void showAvailableCoupons(long orderId) {
            if (PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, delegate, false, "c2e45263acfb881a82810c40e53c1220", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, delegate, false, "c2e45263acfb881a82810c40e53c1220", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate2.showAvailableCoupons(orderId);
        }

        @Override
        public void showLoadError(boolean loading) {
            if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, delegate, false, "d3b60cd75e98b0e05330f7e7d351db8d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, delegate, false, "d3b60cd75e98b0e05330f7e7d351db8d", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.delegate2.showLoadError(loading);
        }

        @Override
        public void onShipModeChanged(int progress) {
            if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, delegate, false, "928f2f964ed902d49c33a4474ed4ef84", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, delegate, false, "928f2f964ed902d49c33a4474ed4ef84", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.delegate2.onShipModeChanged(progress);
        }

        @Override
        public void setSubmitEnabled(boolean visible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, delegate, false, "780f840d85e3c16a4bed4b4e63c79afe", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, delegate, false, "780f840d85e3c16a4bed4b4e63c79afe", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.delegate2.setSubmitEnabled(visible);
        }

        @Override
        public void showTakeOut(TakeOutInfo data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, delegate, false, "b9fb8e6dfacc8eec8adba4ca891d1365", 4611686018427387904L, new Class[]{TakeOutInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, delegate, false, "b9fb8e6dfacc8eec8adba4ca891d1365", new Class[]{TakeOutInfo.class}, Void.TYPE);
                return;
            }
            this.delegate2.showTakeOut(data);
        }

        @Override
        public void onRequestFailed(ApiError apiError, int code) {
            if (PatchProxy.isSupport(new Object[]{apiError, new Integer(code)}, this, delegate, false, "a6a4847f06a4270089caba4059817fac", 4611686018427387904L, new Class[]{ApiError.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiError, new Integer(code)}, this, delegate, false, "a6a4847f06a4270089caba4059817fac", new Class[]{ApiError.class, Integer.TYPE}, Void.TYPE);
            } else if (code == 1) {
                GroupBuyPreviewFragment.this.onGroupBuyResult(apiError);
            } else {
                this.delegate2.onRequestFailed(apiError, code);
            }
        }

        @Override
        public void showPreview(OnlinePreview onlinePreview) {
            if (PatchProxy.isSupport(new Object[]{onlinePreview}, this, delegate, false, "a966cc87a2c5b2162399696d01da75ae", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{onlinePreview}, this, delegate, false, "a966cc87a2c5b2162399696d01da75ae", new Class[]{OnlinePreview.class}, Void.TYPE);
                return;
            }
            // Labels are set before forwarding, so the wrapped view receives a preview whose SKUs
            // already carry their group-buy label keys.
            GroupBuyPreviewFragment.setPriceLabels(onlinePreview);
            // True only when the fragment is attached and the extra key_set_group_buy_tag is true
            // or absent, since it defaults to true. A launcher passing false skips the type
            // injection but still gets the price labels.
            if (!(GroupBuyPreviewFragment.this.getActivity() == null || !GroupBuyPreviewFragment.this.getActivity().getIntent().getBooleanExtra("key_set_group_buy_tag", true))) {
                GroupBuyPreviewFragment.injectGroupBuyType(onlinePreview);
            }
            this.delegate2.showPreview(onlinePreview);
        }

        @Override
        public DeliveryTimePicker showDeliveryTimeDialog(DeliveryTimeRequest item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, delegate, false, "e8c292cf7086d12801a34320c1589d46", 4611686018427387904L, new Class[]{DeliveryTimeRequest.class}, DeliveryTimePicker.class)) {
                return (DeliveryTimePicker) PatchProxy.accessDispatch(new Object[]{item}, this, delegate, false, "e8c292cf7086d12801a34320c1589d46", new Class[]{DeliveryTimeRequest.class}, DeliveryTimePicker.class);
            }
            return this.delegate2.showDeliveryTimeDialog(item);
        }

        @Override
        public void onOrderCreated(PayInfo payInfo) {
            if (PatchProxy.isSupport(new Object[]{payInfo}, this, delegate, false, "6bdfc45a38ca84042f3adb4852e656c2", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payInfo}, this, delegate, false, "6bdfc45a38ca84042f3adb4852e656c2", new Class[]{PayInfo.class}, Void.TYPE);
            } else {
                this.delegate2.onOrderCreated(payInfo);
            }
        }

        @Override
        public void requestLogin() {
            if (PatchProxy.isSupport(new Object[0], this, delegate, false, "af7c2e27874203707f19d1c5f9293501", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, delegate, false, "af7c2e27874203707f19d1c5f9293501", new Class[0], Void.TYPE);
            } else {
                this.delegate2.requestLogin();
            }
        }

        @Override
        public void showSoldOutOption(int delta) {
            if (PatchProxy.isSupport(new Object[]{new Integer(delta)}, this, delegate, false, "76e81a74c4506c31075c911c40700aff", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(delta)}, this, delegate, false, "76e81a74c4506c31075c911c40700aff", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.delegate2.showSoldOutOption(delta);
            }
        }

        @Override
        public void showCouponState(CouponState selection) {
            if (PatchProxy.isSupport(new Object[]{selection}, this, delegate, false, "5eafaa44cc94136b2caed319db6e58bc", 4611686018427387904L, new Class[]{CouponState.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{selection}, this, delegate, false, "5eafaa44cc94136b2caed319db6e58bc", new Class[]{CouponState.class}, Void.TYPE);
            } else {
                this.delegate2.showCouponState(selection);
            }
        }
    }

    /**
     * Builds the group result page URL. Example: POI id 12 and trade order id 345 give the base
     * URL followed by fe/c/group/result.html?poiId=12&tradeOrderId=345. Locale.US keeps the digits
     * ASCII whatever the device locale is.
     */
    private String getPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c437ba5781641a57edd87df78999c0d2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c437ba5781641a57edd87df78999c0d2", new Class[0], String.class);
        }
        return String.format(Locale.US, GROUP_RESULT_URL_FORMAT, new Object[]{Long.valueOf(PoiManager.getCurrentPoi().getPoiId()), Long.valueOf(getPresenter().getTradeOrderId())});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "364ca368151acc2e802b24e7f6dfd6f8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "364ca368151acc2e802b24e7f6dfd6f8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // getActivity() is null when the fragment is detached; in that case no extras are written.
        if (getActivity() == null) {
            intent = null;
        } else {
            intent = getActivity().getIntent();
        }
        if (intent != null) {
            // Written before super.onCreate runs, so any read of these extras during that call
            // already sees them. The activity's intent is changed in place and keeps these values
            // afterwards.
            intent.putExtra("key_use_compat_request", true);
            intent.putExtra("key_coupon_hide", true);
            intent.putExtra("key_set_window_background", false);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles no click despite its name: called once from onCreateView, it resets the sold-out
     * holder's view tag to 0 and hides the sold-out layout, so the screen starts without that
     * block.
     */
    private void onViewClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bbf54ce20fd5e605dea31ca8f4dffd0d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bbf54ce20fd5e605dea31ca8f4dffd0d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        ViewTagUtils.setViewTag(view.findViewById(TradeResources.Id.sold_out_holder), 0);
        view.findViewById(TradeResources.Id.layout_preview_sold_out).setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3cd658ba83fd7cf3a19193de8d0b285e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3cd658ba83fd7cf3a19193de8d0b285e", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The parent inflates and sets up the layout first; the sold-out reset has to come after,
        // because the views it looks up exist only once inflated.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        onViewClick(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Becomes true only when the group-buy result is consumed here, which keeps that result
        // away from the parent's handling.
        boolean reset = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f3bc13c4bb8ee51317b86aa8a0377c76", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f3bc13c4bb8ee51317b86aa8a0377c76", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // A successful result opens the group result page and closes this screen.
        if (requestCode == REQUEST_CODE_GROUP_BUY && resultCode == Activity.RESULT_OK) {
            CartNavigator.openUrl(getActivity(), getPreview());
            // Guarded because getActivity() is null once the fragment is detached.
            if (getActivity() != null) {
                getActivity().finish();
            }
            reset = true;
        }
        if (!reset) {
            // Every other pair of codes, including 103 with RESULT_CANCELED, goes to the parent's
            // handling.
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Final pass-through to the parent's onActivityResult for results this fragment does not
     * consume, so onActivityResult can choose between its own path and this one.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "373a41abd179a72bef5129b0dde6b562", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "373a41abd179a72bef5129b0dde6b562", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a factory whose presenter is the standard OrderPreviewPresenter on the same arguments.
     * Only the callback differs: it wraps the parent factory's callback.
     */
    @Override
    public PreviewFactory createPresenterFactory(Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, "dcbe3239960fb48a6eaa2bad03bc0ab4", 4611686018427387904L, new Class[]{Bundle.class}, PreviewFactory.class)) {
            return (PreviewFactory) PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, "dcbe3239960fb48a6eaa2bad03bc0ab4", new Class[]{Bundle.class}, PreviewFactory.class);
        }
        // Captured so the anonymous factory can still reach the arguments later, when the parent
        // asks it for a presenter or a view.
        final Bundle bundle = arguments;
        return new PreviewFactory() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public OrderPreviewPresenter createPresenter(OrderPreviewView callback) {
                if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "86bec857d4237dae94e7200b3da6c6fd", 4611686018427387904L, new Class[]{OrderPreviewView.class}, OrderPreviewPresenter.class)) {
                    return (OrderPreviewPresenter) PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "86bec857d4237dae94e7200b3da6c6fd", new Class[]{OrderPreviewView.class}, OrderPreviewPresenter.class);
                }
                // Same presenter class and arguments as the parent; the presenter receives
                // whatever callback it is given, which is the wrapper produced by createView.
                return new OrderPreviewPresenter(callback, bundle);
            }

            @Override
            public OrderPreviewView createView(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "b8c867abfa1e3951e4f0a4d328b26885", 4611686018427387904L, new Class[]{View.class}, OrderPreviewView.class)) {
                    return (OrderPreviewView) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "b8c867abfa1e3951e4f0a4d328b26885", new Class[]{View.class}, OrderPreviewView.class);
                }
                // Optional lookup: when the item list is missing, the margin change is skipped.
                // When present, its layout params must be MarginLayoutParams or the cast throws.
                ViewGroup rootView = (ViewGroup) view.findViewById(TradeResources.Id.item_list);
                if (rootView != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                    // Only the left and right margins are zeroed, letting the item list reach the
                    // container's sides; the top and bottom margins keep their values.
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                }
                // A fresh parent factory is created only to build the parent's view for this
                // layout. That view is then wrapped so the group-buy handling sits between
                // presenter and view.
                return new DelegatingPreviewCallback(GroupBuyPreviewFragment.super.createPresenterFactory(bundle).createView(view));
            }
        };
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "08cb476fd0e27f9034574de9dd04cb4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "08cb476fd0e27f9034574de9dd04cb4d", new Class[0], Void.TYPE);
        } else {
            // Evaluated once when the class loads, so a base URL changed later in RouteConfig does
            // not reach this format.
            GROUP_RESULT_URL_FORMAT = RouteConfig.config.getBaseUrl() + "fe/c/group/result.html?poiId=%d&tradeOrderId=%d";
        }
    }

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment; it does
     * nothing beyond the patch check.
     */
    public GroupBuyPreviewFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ca3f39672cc9af4691ac2cc89e7356e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ca3f39672cc9af4691ac2cc89e7356e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bindItemsToView(List<CouponItemData> list, OnlinePreview onlinePreview) {
        if (PatchProxy.isSupport(new Object[]{list, onlinePreview}, this, changeQuickRedirect, false, "1cb0a007a085d06a2789d13b7cb9bf92", 4611686018427387904L, new Class[]{List.class, OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, onlinePreview}, this, changeQuickRedirect, false, "1cb0a007a085d06a2789d13b7cb9bf92", new Class[]{List.class, OnlinePreview.class}, Void.TYPE);
            return;
        }
        // Parent binding runs first. The same list is then passed to CollectionUtils.filter with a
        // predicate that matches only CouponItem and GiftItem entries.
        super.bindItemsToView(list, onlinePreview);
        CollectionUtils.filter(list, new CollectionUtils.Predicate<CouponItemData>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean matches(CouponItemData object) {
                return (object instanceof CouponItem) || (object instanceof GiftItem);
            }
        });
    }

    /**
     * Called by DelegatingPreviewCallback for request failures with code 1. error must be non-null
     * because its message is read at once. new Handler() binds to the calling thread's Looper, so
     * this has to run on a thread that has one, such as the main thread.
     */
    public final void onGroupBuyResult(ApiError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4126d3963ac44be7c7865e9fc61e02a1", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4126d3963ac44be7c7865e9fc61e02a1", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }
        showMessage(error.getErrorMessage());
        // The activity closes 2500 ms after the message is shown; if the fragment is detached by
        // then, getActivity() is null and nothing is finished.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d1d5d9825a811042a4d9eeb01bf0f75", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d1d5d9825a811042a4d9eeb01bf0f75", new Class[0], Void.TYPE);
                } else if (GroupBuyPreviewFragment.this.getActivity() != null) {
                    GroupBuyPreviewFragment.this.getActivity().finish();
                }
            }
        }, 2500);
    }

    /**
     * Mutates the preview in place. A null label map is replaced by a one-entry ArrayMap stored
     * back on the preview, so the label below always has a map to go into.
     */
    private static void setPriceLabels(OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, null, changeQuickRedirect, true, "153dfa4d79641fb9d2dec21ad1c79c1a", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, null, changeQuickRedirect, true, "153dfa4d79641fb9d2dec21ad1c79c1a", new Class[]{OnlinePreview.class}, Void.TYPE);
            return;
        }
        Map<String, Label> labelMap = preview.labelMap;
        if (labelMap == null) {
            labelMap = new ArrayMap<>(1);
            preview.labelMap = labelMap;
        }
        // put replaces any label already stored under this key, so repeated previews keep a single
        // group-buy label.
        labelMap.put(LABEL_KEY_GROUP_BUY, new Label().makePrice(""));
        for (OrderPackage pkg : preview.getPackages()) {
            for (OrderSku sku : pkg.getSkuList()) {
                String str;
                // Every SKU's labelKey is overwritten: a promotionPrice of 150 gives the group-buy
                // key, while 0 or a negative value gives null, clearing any key the SKU had
                // before.
                if (sku.promotionPrice > 0) {
                    str = LABEL_KEY_GROUP_BUY;
                } else {
                    str = null;
                }
                sku.labelKey = str;
            }
        }
    }

    /**
     * Runs only when showPreview's intent check passes; each package's SKU list receives the fixed
     * type value 101 through OrderSku.injectType.
     */
    private static void injectGroupBuyType(OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, null, changeQuickRedirect, true, "5c944e671c4a0ab3feb344f87784cfd4", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, null, changeQuickRedirect, true, "5c944e671c4a0ab3feb344f87784cfd4", new Class[]{OnlinePreview.class}, Void.TYPE);
            return;
        }
        for (OrderPackage pkg : preview.getPackages()) {
            OrderSku.injectType(pkg.getSkuList(), 101);
        }
    }
}
