/*
 * Adapts a MobileIndexFragment to View.OnClickListener, so each click is passed on to the
 * fragment's onIndexClick. Both the create factory and onClick first ask PatchProxy whether a
 * loaded patch handles the call. If one does, the patch takes the call and the normal body does
 * not run.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexClickListener implements View.OnClickListener {
    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment that receives every click; it is fixed at construction.
     */
    private final MobileIndexFragment fragment;

    public IndexClickListener(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Static factory. A supporting patch can return its own listener, which is cast to
     * View.OnClickListener and returned in its place.
     */
    public static View.OnClickListener create(MobileIndexFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f477f6d2021085fbeb2fea71bedc72d3", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f477f6d2021085fbeb2fea71bedc72d3");
        }
        return new IndexClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb1020de676b49a84f6d583943ed75ec", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb1020de676b49a84f6d583943ed75ec");
            return;
        }
        // Passes the same view on, so one listener can serve several views and the fragment tells
        // them apart.
        fragment.onIndexClick(view);
    }
}
