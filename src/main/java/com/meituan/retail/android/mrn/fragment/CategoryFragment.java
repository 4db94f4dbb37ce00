/*
 * Builds the category tab as an MRN container page. newInstance creates the fragment, the
 * inherited container lifecycle reads its route from e(), and onHiddenChanged only adds a log line
 * after the base handling. The route comes from the "/tab/category" model with main_tab=true
 * added.
 */
package com.meituan.retail.android.mrn.fragment;

import android.net.Uri;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.mall.android.mrn.router.MrnRouteHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryFragment extends MrnContainerFragment {
    public static ChangeQuickRedirect patchRedirect9;

    public static CategoryFragment newInstance() {
        // When PatchProxy.isSupport matches this call, the result of accessDispatch is returned
        // instead and the body below is skipped; the other methods here open with the same guard.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect9, true, "6df878bbe2e632ac5841c1a169bcb9fc", 4611686018427387904L)) {
            return (CategoryFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect9, true, "6df878bbe2e632ac5841c1a169bcb9fc");
        }
        return new CategoryFragment();
    }

    @Override // com.meituan.retail.android.mrn.fragment.MrnContainerFragment
    public Uri e() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, "2ac429bc875ec32c1829ac281ba4179f", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false, "2ac429bc875ec32c1829ac281ba4179f");
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        // The model's query parameters go into the builder first, so main_tab is appended after
        // whatever parameters the model contributes.
        MrnRouteHelper.appendQueryParams(MrnRouteHelper.getModel("/tab/category"), uriBuilder);
        return uriBuilder.appendQueryParameter("main_tab", "true").build();
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect9, false, "4c88834924d55255ab3a5cc065118569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect9, false, "4c88834924d55255ab3a5cc065118569");
            return;
        }
        super.onHiddenChanged(hidden);
        // The log tag differs from the class name, so log searches must use this tag.
        Logger2.info("TopCategoryTabFragment", "onHiddenChanged: " + hidden);
    }
}
