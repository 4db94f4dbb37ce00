/*
 * Click listener for a title-area view that keeps one TitleAreaModule and passes each click,
 * together with the clicked view, to TitleAreaModule.handleSearchClick; when PatchProxy reports a
 * redirect, that dispatch handles the click instead.
 */
package com.meituan.retail.client.android.ui.home.title;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitleAreaSecondClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction and handed back to the static handler on every click, so the listener
     * always targets the module it was built with.
     */
    private final TitleAreaModule module;

    public TitleAreaSecondClickHandler(TitleAreaModule titleAreaModule) {
        this.module = titleAreaModule;
    }

    /**
     * Static factory that wraps the given module in a new listener; every call returns a distinct
     * instance.
     */
    public static View.OnClickListener create(TitleAreaModule titleAreaModule) {
        Object[] objArr = {titleAreaModule};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "88347d15aae70942d8bc1b2c22afad1b", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "88347d15aae70942d8bc1b2c22afad1b");
        }
        return new TitleAreaSecondClickHandler(titleAreaModule);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b7007cd377e36c1061ced031844142a7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b7007cd377e36c1061ced031844142a7");
        } else {
            TitleAreaModule.handleSearchClick(this.module, view);
        }
    }
}
