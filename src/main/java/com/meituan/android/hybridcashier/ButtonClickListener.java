/*
 * Turns a title-button click from ComplexButton into a call on HybridCashierActivity: create or
 * the constructor binds one activity, and onClick passes that activity and the clicked view to the
 * static onTitleButtonClick. In each method, when PatchProxy.isSupport finds a redirect in
 * changeQuickRedirect, the arguments go to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.meituan.android.hybridcashier;

import android.view.View;

import com.dianping.titans.ui.ComplexButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonClickListener implements ComplexButton.ClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the listener's whole life, so the activity stays reachable for as long as the
     * button holds this listener.
     */
    private final HybridCashierActivity activity;

    public static ComplexButton.ClickListener create(HybridCashierActivity hybridCashierActivity) {
        final ChangeQuickRedirect changeQuickRedirect = ButtonClickListener.changeQuickRedirect;
        Object[] objArr = {hybridCashierActivity};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8d1fdbb82e044da7debacfb23d23cabb", 4611686018427387904L)) {
            return (ComplexButton.ClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8d1fdbb82e044da7debacfb23d23cabb");
        }
        return new ButtonClickListener(hybridCashierActivity);
    }

    public ButtonClickListener(HybridCashierActivity hybridCashierActivity) {
        this.activity = hybridCashierActivity;
    }

    @Override
    public void onClick(View view) {
        final ChangeQuickRedirect changeQuickRedirect = ButtonClickListener.changeQuickRedirect;
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ebe38c6e31ae087b2734ad08e45ae11f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ebe38c6e31ae087b2734ad08e45ae11f");
            return;
        }
        HybridCashierActivity.onTitleButtonClick(this.activity, view);
    }
}
