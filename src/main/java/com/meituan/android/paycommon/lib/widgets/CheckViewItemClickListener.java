/*
 * Click listener bound to a CheckView.CheckViewTarget rather than to a CheckView: create or the
 * constructor stores the target, and each click passes it and the clicked view to
 * CheckView.handleTargetClick.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckViewItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static View.OnClickListener create(CheckView.CheckViewTarget target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "9fe609f7e5d196a8b70539cc1814cfb2", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "9fe609f7e5d196a8b70539cc1814cfb2");
        }
        return new CheckViewItemClickListener(target);
    }

    /**
     * Fixed at construction, so every click this listener handles goes to the same target.
     */
    private final CheckView.CheckViewTarget target;

    public CheckViewItemClickListener(CheckView.CheckViewTarget target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // A redirect reported by PatchProxy handles the click and returns before the target is
        // involved.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f3203cfcefba7f782b9f926d91e5b183", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f3203cfcefba7f782b9f926d91e5b183");
            return;
        }
        CheckView.handleTargetClick(target, v);
    }
}
