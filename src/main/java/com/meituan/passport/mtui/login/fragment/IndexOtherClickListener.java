/*
 * Adapts a MobileIndexFragment to View.OnClickListener, so each click is passed on to the
 * fragment's onOtherClick. Both create and onClick first ask PatchProxy whether a loaded patch
 * handles the call. If one does, the patch runs and the normal body is skipped.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexOtherClickListener implements View.OnClickListener {
    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment that receives all forwarded clicks; it is set once in the constructor.
     */
    private final MobileIndexFragment fragment;

    public IndexOtherClickListener(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Static factory. A supporting patch may supply the listener instead, cast to
     * View.OnClickListener.
     */
    public static View.OnClickListener create(MobileIndexFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b3df742124a78e39dec6124cef16ff20", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b3df742124a78e39dec6124cef16ff20");
        }
        return new IndexOtherClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "45e0c59dd50c7fd6708cc54de1218ee6", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "45e0c59dd50c7fd6708cc54de1218ee6");
            return;
        }
        // The clicked view goes to the fragment unchanged, so the fragment handles the click.
        fragment.onOtherClick(view);
    }
}
