/*
 * Turns one banner item and its pager container into a click listener. A tap on a banner page
 * passes the item, the container and the tapped view to NewUserBannerAdapter.onBannerClick.
 * NewUserBannerAdapter.instantiateItem creates one listener for each page through create.
 */
package com.meituan.retail.android.ui.home.newuser;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerClickListener implements View.OnClickListener {
    /**
     * Hot-patch hook used by every method below. When PatchProxy.isSupport accepts it for a call,
     * PatchProxy.accessDispatch runs instead of the local body.
     */
    public static ChangeQuickRedirect redirect;
    private final BannerItem item;
    private final ViewGroup group;

    public BannerClickListener(BannerItem bannerItem, ViewGroup viewGroup) {
        this.item = bannerItem;
        this.group = viewGroup;
    }

    /**
     * Static factory, so a patch can replace how the listener is built.
     */
    public static View.OnClickListener create(BannerItem bannerItem, ViewGroup viewGroup) {
        Object[] objArr = {bannerItem, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d031cc7162799656e0541dda7a88b414", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d031cc7162799656e0541dda7a88b414") : new BannerClickListener(bannerItem, viewGroup);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d9015c06e0e1decfeee25f49fea102e3", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d9015c06e0e1decfeee25f49fea102e3");
        } else {
            NewUserBannerAdapter.onBannerClick(this.item, this.group, view);
        }
    }
}
