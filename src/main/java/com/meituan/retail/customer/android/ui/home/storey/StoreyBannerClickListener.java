/*
 * Carries one banner, its floor and the view holder showing it, and turns a click on the banner
 * into a call to StoreyViewHolder.onBannerClick with those three values. Binding code gets a fresh
 * instance from create each time a banner is bound.
 */
package com.meituan.retail.customer.android.ui.home.storey;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StoreyBannerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All three references are final and set once, so a click always reports the banner and floor
     * that were bound when the listener was created.
     */
    private final StoreyViewBinder.StoreyViewHolder viewHolder;
    private final BannerItem bannerItem;
    private final StoreyFloor floor;

    public StoreyBannerClickListener(@NonNull final StoreyViewBinder.StoreyViewHolder viewHolder, @NonNull final BannerItem bannerItem, @NonNull final StoreyFloor floor) {
        this.viewHolder = viewHolder;
        this.bannerItem = bannerItem;
        this.floor = floor;
    }

    /**
     * A static factory returning the plain View.OnClickListener type. It goes through PatchProxy
     * first, and only when that path is not taken does it build the listener.
     */
    public static View.OnClickListener create(@NonNull final StoreyViewBinder.StoreyViewHolder viewHolder, @NonNull final BannerItem bannerItem, @NonNull final StoreyFloor floor) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, bannerItem, floor}, null, changeQuickRedirect, true, "1c592534feac87a539829f6f24a0b876", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{viewHolder, bannerItem, floor}, null, changeQuickRedirect, true, "1c592534feac87a539829f6f24a0b876");
        }
        return new StoreyBannerClickListener(viewHolder, bannerItem, floor);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7a52157f0b9fb9faebe629889f47c578", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7a52157f0b9fb9faebe629889f47c578");
            return;
        }
        // Passes the clicked view along unchanged. Reporting and navigation happen in
        // onBannerClick.
        StoreyViewBinder.StoreyViewHolder.onBannerClick(viewHolder, bannerItem, floor, v);
    }
}
