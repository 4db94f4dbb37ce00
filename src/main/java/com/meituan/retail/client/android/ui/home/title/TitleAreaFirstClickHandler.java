/*
 * Click listener for a title-area view that holds one TitleAreaModule and forwards each click,
 * with the clicked view, to TitleAreaModule.handleToolBoxClick, unless PatchProxy reports a
 * redirect, in which case that dispatch runs instead.
 */
package com.meituan.retail.client.android.ui.home.title;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitleAreaFirstClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the constructor and passed back as the first argument of the static handler, so
     * clicks act on the module this listener was created for.
     */
    private final TitleAreaModule module;

    public TitleAreaFirstClickHandler(TitleAreaModule titleAreaModule) {
        this.module = titleAreaModule;
    }

    /**
     * Static factory returning a new listener for the given module; each call creates a separate
     * instance.
     */
    public static View.OnClickListener create(TitleAreaModule titleAreaModule) {
        Object[] objArr = {titleAreaModule};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2c91ad5ee0cc2d8668210562ad82e34f", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2c91ad5ee0cc2d8668210562ad82e34f");
        }
        return new TitleAreaFirstClickHandler(titleAreaModule);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f0d985374660341e0a62b09f5dc69ad8", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f0d985374660341e0a62b09f5dc69ad8");
        } else {
            TitleAreaModule.handleToolBoxClick(this.module, view);
        }
    }
}
