/*
 * Adapts a CheckView to the platform click callback: the factory or the constructor binds one
 * CheckView, and each click forwards it and the clicked view to CheckView.handleClick.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static View.OnClickListener create(CheckView checkView) {
        // A PatchProxy redirect for this static factory supplies the listener in place of the
        // constructor.
        if (PatchProxy.isSupport(new Object[]{checkView}, null, changeQuickRedirect, true, "36f89c3c15f8a9417956d3a4a87e23a5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{checkView}, null, changeQuickRedirect, true, "36f89c3c15f8a9417956d3a4a87e23a5");
        }
        return new CheckViewClickListener(checkView);
    }

    private final CheckView checkView;

    public CheckViewClickListener(CheckView checkView) {
        this.checkView = checkView;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy takes this call, the forward to CheckView is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "adcd6f8af4305e68459137b9ec6a3eb4", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "adcd6f8af4305e68459137b9ec6a3eb4");
            return;
        }
        CheckView.handleClick(checkView, v);
    }
}
