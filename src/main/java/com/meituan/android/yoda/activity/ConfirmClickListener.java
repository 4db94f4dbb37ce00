/*
 * Forwards a click to YodaConfirmActivity.handleConfirmClick together with the activity captured
 * at construction; the static create method is the factory that builds one for a given activity.
 */
package com.meituan.android.yoda.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Robust patch hook, checked by each method here through PatchProxy.isSupport before its own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YodaConfirmActivity activity;

    public ConfirmClickListener(YodaConfirmActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(YodaConfirmActivity confirmActivity) {
        Object[] objArr = {confirmActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch applies, the patched code supplies the listener and no new
        // ConfirmClickListener is built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f27e5677d87c3329d24f5094669f0f1f", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f27e5677d87c3329d24f5094669f0f1f");
        }
        return new ConfirmClickListener(confirmActivity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e432b6f09a48dc43a1c3ed308d7323bb", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e432b6f09a48dc43a1c3ed308d7323bb");
            return;
        }
        // The static handler gets the stored activity passed in explicitly, since this listener
        // keeps no other state.
        YodaConfirmActivity.handleConfirmClick(this.activity, view);
    }
}
