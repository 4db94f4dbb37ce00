/*
 * Voucher and product-coupon confirmation fragment built on GroupBuyPreviewFragment.
 * createPresenter wraps the callback it is given in ForwardingPreviewListener, which passes
 * preview events through but drops address selection and ends the screen on errors of request type
 * 1. onPreviewRendered rebuilds the item list as one row per SKU, then one total row, then one row
 * per price entry. In onCreate the item view holder's click listener is replaced by clickListener,
 * which changes the amount through the PreviewPresenter on the plus and minus buttons and then
 * calls the listener it replaced.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.adapter.ListItem;
import com.meituan.retail.c.android.model.order.OnlinePreview;
import com.meituan.retail.c.android.model.order.OrderPackage;
import com.meituan.retail.c.android.model.order.OrderPriceInfo;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * 代金券、商品券二次确认Fragment
 */
public class VoucherPreviewFragment extends GroupBuyPreviewFragment {
    /**
     * Installed on the item view holder by replaceClickListener; it is created in the constructor,
     * so it already exists when onCreate swaps it in.
     */
    private View.OnClickListener clickListener;
    /**
     * Row that receives every SKU amount of the current render; it is replaced with a fresh
     * instance on each onPreviewRendered call.
     */
    private TotalAmountItem totalItem;
    /**
     * The holder's listener from before the swap; it is null until onCreate, and clickListener
     * skips it while it is null.
     */
    private View.OnClickListener savedClickListener;
    /**
     * Patch hook: where PatchProxy.isSupport matches, the arguments go to accessDispatch and the
     * code after the check is skipped, including the field setup in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Decorator over the presenter callback passed to createPresenter. Each method hands its
     * arguments on unchanged, except onAddressSelected, which swallows the call, and onError,
     * which handles request type 1 itself.
     */
    private class ForwardingPreviewListener implements PreviewCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The callback from the base fragment. It is set once in the constructor and never
         * null-checked, so every forwarding call needs it to be non-null.
         */
        private PreviewCallback wrappedListener;

        public ForwardingPreviewListener(PreviewCallback listener) {
            // The outer fragment is passed first in the patch arguments because this inner class
            // carries an implicit reference to it.
            if (PatchProxy.isSupport(new Object[]{VoucherPreviewFragment.this, listener}, this, changeQuickRedirect, false, "f72518e526bf0805fcca5192daa51feb", 4611686018427387904L, new Class[]{VoucherPreviewFragment.class, PreviewCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VoucherPreviewFragment.this, listener}, this, changeQuickRedirect, false, "f72518e526bf0805fcca5192daa51feb", new Class[]{VoucherPreviewFragment.class, PreviewCallback.class}, Void.TYPE);
                return;
            }
            this.wrappedListener = listener;
        }

        @Override
        public void onPreviewLoaded(OnlinePreview preview) {
            if (PatchProxy.isSupport(new Object[]{preview}, this, changeQuickRedirect, false, "7b8e71db71be5496cb0e6716967c5ffa", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{preview}, this, changeQuickRedirect, false, "7b8e71db71be5496cb0e6716967c5ffa", new Class[]{OnlinePreview.class}, Void.TYPE);
            } else {
                // The OnlinePreview object goes on as received; the wrapper keeps no reference to
                // it.
                this.wrappedListener.onPreviewLoaded(preview);
            }
        }

        @Override
        public void onAddressChanged(@Nullable ShippingAddress address) {
            if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "e9654ead5dd9285c8de08893723b36bf", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "e9654ead5dd9285c8de08893723b36bf", new Class[]{ShippingAddress.class}, Void.TYPE);
            } else {
                // Address changes are forwarded, unlike onAddressSelected below.
                this.wrappedListener.onAddressChanged(address);
            }
        }

        /**
         * Has no patch check and no forwarding: a selected address stops here, and the wrapped
         * callback never hears of it.
         */
        @Override
        public void onAddressSelected(long addressId, ShippingAddress address) {
        }

        @Override
        public void onActionSelected(long l) {
            // Long arguments are boxed as Long for the patch check, then passed on as the
            // primitive.
            if (PatchProxy.isSupport(new Object[]{new Long(l)}, this, changeQuickRedirect, false, "5a8ee1cc62e8217e2a09ba575b5fc3d7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(l)}, this, changeQuickRedirect, false, "5a8ee1cc62e8217e2a09ba575b5fc3d7", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onActionSelected(l);
            }
        }

        @Override
        public void onContentSelected(long l) {
            if (PatchProxy.isSupport(new Object[]{new Long(l)}, this, changeQuickRedirect, false, "0b5712dbe16c1d0ef5ae77573cacd643", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(l)}, this, changeQuickRedirect, false, "0b5712dbe16c1d0ef5ae77573cacd643", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onContentSelected(l);
            }
        }

        @Override
        public void onSkuAmountsUpdated(int itemType, Map<Long, Long> map) {
            if (PatchProxy.isSupport(new Object[]{new Integer(itemType), map}, this, changeQuickRedirect, false, "1a93a2330cbada32b95f9bec4a728717", 4611686018427387904L, new Class[]{Integer.TYPE, Map.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(itemType), map}, this, changeQuickRedirect, false, "1a93a2330cbada32b95f9bec4a728717", new Class[]{Integer.TYPE, Map.class}, Void.TYPE);
            } else {
                // The map is passed by reference, so the wrapped callback sees the same map object
                // that the presenter supplied.
                this.wrappedListener.onSkuAmountsUpdated(itemType, map);
            }
        }

        @Override
        public void onPreviewUpdated(CouponItem couponItem) {
            if (PatchProxy.isSupport(new Object[]{couponItem}, this, changeQuickRedirect, false, "269faf4db1c72ebedf6878bd0f69e051", 4611686018427387904L, new Class[]{CouponItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{couponItem}, this, changeQuickRedirect, false, "269faf4db1c72ebedf6878bd0f69e051", new Class[]{CouponItem.class}, Void.TYPE);
            } else {
                this.wrappedListener.onPreviewUpdated(couponItem);
            }
        }

        @Override
        public void onIdChanged(long id) {
            if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "2bbf3ab7408af8780b3d067ecf909bf7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "2bbf3ab7408af8780b3d067ecf909bf7", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onIdChanged(id);
            }
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            // The boolean is wrapped as a Byte of 1 or 0 in the patch arguments, while the
            // parameter type is given as Boolean.TYPE.
            if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "26ad8b6bac63abcda326f891e13cc271", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "26ad8b6bac63abcda326f891e13cc271", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onLoadingChanged(loading);
            }
        }

        @Override
        public void onPayInfoLoaded(PayInfo payInfo) {
            if (PatchProxy.isSupport(new Object[]{payInfo}, this, changeQuickRedirect, false, "5f13b4ea802393e0865dd7a5a232e2d4", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payInfo}, this, changeQuickRedirect, false, "5f13b4ea802393e0865dd7a5a232e2d4", new Class[]{PayInfo.class}, Void.TYPE);
            } else {
                this.wrappedListener.onPayInfoLoaded(payInfo);
            }
        }

        @Override
        public void onError(ApiError error, int requestType) {
            if (PatchProxy.isSupport(new Object[]{error, new Integer(requestType)}, this, changeQuickRedirect, false, "c1f88a260cde7c4cf2cc0079ba51f9f9", 4611686018427387904L, new Class[]{ApiError.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error, new Integer(requestType)}, this, changeQuickRedirect, false, "c1f88a260cde7c4cf2cc0079ba51f9f9", new Class[]{ApiError.class, Integer.TYPE}, Void.TYPE);
            } else if (requestType == 1) {
                VoucherPreviewFragment.this.finishWithError(error);
            } else {
                this.wrappedListener.onError(error, requestType);
            }
        }

        @Override
        public void onRefresh() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79a6c7ac7670be89aca22b5488c71866", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79a6c7ac7670be89aca22b5488c71866", new Class[0], Void.TYPE);
            } else {
                // Refresh requests go straight to the wrapped callback; nothing in this fragment
                // reacts to them first.
                this.wrappedListener.onRefresh();
            }
        }

        @Override
        public void onCountChanged(int count) {
            if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "3178acfa27d9cc042a6b1177fc6cf5e2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "3178acfa27d9cc042a6b1177fc6cf5e2", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onCountChanged(count);
            }
        }

        @Override
        public void onFlagChanged(boolean flag) {
            if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ceac893bc8ee43db0698aaf3ac24e206", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ceac893bc8ee43db0698aaf3ac24e206", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onFlagChanged(flag);
            }
        }

        @Override
        public void onIndexChanged(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "ebbb55eaa02f6d259b8259cedf3cb6df", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "ebbb55eaa02f6d259b8259cedf3cb6df", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onIndexChanged(index);
            }
        }

        @Override
        public void onListLoaded(List<DiscountTag> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "05a1da8d29b1be741aa70e10c67ae51c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "05a1da8d29b1be741aa70e10c67ae51c", new Class[]{List.class}, Void.TYPE);
            } else {
                // The DiscountTag list is forwarded as-is, null included, since no check is made
                // here.
                this.wrappedListener.onListLoaded(list);
            }
        }

        @Override
        public void onStatusChanged(int status) {
            if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "55a193180f32ff2044f90f9a41db23dc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "55a193180f32ff2044f90f9a41db23dc", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onStatusChanged(status);
            }
        }

        @Override
        public void onTypeChanged(int type) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "57ac898d1c97df1f3b024edc414a29d2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "57ac898d1c97df1f3b024edc414a29d2", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.wrappedListener.onTypeChanged(type);
            }
        }

        @Override
        public void onLongChanged(long longValue) {
            if (PatchProxy.isSupport(new Object[]{new Long(longValue)}, this, changeQuickRedirect, false, "2a2573a0dced0b70d2a695dbac476017", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(longValue)}, this, changeQuickRedirect, false, "2a2573a0dced0b70d2a695dbac476017", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                // Last of the pass-through methods; like the others, it does nothing itself when a
                // patch takes the call.
                this.wrappedListener.onLongChanged(longValue);
            }
        }
    }

    public VoucherPreviewFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e021f803fc88a0ee188596e11c324c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e021f803fc88a0ee188596e11c324c", new Class[0], Void.TYPE);
            return;
        }
        // Built before onCreate, so the field already holds a row before any render;
        // onPreviewRendered later replaces it.
        this.totalItem = new TotalAmountItem(getItemViewHolder());
        // Listener that replaces the holder's own. It acts on the amount buttons and then calls
        // the previous listener, so the base click behaviour keeps running.
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a7cb9327dbba6bec3b98f2aad5d3367b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a7cb9327dbba6bec3b98f2aad5d3367b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Example: a tap on bt_add_one calls increaseAmount and then savedClickListener; a
                // tap on a view with any other id changes nothing here and only reaches
                // savedClickListener.
                switch (v.getId()) {
                    // The cast relies on createPresenter returning a PreviewPresenter; any other
                    // DataLoader from getPresenter would throw ClassCastException here.
                    case R.id.bt_add_one:
                        ((PreviewPresenter) VoucherPreviewFragment.this.getPresenter()).increaseAmount();
                        break;
                    case R.id.bt_sub_one:
                        ((PreviewPresenter) VoucherPreviewFragment.this.getPresenter()).decreaseAmount();
                        break;
                }
                // Null when the holder had no listener before the swap; in that case only the
                // amount change above happens.
                if (VoucherPreviewFragment.this.savedClickListener != null) {
                    VoucherPreviewFragment.this.savedClickListener.onClick(v);
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cbaf634c9bd9941ec03bd143e2621a30", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cbaf634c9bd9941ec03bd143e2621a30", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Done after super.onCreate, so savedClickListener captures whatever listener the holder
        // has once the base fragment's onCreate has run.
        replaceClickListener(getItemViewHolder());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "eacb15c09e593bcc4b8eb988ce394350", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "eacb15c09e593bcc4b8eb988ce394350", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            // All results go to forwardActivityResult from the base fragment;
            // super.onActivityResult is not called from this override.
            forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public DataLoader createPresenter(PreviewCallback listener, Bundle args) {
        // The presenter never sees the raw callback: every event it reports passes through
        // ForwardingPreviewListener first, which is where request-type-1 errors and address
        // selection are intercepted. Returning a PreviewPresenter is also what the casts in
        // clickListener depend on.
        return PatchProxy.isSupport(new Object[]{listener, args}, this, changeQuickRedirect, false, "e09cb6753088ac5e382f0f66d12ec60e", 4611686018427387904L, new Class[]{PreviewCallback.class, Bundle.class}, DataLoader.class) ? (DataLoader) PatchProxy.accessDispatch(new Object[]{listener, args}, this, changeQuickRedirect, false, "e09cb6753088ac5e382f0f66d12ec60e", new Class[]{PreviewCallback.class, Bundle.class}, DataLoader.class) : new PreviewPresenter(new ForwardingPreviewListener(listener), args);
    }

    @Override
    public void onPreviewRendered(List<ListItem> list, OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{list, preview}, this, changeQuickRedirect, false, "2b4a325d35f8dd021883c0b000086ce5", 4611686018427387904L, new Class[]{List.class, OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, preview}, this, changeQuickRedirect, false, "2b4a325d35f8dd021883c0b000086ce5", new Class[]{List.class, OnlinePreview.class}, Void.TYPE);
            return;
        }
        // Anything already in the list is dropped, so the caller's list ends up holding only this
        // layout.
        list.clear();
        this.totalItem = new TotalAmountItem(getItemViewHolder());
        // The preview, its packages, each package's SKU list and the price list are iterated
        // without null checks, so all must be non-null. Example: packages [s1, s2] and [s3] with
        // prices p1 and p2 give s1, s2, s3, total, p1, p2.
        for (OrderPackage pack : preview.getPackages()) {
            for (OrderSku sku : pack.getSkuList()) {
                // One SkuItem per SKU, in package order and then in SKU order within each package.
                list.add(new SkuItem(sku));
                // totalItem is made anew for every render, so totals do not build up across
                // renders.
                this.totalItem.addAmount(sku.getAmount());
            }
        }
        // Added once after all packages, so an empty package list still produces a total row.
        list.add(this.totalItem);
        // Price rows always follow the total row, in the order that getPriceList returns them.
        for (OrderPriceInfo priceInfo : preview.getPriceList()) {
            list.add(new PriceItem(priceInfo));
        }
    }

    // Puts this fragment's listener in front of the holder's one, which is still called afterwards.
    private void replaceClickListener(ItemViewHolder holder) {
        // The old listener must be read before it is overwritten. Running this twice on one holder
        // would save clickListener as its own successor, and each click would then call itself
        // without end.
        this.savedClickListener = holder.clickListener;
        holder.clickListener = this.clickListener;
    }
}
