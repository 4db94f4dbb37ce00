/*
 * Turns a RedirectGoodsDetailGeneralActivity into a View.OnClickListener. create builds a listener
 * that holds the activity, and each click passes that activity and the clicked view to the static
 * RedirectGoodsDetailGeneralActivity.onManufactureClick. Both create and onClick first ask
 * PatchProxy.isSupport whether the call is taken over through patchRedirect; if so,
 * PatchProxy.accessDispatch runs and the normal body is skipped.
 */
package com.meituan.retail.cart.android.ui.jump.redirect;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RedirectClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction and handed back on every click, so one listener instance always serves
     * exactly one activity.
     */
    private final RedirectGoodsDetailGeneralActivity activity;

    public RedirectClickListener(RedirectGoodsDetailGeneralActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedirectGoodsDetailGeneralActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7e02fce69d6f46861d1ce44cfd69dd6d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7e02fce69d6f46861d1ce44cfd69dd6d");
        }
        return new RedirectClickListener(activity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "87469487772397a89bed7719a57dd230", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "87469487772397a89bed7719a57dd230");
        } else {
            RedirectGoodsDetailGeneralActivity.onManufactureClick(this.activity, view);
        }
    }
}
