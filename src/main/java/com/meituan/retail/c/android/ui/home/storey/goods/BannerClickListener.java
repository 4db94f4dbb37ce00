/*
 * Turns a click on a floor banner into a call to StoreyViewHolder.onBannerClick, carrying the
 * holder, banner and floor model captured when the listener was made. StoreyViewHolder.bindBanner
 * builds one through create on each bind and sets it on the banner image.
 */
package com.meituan.retail.c.android.ui.home.storey.goods;

import android.view.View;

import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.ui.home.storey.goods.StoreyGoodsViewBinder.StoreyViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BannerItem bannerItem;
    private final StoreyGoodsModel model;
    private final StoreyViewHolder viewHolder;

    public BannerClickListener(StoreyViewHolder viewHolder2, BannerItem bannerItem2, StoreyGoodsModel model2) {
        this.viewHolder = viewHolder2;
        this.bannerItem = bannerItem2;
        this.model = model2;
    }

    public static View.OnClickListener create(StoreyViewHolder viewHolder2, BannerItem bannerItem2, StoreyGoodsModel model2) {
        // Unless PatchProxy.isSupport reports a redirect through changeQuickRedirect, this factory
        // just wraps the three arguments in a new listener; otherwise PatchProxy.accessDispatch
        // supplies the result.
        if (!PatchProxy.isSupport(new Object[]{viewHolder2, bannerItem2, model2}, (Object) null, changeQuickRedirect, true, "19336d490237c0c42bf22980e734bf13", 4611686018427387904L)) {
            return new BannerClickListener(viewHolder2, bannerItem2, model2);
        }
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{viewHolder2, bannerItem2, model2}, (Object) null, changeQuickRedirect, true, "19336d490237c0c42bf22980e734bf13");
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9fb9ce7428a78e18bfd99895f97ca842", 4611686018427387906L)) {
            // The clicked view is passed on unchanged; navigation takes its context from the
            // holder's banner image instead.
            StoreyViewHolder.onBannerClick(this.viewHolder, this.bannerItem, this.model, v);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9fb9ce7428a78e18bfd99895f97ca842");
    }
}
