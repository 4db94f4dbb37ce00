/*
 * Group-buy order preview fragment that hooks into OrderPreviewFragment by wrapping the
 * presenter's callback. createPresenter builds an OrderPreviewLoader whose callback is a
 * DelegatingPreviewCallback. Before a preview reaches the original callback, promoted SKUs get a
 * price label and every package's SKU list gets a type injected. A preview error with code 1
 * instead shows a toast and closes the screen. After rendering, onPreviewRendered filters the item
 * list and, when the preview has no voucher, drops the item after the voucher item; a successful
 * result for request 103 opens the group result web page and finishes the activity, while other
 * results go to the superclass.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.adapter.ListItem;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.order.OnlinePreview;
import com.meituan.retail.c.android.model.order.OrderPackage;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.network.ApiError2;
import com.meituan.retail.c.android.ui.webview.RetailWebActivity;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.ServerUtils;
import com.meituan.retail.android.utils.TextViewUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupBuyPreviewFragment extends OrderPreviewFragment {
    /**
     * Shared redirect handle passed to each PatchProxy check in the outer class; when
     * PatchProxy.isSupport answers true, the matching accessDispatch call runs instead of the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the 2500 literals in finishWithError, which sets both the toast argument and
     * the delay before finishing.
     */
    private static final int delayMillis = 2500;
    /**
     * Map key under which applyPriceLabels stores the price label and which it writes into each
     * promoted SKU's labelKey.
     */
    private static final String priceLabelKey = "_SHIT_";
    /**
     * Filled once in the static initializer; its two %d slots take the POI id and the trade order
     * id, in that order.
     */
    private static String resultUrlFormat;
    /**
     * Matches case 103 in onActivityResult, whose parameter of the same name shadows this field.
     */
    private static final int requestCode = 103;

    /**
     * Decorator over the superclass's PreviewCallback. Every method forwards to delegate, while
     * renderPreview and onPreviewError first add group-buy handling. As an inner class, it can
     * call finishWithError on the enclosing fragment.
     */
    private class DelegatingPreviewCallback implements PreviewCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PreviewCallback delegate;

        public DelegatingPreviewCallback(PreviewCallback delegate) {
            // The enclosing fragment is passed to PatchProxy next to delegate because an
            // inner-class constructor receives the outer instance as an implicit first argument.
            if (PatchProxy.isSupport(new Object[]{GroupBuyPreviewFragment.this, delegate}, this, changeQuickRedirect, false, "113233a853fe68bb5f067173cf280c08", 4611686018427387904L, new Class[]{GroupBuyPreviewFragment.class, PreviewCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GroupBuyPreviewFragment.this, delegate}, this, changeQuickRedirect, false, "113233a853fe68bb5f067173cf280c08", new Class[]{GroupBuyPreviewFragment.class, PreviewCallback.class}, Void.TYPE);
                return;
            }
            // Stored without a null check; a null delegate would only fail when a forwarding
            // method dereferences it.
            this.delegate = delegate;
        }

        @Override
        public void renderPreview(OnlinePreview preview) {
            if (PatchProxy.isSupport(new Object[]{preview}, this, changeQuickRedirect, false, "e1f7e4007801e99a7c0dbb76d457ff18", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{preview}, this, changeQuickRedirect, false, "e1f7e4007801e99a7c0dbb76d457ff18", new Class[]{OnlinePreview.class}, Void.TYPE);
                return;
            }
            // Order matters: both mutations change the preview in place before the delegate
            // renders it, so the rendered items already carry the price labels and the injected
            // SKU type.
            GroupBuyPreviewFragment.applyPriceLabels(preview);
            GroupBuyPreviewFragment.bindPackages(preview);
            this.delegate.renderPreview(preview);
        }

        @Override
        public void onAddressResult(long addressId, ShippingAddress address) {
            // Forwarded unchanged and, unlike the other overrides here, without consulting
            // PatchProxy first.
            this.delegate.onAddressResult(addressId, address);
        }

        @Override
        public void applyAddress(@Nullable ShippingAddress address) {
            if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "dd15cd00909444520269b51bb1b2a239", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "dd15cd00909444520269b51bb1b2a239", new Class[]{ShippingAddress.class}, Void.TYPE);
                return;
            }
            this.delegate.applyAddress(address);
        }

        @Override
        public void selectCoupon(long couponId) {
            // Primitive arguments are boxed into the Object[] for PatchProxy, while Long.TYPE in
            // the class array keeps the primitive signature.
            if (PatchProxy.isSupport(new Object[]{new Long(couponId)}, this, changeQuickRedirect, false, "35032d87102cd274ab4fc465580bfe16", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(couponId)}, this, changeQuickRedirect, false, "35032d87102cd274ab4fc465580bfe16", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.selectCoupon(couponId);
        }

        @Override
        public void deselectCoupon(long couponId) {
            if (PatchProxy.isSupport(new Object[]{new Long(couponId)}, this, changeQuickRedirect, false, "d280941339c81ec8264c8a41551dac9e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(couponId)}, this, changeQuickRedirect, false, "d280941339c81ec8264c8a41551dac9e", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.deselectCoupon(couponId);
        }

        @Override
        public void updateSkuCounts(int type, Map<Long, Long> map) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type), map}, this, changeQuickRedirect, false, "fce23edaeadec1dc22564ad3e5e93672", 4611686018427387904L, new Class[]{Integer.TYPE, Map.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(type), map}, this, changeQuickRedirect, false, "fce23edaeadec1dc22564ad3e5e93672", new Class[]{Integer.TYPE, Map.class}, Void.TYPE);
                return;
            }
            // The map is passed by reference, so any change the delegate makes to it is visible to
            // the caller.
            this.delegate.updateSkuCounts(type, map);
        }

        @Override
        public void onCouponItemClick(CouponItem couponItem) {
            if (PatchProxy.isSupport(new Object[]{couponItem}, this, changeQuickRedirect, false, "0adae640b76029de95a8cc056aec7a27", 4611686018427387904L, new Class[]{CouponItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{couponItem}, this, changeQuickRedirect, false, "0adae640b76029de95a8cc056aec7a27", new Class[]{CouponItem.class}, Void.TYPE);
                return;
            }
            this.delegate.onCouponItemClick(couponItem);
        }

        @Override
        public void selectVoucher(long voucherId) {
            if (PatchProxy.isSupport(new Object[]{new Long(voucherId)}, this, changeQuickRedirect, false, "0d9dd041b3198da761dd1d03d6096a4c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(voucherId)}, this, changeQuickRedirect, false, "0d9dd041b3198da761dd1d03d6096a4c", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.selectVoucher(voucherId);
        }

        @Override
        public void onCheckedChange(boolean isChecked) {
            // PatchProxy receives the boolean boxed as a Byte, 1 for true and 0 for false, while
            // the class array still lists Boolean.TYPE.
            if (PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "95ab79618b5823feeee59c42512daa88", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "95ab79618b5823feeee59c42512daa88", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.onCheckedChange(isChecked);
        }

        @Override
        public void updatePayInfo(PayInfo payInfo) {
            if (PatchProxy.isSupport(new Object[]{payInfo}, this, changeQuickRedirect, false, "b7026cad2bca9bc4d524df90fe06a947", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payInfo}, this, changeQuickRedirect, false, "b7026cad2bca9bc4d524df90fe06a947", new Class[]{PayInfo.class}, Void.TYPE);
                return;
            }
            this.delegate.updatePayInfo(payInfo);
        }

        @Override
        public void onPreviewError(ApiError2 apiError, int error) {
            if (PatchProxy.isSupport(new Object[]{apiError, new Integer(error)}, this, changeQuickRedirect, false, "adca724216c686bc26f78afb117910e2", 4611686018427387904L, new Class[]{ApiError2.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiError, new Integer(error)}, this, changeQuickRedirect, false, "adca724216c686bc26f78afb117910e2", new Class[]{ApiError2.class, Integer.TYPE}, Void.TYPE);
            } else if (error == 1) {
                GroupBuyPreviewFragment.this.finishWithError(apiError);
            } else {
                this.delegate.onPreviewError(apiError, error);
            }
        }

        @Override
        public void onPreviewStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aec6b21c26a4c7f48a09c8524e52b611", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aec6b21c26a4c7f48a09c8524e52b611", new Class[0], Void.TYPE);
                return;
            }
            this.delegate.onPreviewStart();
        }

        @Override
        public void updatePoiCount(int totalPoiId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(totalPoiId)}, this, changeQuickRedirect, false, "02f6f471878237f4be78442f43521b46", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(totalPoiId)}, this, changeQuickRedirect, false, "02f6f471878237f4be78442f43521b46", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.updatePoiCount(totalPoiId);
        }

        @Override
        public void onSwitchChange(boolean b) {
            if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7a545b990c519d0d1de862da87db9262", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7a545b990c519d0d1de862da87db9262", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.onSwitchChange(b);
        }

        @Override
        public void updatePackageCount(int numPackages) {
            if (PatchProxy.isSupport(new Object[]{new Integer(numPackages)}, this, changeQuickRedirect, false, "51cef46296f07f2979112e5cc769d24b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(numPackages)}, this, changeQuickRedirect, false, "51cef46296f07f2979112e5cc769d24b", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.updatePackageCount(numPackages);
        }

        @Override
        public void showDiscountTags(List<DiscountTag> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "f48b20150c22ebd1fb25aea2881bea72", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "f48b20150c22ebd1fb25aea2881bea72", new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.delegate.showDiscountTags(list);
        }

        @Override
        public void selectAccount(int accountId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(accountId)}, this, changeQuickRedirect, false, "47e8cb3094f3454589ff0279b070b3c7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(accountId)}, this, changeQuickRedirect, false, "47e8cb3094f3454589ff0279b070b3c7", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.selectAccount(accountId);
        }

        @Override
        public void deselectAccount(int accountId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(accountId)}, this, changeQuickRedirect, false, "5d8ca121f048993cb3c9a49beb8dd4b7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(accountId)}, this, changeQuickRedirect, false, "5d8ca121f048993cb3c9a49beb8dd4b7", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.deselectAccount(accountId);
        }

        @Override
        public void deselectVoucher(long voucherId) {
            if (PatchProxy.isSupport(new Object[]{new Long(voucherId)}, this, changeQuickRedirect, false, "596fca25be54fc13ca9e7a6566a444db", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(voucherId)}, this, changeQuickRedirect, false, "596fca25be54fc13ca9e7a6566a444db", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            this.delegate.deselectVoucher(voucherId);
        }
    }

    static {
        // PatchProxy is called with a null target and the static flag set to true because no
        // instance exists yet. Otherwise resultUrlFormat is built once per class load from the
        // ServerUtils.HOST base URL at that moment.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "322400d8d166c15a0805a7d700a04390", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "322400d8d166c15a0805a7d700a04390", new Class[0], Void.TYPE);
        } else {
            resultUrlFormat = ServerUtils.HOST.getBaseUrl() + "fe/c/group/result.html?poiId=%d&tradeOrderId=%d";
        }
    }

    /**
     * A Fragment needs a public no-argument constructor so the framework can recreate it, for
     * example after a configuration change.
     */
    public GroupBuyPreviewFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ae192f62cbcf7ddfc49a920cb92bc66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ae192f62cbcf7ddfc49a920cb92bc66", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8e9adea1a4f05512f1e869ddfcffbaf1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8e9adea1a4f05512f1e869ddfcffbaf1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The flag goes into the host activity's intent before super.onCreate, so any read of that
        // intent during super.onCreate already finds it; with no activity attached the flag is
        // skipped.
        if (getActivity() != null) {
            getActivity().getIntent().putExtra("key_use_compat_request", true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "39db892f95d318a6f3109e97910b4013", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "39db892f95d318a6f3109e97910b4013", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The superclass inflates and wires the view, and handleClick only adjusts it afterward,
        // so the returned view must already contain the sold-out views.
        View resultView = super.onCreateView(inflater, container, savedInstanceState);
        handleClick(resultView);
        return resultView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Declared before the PatchProxy check; stays false unless the 103 branch handles the
        // result.
        boolean isConsume = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "3aca2afec1c7df2d62c8c24977f9272b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "3aca2afec1c7df2d62c8c24977f9272b", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // -1 is Activity.RESULT_OK; any other result code, such as cancel (0), leaves result
        // false.
        boolean result = resultCode == -1;
        switch (requestCode) {
            case 103:
                if (result) {
                    // Opens the group result page built by getDefaultPreview, then finishes the
                    // hosting activity so the preview does not stay behind it.
                    RetailWebActivity.start(getActivity(), getDefaultPreview());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    isConsume = true;
                }
                break;
            default:
                break;
        }
        // Results not consumed above reach the superclass through forwardActivityResult, for
        // example code 103 with a cancel or any other request code.
        if (!isConsume) {
            forwardActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Public entry to the superclass's onActivityResult that skips this class's request 103
     * handling.
     */
    public final void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "11fee276def781b7a2f79960f3f75b58", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "11fee276def781b7a2f79960f3f75b58", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public DataLoader createPresenter(PreviewCallback callback, Bundle savedState) {
        // The loader never receives callback directly: every notification passes through
        // DelegatingPreviewCallback first, which applies the group-buy changes to the preview and
        // to error handling.
        return PatchProxy.isSupport(new Object[]{callback, savedState}, this, changeQuickRedirect, false, "8a8d5e3e457fd698f042956356c21eb7", 4611686018427387904L, new Class[]{PreviewCallback.class, Bundle.class}, DataLoader.class) ? (DataLoader) PatchProxy.accessDispatch(new Object[]{callback, savedState}, this, changeQuickRedirect, false, "8a8d5e3e457fd698f042956356c21eb7", new Class[]{PreviewCallback.class, Bundle.class}, DataLoader.class) : new OrderPreviewLoader(new DelegatingPreviewCallback(callback), savedState);
    }

    @Override
    public void onPreviewRendered(List<ListItem> list, OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{list, preview}, this, changeQuickRedirect, false, "b6636ced03792f55e338f90c97bb152d", 4611686018427387904L, new Class[]{List.class, OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, preview}, this, changeQuickRedirect, false, "b6636ced03792f55e338f90c97bb152d", new Class[]{List.class, OnlinePreview.class}, Void.TYPE);
            return;
        }
        // Super runs first on the list it receives; the filtering and voucher trimming below then
        // work on the list as it stands after that call.
        super.onPreviewRendered(list, preview);
        // Passes list to CollectionUtils.filter with a matcher that accepts only CouponItem2 and
        // BundleItem items; the voucher lookup below runs on the list after this call.
        CollectionUtils.filter(list, new CollectionUtils.ItemFilter<ListItem>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean matches(ListItem item) {
                // True for exactly these two item types; every other ListItem, including
                // VoucherItem, gives false.
                if ((item instanceof CouponItem2) || (item instanceof BundleItem)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (preview.getVoucher() == null) {
            // without a voucher, the item right after the voucher item is dropped
            int voucherIndex = bindSectionItems(list);
            // The index comes from the first VoucherItem. Example: [coupon, voucher, X, Y] gives
            // 1, so X at index 2 is removed; if the voucher is last, or absent (-1), nothing is
            // removed.
            if (voucherIndex >= 0 && voucherIndex + 1 < list.size()) {
                list.remove(voucherIndex + 1);
            }
        }
    }

    /**
     * Linear scan that returns the index of the first VoucherItem, or -1 for an empty list or one
     * with no VoucherItem; later VoucherItems are ignored.
     */
    private int bindSectionItems(List<ListItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "44c27f89df30b2bcaae01cdcdc668608", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "44c27f89df30b2bcaae01cdcdc668608", new Class[]{List.class}, Integer.TYPE)).intValue();
        }
        for (int i = 0; i < list.size(); i++) {
            if (((ListItem) list.get(i)) instanceof VoucherItem) {
                return i;
            }
        }
        return -1;
    }

    private void handleClick(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "1971e3196afeb904d7d46d55a5c1a989", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "1971e3196afeb904d7d46d55a5c1a989", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Collapses the sold-out holder to zero height and sets the sold-out layout to GONE (8),
        // so neither takes space. Both findViewById results are used without null checks, so both
        // ids must exist in the inflated layout.
        TextViewUtils.setHeight(rootView.findViewById(R.id.sold_out_holder), 0);
        rootView.findViewById(R.id.layout_preview_sold_out).setVisibility(8);
    }

    private String getDefaultPreview() {
        // Formats with Locale.US so the digits stay ASCII whatever the device locale; for example
        // POI id 12 and trade order id 345 end the URL with poiId=12&tradeOrderId=345.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1b418e2816752d535f5cee7189a2c5e", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1b418e2816752d535f5cee7189a2c5e", new Class[0], String.class) : String.format(Locale.US, resultUrlFormat, new Object[]{Long.valueOf(AppSession.getInstance().getPoiId()), Long.valueOf(getPresenter().getTradeOrderId())});
    }

    private static void applyPriceLabels(OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, null, changeQuickRedirect, true, "74527ba3ce452a3975a369eaf8652880", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, null, changeQuickRedirect, true, "74527ba3ce452a3975a369eaf8652880", new Class[]{OnlinePreview.class}, Void.TYPE);
            return;
        }
        // Reuses the preview's label map when one exists; otherwise it creates an ArrayMap sized
        // for one entry and stores it back on the preview so the label outlives this call.
        Map<String, Label> labelMap = preview.labelMap;
        if (labelMap == null) {
            labelMap = new ArrayMap<>(1);
            preview.labelMap = labelMap;
        }
        // Overwrites any earlier entry under priceLabelKey, so repeated renders keep a single such
        // label.
        labelMap.put(priceLabelKey, new Label().makePrice(""));
        // Each SKU in each package is reset: a promotionPrice above zero, e.g. 150, gets
        // priceLabelKey, and 0 or less gets null, which also clears a key left by an earlier pass.
        // The loops expect non-null package and SKU lists.
        for (OrderPackage orderPackage : preview.getPackages()) {
            for (OrderSku orderSku : orderPackage.getSkuList()) {
                orderSku.labelKey = orderSku.promotionPrice > 0 ? priceLabelKey : null;
            }
        }
    }

    private static void bindPackages(OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, null, changeQuickRedirect, true, "f09f52d1354f40aa9ff20491665214a9", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, null, changeQuickRedirect, true, "f09f52d1354f40aa9ff20491665214a9", new Class[]{OnlinePreview.class}, Void.TYPE);
            return;
        }
        // Calls OrderSku.injectType with type 2 on each package's SKU list; an empty package list
        // leaves the preview untouched.
        for (OrderPackage orderPackage : preview.getPackages()) {
            OrderSku.injectType(orderPackage.getSkuList(), 2);
        }
    }

    /**
     * Reached from DelegatingPreviewCallback.onPreviewError when the error code is 1.
     */
    public final void finishWithError(ApiError2 apiError) {
        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "26e0c302bf2c880eaafe7f8247c8925a", 4611686018427387904L, new Class[]{ApiError2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "26e0c302bf2c880eaafe7f8247c8925a", new Class[]{ApiError2.class}, Void.TYPE);
            return;
        }
        // Shows the error message, passing the same 2500 value that serves as the delay below, so
        // the activity closes after that wait.
        ToastUtils3.show(apiError.getMessage(), 2500);
        // new Handler() attaches to the calling thread's Looper, so this must run on a thread that
        // has one. The runnable checks getActivity() again because the fragment may detach during
        // the wait, and in that case nothing is finished.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f4e39efa79cf222d5ef1d7cb7621429", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f4e39efa79cf222d5ef1d7cb7621429", new Class[0], Void.TYPE);
                } else if (GroupBuyPreviewFragment.this.getActivity() != null) {
                    // Finishes the whole host activity, not only this fragment.
                    GroupBuyPreviewFragment.this.getActivity().finish();
                }
            }
        }, 2500);
    }
}
