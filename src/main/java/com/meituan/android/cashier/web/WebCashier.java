/*
 * Adapts a web cashier page to the ICashier lifecycle, leaving most lifecycle and request hooks
 * empty. init stores the host activity and callback. setCashierType then asks that host, as an
 * MTCashierActivity, whether to proceed and opens its cashier URL for a result. onActivityResult
 * hands that result back to the stored callback, so init must run before either. Several methods
 * first offer the call to PatchProxy and return early when it reports a replacement.
 */
package com.meituan.android.cashier.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.common.CashierCallback;
import com.meituan.android.cashier.common.ICashier;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paybase.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebCashier implements ICashier {
    /**
     * When PatchProxy finds a replacement through this field, the guarded methods dispatch to it
     * instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same object as activity, held under its callback type; null until init runs.
     */
    private CashierCallback callback;
    private Activity activity;
    @Override
    public PayBaseActivity.ProcessType getProcessType(int value) {
        // The value argument is ignored, and every call reports CASHIER.
        return PayBaseActivity.ProcessType.CASHIER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        // If a replacement is registered, it runs and the rest is skipped; otherwise the body does
        // nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40bdad0e4e22b56aa501a2e28f9684e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40bdad0e4e22b56aa501a2e28f9684e4");
            return;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9ef5ad09f1ea086e4430289b9a6c529", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9ef5ad09f1ea086e4430289b9a6c529");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onBackPressed() {
        // The back press is never consumed here; false is returned in every case.
        return false;
    }

    @Override
    public <T extends FragmentActivity & CashierCallback & RequestCallback> boolean init(T t, Uri intentUri, String orderId, String payToken, String url, String appId, String signature) {
        // Both fields point at the one host object, and later calls rely on them being set here.
        callback = (CashierCallback) t;
        activity = t;
        return false;
    }

    @Override
    public String getOrderId() {
        // A fixed marker string is returned, not the orderId passed to init.
        return "cashiertype_icashier";
    }

    @Override
    public void setCashierType(String cashierType) {
        if (PatchProxy.isSupport(new Object[]{cashierType}, this, changeQuickRedirect, false, "dc2ce880d7f392bd6e33350ca049b7e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cashierType}, this, changeQuickRedirect, false, "dc2ce880d7f392bd6e33350ca049b7e5");
            return;
        }
        // The cast requires the host given to init to be an MTCashierActivity; if canProceed
        // refuses, nothing is opened.
        if (!((MTCashierActivity) activity).canProceed(true)) {
            return;
        }

        // open the cashier page, its result comes back with request code 88
        UriUtils.openForResult(activity, ((MTCashierActivity) activity).getCashierUrl(), 88);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{(Integer) requestCode, (Integer) resultCode, data}, this, changeQuickRedirect, false, "68afe533643d63582ad37bb3fdd45044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(Integer) requestCode, (Integer) resultCode, data}, this, changeQuickRedirect, false, "68afe533643d63582ad37bb3fdd45044");
            return;
        }
        // Only the result of the page opened in setCashierType is handled; other request codes are
        // ignored.
        if (requestCode == 88) {
            // Result code 10 reports a promotion selection with no promotion attached; any other
            // code, including RESULT_CANCELED, only hides the progress indicator.
            if (resultCode == 10) {
                callback.onPromotionSelected(null);
            } else {
                callback.onHideProgress();
            }
        }
    }

    /**
     * The request lifecycle hooks are left empty, so request events have no effect here.
     */
    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestSucc(int requestCode, Object result) {

    }

    @Override
    public void onRequestException(int requestCode, Exception e) {

    }

    @Override
    public void onRequestFinal(int requestCode) {

    }
}
