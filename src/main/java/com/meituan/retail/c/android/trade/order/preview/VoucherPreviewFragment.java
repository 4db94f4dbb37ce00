/*
 * Shows an order preview for vouchers on top of the group-buy preview screen, with a quantity
 * stepper, an item list and a delayed close. The constructor builds a click listener that onCreate
 * swaps into the SKU adapter holder, keeping the holder's previous listener so both run on each
 * click. createPresenterFactory pairs a VoucherPreviewPresenter with a DelegatingPreviewCallback
 * that wraps the parent's view, so presenter events pass through the wrapper before they reach the
 * parent's UI. bindItemsToView rebuilds the adapter list in a fixed order on each load, and
 * summaryItem is shared state replaced on each such rebuild.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.order.GroupPreview;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.c.android.trade.model.order.PreviewPrice;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VoucherPreviewFragment extends GroupBuyPreviewFragment {
    /**
     * Read by PatchProxy at the top of every method here. When isSupport returns true, the call
     * goes through accessDispatch and the method's own body is skipped. The same pattern repeats
     * in each anonymous and inner class, each through its own static redirect field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The summary row placed between the SKU rows and the price rows; after bindItemsToView the
     * field and that list entry are the same object.
     */
    private SummaryItem summaryItem;
    /**
     * The listener that was on the SKU adapter holder before bindClickListener replaced it. It
     * stays null until onCreate runs, and it is called after this fragment's own handling of a
     * click.
     */
    private View.OnClickListener originalClickListener;
    /**
     * The replacement listener installed on the SKU adapter holder; it handles the quantity
     * buttons and then chains to originalClickListener.
     */
    private View.OnClickListener clickListener;

    public VoucherPreviewFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6990d5bd7edd19cded5baf16e260de6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6990d5bd7edd19cded5baf16e260de6d", new Class[0], Void.TYPE);
            return;
        }
        // The first SummaryItem is made here. Every data load replaces it with a new instance
        // before adding amounts.
        this.summaryItem = new SummaryItem(getSkuAdapterHolder());
        // Created once per fragment instance, so bindClickListener always installs this same
        // object.
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "01890cab8b60cbecb38eaaed9d2e5131", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "01890cab8b60cbecb38eaaed9d2e5131", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The view id is widened to long before it is compared with the TradeResources
                // ids. Any other id skips both branches but still reaches the chained listener.
                long id = (long) v.getId();
                if (id == TradeResources.Id.bt_sub_one) {
                    ((VoucherPreviewPresenter) VoucherPreviewFragment.this.getPresenter()).subtractOne();
                    VoucherPreviewFragment.this.getReporter().report("b_l61wfbse");
                } else if (id == TradeResources.Id.bt_add_one) {
                    ((VoucherPreviewPresenter) VoucherPreviewFragment.this.getPresenter()).addOne();
                    VoucherPreviewFragment.this.getReporter().report("b_8tsr8mp6");
                }
                // Runs for every click, including the two stepper buttons, so the holder's earlier
                // behaviour is kept alongside this one; it is null when the holder had no
                // listener.
                if (VoucherPreviewFragment.this.originalClickListener != null) {
                    VoucherPreviewFragment.this.originalClickListener.onClick(v);
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e567d9d0af58fc6fbef2c911833e7d81", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e567d9d0af58fc6fbef2c911833e7d81", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // getActivity is null when the fragment is not attached, and then no flag is written.
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent != null) {
            // Written before super.onCreate, so anything that reads the intent during the parent's
            // onCreate already sees false for this key.
            intent.putExtra("key_set_group_buy_tag", false);
        }
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, so the listener saved as originalClickListener is whatever
        // the holder carries once the parent's onCreate has run.
        bindClickListener(getSkuAdapterHolder());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "d582f3d3622166e5f4cc3736eb70ade9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "d582f3d3622166e5f4cc3736eb70ade9", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            // The result goes to handleActivityResult instead of super.onActivityResult.
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public PreviewFactory createPresenterFactory(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0887a66765f42d4fe98c3b3dde1a7809", 4611686018427387904L, new Class[]{Bundle.class}, PreviewFactory.class)) {
            return (PreviewFactory) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0887a66765f42d4fe98c3b3dde1a7809", new Class[]{Bundle.class}, PreviewFactory.class);
        }
        // The factory captures savedInstanceState, and both the presenter and the parent factory
        // used in createView receive that same bundle.
        return new PreviewFactory() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public OrderPreviewPresenter createPresenter(OrderPreviewView viewCallback) {
                if (PatchProxy.isSupport(new Object[]{viewCallback}, this, patchRedirect, false, "1de56b0f8a3c55489a11712df4565fad", 4611686018427387904L, new Class[]{OrderPreviewView.class}, OrderPreviewPresenter.class)) {
                    return (OrderPreviewPresenter) PatchProxy.accessDispatch(new Object[]{viewCallback}, this, patchRedirect, false, "1de56b0f8a3c55489a11712df4565fad", new Class[]{OrderPreviewView.class}, OrderPreviewPresenter.class);
                }
                // The casts to VoucherPreviewPresenter in the click listener rely on this being
                // the only presenter type the factory returns.
                return new VoucherPreviewPresenter(viewCallback, savedInstanceState);
            }

            @Override
            public OrderPreviewView createView(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "46bba115c1f29b89e7bd6453d754a538", 4611686018427387904L, new Class[]{View.class}, OrderPreviewView.class)) {
                    return (OrderPreviewView) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "46bba115c1f29b89e7bd6453d754a538", new Class[]{View.class}, OrderPreviewView.class);
                }
                // Wraps the callback created by the parent fragment's factory
                PreviewFactory parentFactory = VoucherPreviewFragment.super.createPresenterFactory(savedInstanceState);
                return new DelegatingPreviewCallback(parentFactory.createView(view));
            }
        };
    }

    @Override
    public void bindItemsToView(List<CouponItemData> couponItems, OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{couponItems, preview}, this, changeQuickRedirect, false, "cd79596b529e9eccd8c03b2ee579f6a7", 4611686018427387904L, new Class[]{List.class, OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponItems, preview}, this, changeQuickRedirect, false, "cd79596b529e9eccd8c03b2ee579f6a7", new Class[]{List.class, OnlinePreview.class}, Void.TYPE);
            return;
        }
        // The list passed in is cleared and refilled in place, so the caller's list reference
        // stays valid. Any earlier items, including an old summary, are dropped.
        couponItems.clear();
        // A fresh summary is made for each load, so amounts from a previous preview are not added
        // twice.
        this.summaryItem = new SummaryItem(getSkuAdapterHolder());
        // Worked example: package A with SKUs s1 and s2, package B with s3, and two prices p1 and
        // p2 give the list s1, s2, s3, summary, p1, p2. addAmount is called three times, once per
        // SKU with that SKU's amount. With no packages, the list starts with a summary that had no
        // amounts added.
        for (OrderPackage orderPackage : preview.getPackages()) {
            for (OrderSku sku : orderPackage.getSkuList()) {
                couponItems.add(new SkuItem(sku));
                this.summaryItem.addAmount(sku.getAmount());
            }
        }
        // The summary always sits after every SKU row and before every price row, even when the
        // price list is empty.
        couponItems.add(this.summaryItem);
        for (PreviewPrice price : preview.getPriceList()) {
            couponItems.add(new PriceItem(price));
        }
    }

    /**
     * Closes the hosting activity 2000 ms after the call; the error argument is not read in this
     * body.
     */
    public void finishAfterDelay(ApiError apiError) {
        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "ae7c04b08dea6a1b3072f8a563e82f79", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "ae7c04b08dea6a1b3072f8a563e82f79", new Class[]{ApiError.class}, Void.TYPE);
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f75280569001f0472fb7971217899be", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f75280569001f0472fb7971217899be", new Class[0], Void.TYPE);
                    } else if (VoucherPreviewFragment.this.getActivity() != null) {
                        VoucherPreviewFragment.this.getActivity().finish();
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Swaps listeners on the holder by remembering the current listener and putting this
     * fragment's own listener in its place. It must run only once per holder. A second call would
     * save this fragment's own listener as the original, and each click would then call itself
     * without end.
     */
    private void bindClickListener(SkuAdapterHolder skuAdapterHolder) {
        this.originalClickListener = skuAdapterHolder.clickListener;
        skuAdapterHolder.clickListener = this.clickListener;
    }

    /**
     * Forwards every OrderPreviewView event to the parent's callback. It adds a toast after a
     * preview loads, drops address-and-id changes and handles some errors itself.
     */
    private class DelegatingPreviewCallback implements OrderPreviewView {
        /**
         * Patch redirect for this inner class, checked by PatchProxy the same way as the
         * fragment's own field.
         */
        public static ChangeQuickRedirect quickRedirect;
        /**
         * The parent fragment's view callback, set in the constructor unless a patch dispatch
         * takes over. Every method except onPoiChanged can forward to it.
         */
        private OrderPreviewView delegate;

        /**
         * Built only from createView in the fragment's presenter factory, with the parent
         * factory's view as the delegate.
         */
        public DelegatingPreviewCallback(OrderPreviewView delegate) {
            if (PatchProxy.isSupport(new Object[]{VoucherPreviewFragment.this, delegate}, this, quickRedirect, false, "698c62e6b35f1bf03da52b6b37d6efd3", 4611686018427387904L, new Class[]{VoucherPreviewFragment.class, OrderPreviewView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VoucherPreviewFragment.this, delegate}, this, quickRedirect, false, "698c62e6b35f1bf03da52b6b37d6efd3", new Class[]{VoucherPreviewFragment.class, OrderPreviewView.class}, Void.TYPE);
            } else {
                this.delegate = delegate;
            }
        }

        @Override
        public void showPreview(OnlinePreview preview) {
            if (PatchProxy.isSupport(new Object[]{preview}, this, quickRedirect, false, "e0cab00de231bcc02e6ea26e74c51751", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{preview}, this, quickRedirect, false, "e0cab00de231bcc02e6ea26e74c51751", new Class[]{OnlinePreview.class}, Void.TYPE);
                return;
            }
            // The parent shows the preview first, and the toast follows only when the preview
            // carries a message.
            this.delegate.showPreview(preview);
            // The cast requires every preview reaching this wrapper to be a GroupPreview. Another
            // OnlinePreview subtype would throw ClassCastException here, after the delegate has
            // already run. TextUtils.isEmpty treats a null message and an empty one alike, so
            // neither shows a toast.
            String toastMessage = ((GroupPreview) preview).toastMessage;
            if (!TextUtils.isEmpty(toastMessage)) {
                VoucherPreviewFragment.this.showMessage(toastMessage);
            }
        }

        @Override
        public void showAddress(@Nullable ShippingAddress address) {
            if (PatchProxy.isSupport(new Object[]{address}, this, quickRedirect, false, "666fda363786336e4e9b0bffe94739d1", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, quickRedirect, false, "666fda363786336e4e9b0bffe94739d1", new Class[]{ShippingAddress.class}, Void.TYPE);
            } else {
                this.delegate.showAddress(address);
            }
        }

        /**
         * With no body and no PatchProxy check, this is the only method in the wrapper that a
         * patch cannot redirect.
         */
        @Override
        public void onPoiChanged(long addressId, ShippingAddress address) {
        }

        @Override
        public void refreshPackage(long orderId) {
            if (PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, quickRedirect, false, "b28cae11a510e53cfee49a9a06710808", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, quickRedirect, false, "b28cae11a510e53cfee49a9a06710808", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.delegate.refreshPackage(orderId);
            }
        }

        @Override
        public void showCouponState(CouponState couponSelection) {
            if (PatchProxy.isSupport(new Object[]{couponSelection}, this, quickRedirect, false, "f946beb103372c9d99a4f5b524d2bdc6", 4611686018427387904L, new Class[]{CouponState.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{couponSelection}, this, quickRedirect, false, "f946beb103372c9d99a4f5b524d2bdc6", new Class[]{CouponState.class}, Void.TYPE);
            } else {
                this.delegate.showCouponState(couponSelection);
            }
        }

        @Override
        public void showAvailableCoupons(long itemId) {
            if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, quickRedirect, false, "323a7face568995ac85ff7c4e7aebd26", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, quickRedirect, false, "323a7face568995ac85ff7c4e7aebd26", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.delegate.showAvailableCoupons(itemId);
            }
        }

        @Override
        public void showTakeOut(TakeOutInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "bf194500778422af3e186f773253c197", 4611686018427387904L, new Class[]{TakeOutInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "bf194500778422af3e186f773253c197", new Class[]{TakeOutInfo.class}, Void.TYPE);
            } else {
                this.delegate.showTakeOut(info);
            }
        }

        @Override
        public void reportVoucherPrice(long skuId) {
            if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, this, quickRedirect, false, "7591809edbdb2e5a6fc7f147113741b5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, this, quickRedirect, false, "7591809edbdb2e5a6fc7f147113741b5", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.delegate.reportVoucherPrice(skuId);
            }
        }

        @Override
        public void setSubmitEnabled(boolean enabled) {
            if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, quickRedirect, false, "590422ed948af72c6131304eb156b800", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, quickRedirect, false, "590422ed948af72c6131304eb156b800", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.delegate.setSubmitEnabled(enabled);
            }
        }

        @Override
        public void onOrderCreated(PayInfo payInfo) {
            if (PatchProxy.isSupport(new Object[]{payInfo}, this, quickRedirect, false, "19a35745dd136bedd990b71fe0b71563", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payInfo}, this, quickRedirect, false, "19a35745dd136bedd990b71fe0b71563", new Class[]{PayInfo.class}, Void.TYPE);
            } else {
                this.delegate.onOrderCreated(payInfo);
            }
        }

        @Override
        public void onShipModeChanged(int tabIndex) {
            if (PatchProxy.isSupport(new Object[]{new Integer(tabIndex)}, this, quickRedirect, false, "b801be9bb0f98dd7b8a4991b9034ae88", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(tabIndex)}, this, quickRedirect, false, "b801be9bb0f98dd7b8a4991b9034ae88", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.delegate.onShipModeChanged(tabIndex);
            }
        }

        @Override
        public DeliveryTimePicker showDeliveryTimeDialog(DeliveryTimeRequest itemBinder) {
            if (PatchProxy.isSupport(new Object[]{itemBinder}, this, quickRedirect, false, "7d58087da283c1422d0b2a759b4a956f", 4611686018427387904L, new Class[]{DeliveryTimeRequest.class}, DeliveryTimePicker.class)) {
                return (DeliveryTimePicker) PatchProxy.accessDispatch(new Object[]{itemBinder}, this, quickRedirect, false, "7d58087da283c1422d0b2a759b4a956f", new Class[]{DeliveryTimeRequest.class}, DeliveryTimePicker.class);
            }
            // Returns the delegate's picker unchanged, so whatever the parent returns, null
            // included, passes straight to the caller.
            return this.delegate.showDeliveryTimeDialog(itemBinder);
        }

        @Override
        public void showLoadError(boolean progressShown) {
            if (PatchProxy.isSupport(new Object[]{new Byte(progressShown ? (byte) 1 : 0)}, this, quickRedirect, false, "921e393bded25f1e54ad1c78456f6191", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(progressShown ? (byte) 1 : 0)}, this, quickRedirect, false, "921e393bded25f1e54ad1c78456f6191", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.delegate.showLoadError(progressShown);
            }
        }

        @Override
        public void showSoldOutOption(int countKnown) {
            if (PatchProxy.isSupport(new Object[]{new Integer(countKnown)}, this, quickRedirect, false, "1da8f8b0da1f9c28feb87f5895ed3dac", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(countKnown)}, this, quickRedirect, false, "1da8f8b0da1f9c28feb87f5895ed3dac", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                this.delegate.showSoldOutOption(countKnown);
            }
        }

        @Override
        public void requestLogin() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b21b0b64656926698c31316f738327b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b21b0b64656926698c31316f738327b9", new Class[0], Void.TYPE);
            } else {
                this.delegate.requestLogin();
            }
        }

        @Override
        public void onRequestFailed(ApiError error, int source) {
            if (PatchProxy.isSupport(new Object[]{error, new Integer(source)}, this, quickRedirect, false, "328c08feb7ef74493e605d068e06680c", 4611686018427387904L, new Class[]{ApiError.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error, new Integer(source)}, this, quickRedirect, false, "328c08feb7ef74493e605d068e06680c", new Class[]{ApiError.class, Integer.TYPE}, Void.TYPE);
            } else if (!tryHandleError(error, source)) {
                this.delegate.onRequestFailed(error, source);
            }
        }

        /**
         * Returns true when the error was handled here. The error code is checked before the
         * source, so code 4001 or 4002 is handled the same way whatever the source. For example,
         * code 4001 with source 1 shows the message and refreshes the presenter but does not call
         * onGroupBuyResult. Any other code with source 1 goes to onGroupBuyResult, and with source
         * 2 the method returns false so the delegate handles it. The error must be non-null
         * because its code is read directly.
         */
        private boolean tryHandleError(ApiError error, int source) {
            if (PatchProxy.isSupport(new Object[]{error, new Integer(source)}, this, quickRedirect, false, "34438eda2b81c8c51e80af3d712ba2f2", 4611686018427387904L, new Class[]{ApiError.class, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{error, new Integer(source)}, this, quickRedirect, false, "34438eda2b81c8c51e80af3d712ba2f2", new Class[]{ApiError.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (error.code == 4001 || error.code == 4002) {
                VoucherPreviewFragment.this.showMessage(error.getMessage());
                VoucherPreviewFragment.this.getPresenter().refresh();
                return true;
            } else if (source != 1) {
                return false;
            } else {
                VoucherPreviewFragment.this.onGroupBuyResult(error);
                return true;
            }
        }
    }
}
