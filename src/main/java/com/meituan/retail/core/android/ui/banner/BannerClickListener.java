/*
 * Keeps the adapter, container and real banner position captured when a page is built, and on a
 * tap hands them to BannerAdapter.onItemClick, which calls the adapter's onBannerClick.
 */
package com.meituan.retail.core.android.ui.banner;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final BannerAdapter adapter;
    private final ViewGroup group;
    /**
     * Real list index, already reduced modulo the item count by instantiateItem.
     */
    private final int position;

    public BannerClickListener(BannerAdapter bannerAdapter, ViewGroup viewGroup, int i) {
        this.adapter = bannerAdapter;
        this.group = viewGroup;
        this.position = i;
    }

    /**
     * Factory used by instantiateItem; unless a PatchProxy redirect supplies the listener, each
     * call builds a new instance.
     */
    public static View.OnClickListener create(BannerAdapter bannerAdapter, ViewGroup viewGroup, int i) {
        Object[] objArr = {bannerAdapter, viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6ed0c17b7e41167a74b815879f774285", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6ed0c17b7e41167a74b815879f774285");
        }
        return new BannerClickListener(bannerAdapter, viewGroup, i);
    }

    /**
     * The clicked view is passed along with the three values stored at construction.
     */
    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c4d2ca5853a36d055b9f3b729cb9ba1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c4d2ca5853a36d055b9f3b729cb9ba1");
        } else {
            BannerAdapter.onItemClick(this.adapter, this.group, this.position, view);
        }
    }
}
