/*
 * Tick callback for the banner auto-scroll timer. Each value emitted by the interval observable in
 * startAutoScroll is passed, together with the holder captured at creation, to
 * BannerViewHolder.advancePage, which moves the pager forward one page. Each start builds a new
 * instance, so an instance belongs to exactly one holder.
 */
package com.meituan.retail.android.ui.home.newuser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BannerTimerAction implements Action1 {
    public static ChangeQuickRedirect redirect;

    /**
     * The view holder whose pager is advanced. advancePage ignores the tick value itself.
     */
    private final NewUserBannerBinder.BannerViewHolder holder;

    public BannerTimerAction(NewUserBannerBinder.BannerViewHolder bannerViewHolder) {
        this.holder = bannerViewHolder;
    }

    public static Action1 create(NewUserBannerBinder.BannerViewHolder bannerViewHolder) {
        Object[] objArr = {bannerViewHolder};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3c21f18cd7f3e026e8a8680ec06837fc", 4611686018427387904L) ? (Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3c21f18cd7f3e026e8a8680ec06837fc") : new BannerTimerAction(bannerViewHolder);
    }

    @Override
    public void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d9b64482219b71254955335f672ce50f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d9b64482219b71254955335f672ce50f");
        } else {
            NewUserBannerBinder.BannerViewHolder.advancePage(this.holder, obj);
        }
    }
}
