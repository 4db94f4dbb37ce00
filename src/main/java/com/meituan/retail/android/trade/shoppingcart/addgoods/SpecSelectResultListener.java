/*
 * Carries the spec selector's result back into the add-goods flow. It captures the callback,
 * activity and fragment when created and passes them, with each result, to
 * SelectGoodsAttributeProcessTask.finishSelection.
 */
package com.meituan.retail.android.trade.shoppingcart.addgoods;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SpecSelectResultListener implements SpecSelectorFragment.SpecSelectListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once at creation, so a later result reaches the same request that opened the selector.
     */
    private final AddGoodsCallback cartCallback;
    private final Activity activity;
    private final SpecSelectorFragment specFragment;

    public SpecSelectResultListener(AddGoodsCallback cartCallback2, Activity activity2, SpecSelectorFragment specFragment2) {
        this.cartCallback = cartCallback2;
        this.activity = activity2;
        this.specFragment = specFragment2;
    }

    /**
     * Static factory; a supporting patch redirect may return its own listener instead of a new
     * instance.
     */
    public static SpecSelectorFragment.SpecSelectListener create(AddGoodsCallback cartCallback2, Activity activity2, SpecSelectorFragment specFragment2) {
        Object[] objArr = {cartCallback2, activity2, specFragment2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "82c14fbaddd727adf1c529b2e3ab67c2", 4611686018427387904L)) {
            return (SpecSelectorFragment.SpecSelectListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "82c14fbaddd727adf1c529b2e3ab67c2");
        }
        return new SpecSelectResultListener(cartCallback2, activity2, specFragment2);
    }

    @Override
    public void onResult(boolean isSuccess, String toastMsg) {
        // The flag is boxed as a Byte of 1 or 0 only for the patch argument array.
        Object[] objArr = {new Byte(isSuccess ? (byte) 1 : 0), toastMsg};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8834fabd1719e77c89c0252bde12f5d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8834fabd1719e77c89c0252bde12f5d6");
            return;
        }
        // Reports success or cancellation to the cart callback, shows the toast if there is one,
        // and removes the selector fragment from the captured activity.
        SelectGoodsAttributeProcessTask.finishSelection(this.cartCallback, this.activity, this.specFragment, isSuccess, toastMsg);
    }
}
