/*
 * Forwards a click to YodaConfirmActivity.handleSecondaryClick with the activity captured at
 * construction; create is the static factory that builds one for a given activity.
 */
package com.meituan.android.yoda.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondaryClickListener implements View.OnClickListener {
    /**
     * Robust patch hook consulted through PatchProxy.isSupport at the start of each method, which
     * decides whether the patched version runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YodaConfirmActivity activity;

    public SecondaryClickListener(YodaConfirmActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(YodaConfirmActivity confirmActivity) {
        Object[] objArr = {confirmActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On a patch hit the returned listener comes from the patched code, not from the
        // constructor.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "608de99a5dc5a2f510d28a0543b4be37", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "608de99a5dc5a2f510d28a0543b4be37");
        }
        return new SecondaryClickListener(confirmActivity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7139e23276bef72a1f93420e00b7643c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7139e23276bef72a1f93420e00b7643c");
            return;
        }
        // Every click on a view using this listener reaches the same activity instance given at
        // creation.
        YodaConfirmActivity.handleSecondaryClick(this.activity, view);
    }
}
