/*
 * Click listener for a title-area view that stores one TitleAreaModule and routes each click, with
 * the clicked view, to TitleAreaModule.handleLocationClick, except when PatchProxy reports a
 * redirect and dispatches the click there instead.
 */
package com.meituan.retail.client.android.ui.home.title;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitleAreaThirdClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned once in the constructor and given to the static handler as its first argument, so
     * each click acts on the module this listener was created for.
     */
    private final TitleAreaModule module;

    public TitleAreaThirdClickHandler(TitleAreaModule titleAreaModule) {
        this.module = titleAreaModule;
    }

    /**
     * Static factory producing a new listener around the given module; separate calls yield
     * separate instances.
     */
    public static View.OnClickListener create(TitleAreaModule titleAreaModule) {
        Object[] objArr = {titleAreaModule};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0212ae9fbfbd866a356a0376d9bb1cd5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0212ae9fbfbd866a356a0376d9bb1cd5");
        }
        return new TitleAreaThirdClickHandler(titleAreaModule);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a844d47aaa53a0315cd7feff3e65af8f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a844d47aaa53a0315cd7feff3e65af8f");
        } else {
            TitleAreaModule.handleLocationClick(this.module, view);
        }
    }
}
