/*
 * Binds one banner item and its list index to a click handler. BannerPagerAdapter.createItemView
 * gets an instance through the static create factory and sets it on a page's image. Each click is
 * then passed to the adapter's onItemClicked together with the stored item, index and clicked
 * view.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Helper class to dispatch item clicks to the owner adapter.
 */
public final class BannerClickListener implements View.OnClickListener {
    /**
     * Static hook given to PatchProxy.isSupport. When that call accepts, the method body is
     * skipped and PatchProxy.accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BannerPagerAdapter adapter;
    private final BannerView.BannerItem2 item;
    /**
     * This is the index into the adapter's item list, already reduced by the modulo in
     * instantiateItem. It is not the pager's virtual position.
     */
    private final int position;

    public BannerClickListener(BannerPagerAdapter adapter, BannerView.BannerItem2 item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public static View.OnClickListener create(BannerPagerAdapter adapter, BannerView.BannerItem2 item, int position) {
        Object[] args = {adapter, item, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "293c5c4be5ac80c0ea8c92b15032898e", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "293c5c4be5ac80c0ea8c92b15032898e");
        }
        return new BannerClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "49456748fd67877cff8ecb8deb1604aa", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "49456748fd67877cff8ecb8deb1604aa");
            return;
        }
        adapter.onItemClicked(this.item, this.position, view);
    }
}
