/*
 * Turns a click on any view into a call to PayDialogFragment.onViewClick, passing along the
 * fragment captured at construction. The static factory and onClick both ask PatchProxy first
 * whether the shared quickRedirect should handle the call; in that case they return or do what
 * PatchProxy.accessDispatch gives instead of taking the normal path.
 */
package com.meituan.android.pay.dialogfragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * One static slot read by create and by every instance's onClick, so setting it affects all
     * listeners of this class at once.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final PayDialogFragment owner;

    public DialogClickListener(PayDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * create DialogClickListener.
     */
    public static View.OnClickListener create(PayDialogFragment payer) {
        Object[] objArr = {payer};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8aad92de593bb267b8a9b233a9002127", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8aad92de593bb267b8a9b233a9002127");
        }
        return new DialogClickListener(payer);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3dfeedd1ffd366b62e15a7b5192f79b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3dfeedd1ffd366b62e15a7b5192f79b");
        } else {
            PayDialogFragment.onViewClick(this.owner, v);
        }
    }
}
