/*
 * Adapts a MobileIndexFragment to the ClickAction interface, so every click it receives is passed
 * on to the fragment's onAgreementClick. Both create and onClick first ask PatchProxy whether a
 * loaded patch handles the call. If one does, the patch's result is used and the normal body is
 * skipped.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexAgreementClickAction implements ClickAction {
    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target of every forwarded click; it is set once in the constructor and never replaced.
     */
    private final MobileIndexFragment fragment;

    public IndexAgreementClickAction(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Factory that builds the action. If a patch handles this static call, the object the patch
     * returns is cast to ClickAction and returned in its place.
     */
    public static ClickAction create(MobileIndexFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d098a80c64e50dcb37ebfecb71c90314", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d098a80c64e50dcb37ebfecb71c90314");
        }
        return new IndexAgreementClickAction(fragment);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7dde18f136813588883ca8f7f964a1c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7dde18f136813588883ca8f7f964a1c");
            return;
        }
        // Hands the clicked view on unchanged, so the fragment decides what an agreement click
        // does.
        fragment.onAgreementClick(view);
    }
}
