/*
 * Touch listener that bind installs on the banner ViewPager when two or more banners are shown. It
 * hands every event to BannerViewHolder.handleTouch, which pauses auto-scroll when a finger goes
 * down and restarts it when the finger lifts.
 */
package com.meituan.retail.android.ui.home.newuser;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect redirect;

    private final NewUserBannerBinder.BannerViewHolder holder;

    public BannerTouchListener(NewUserBannerBinder.BannerViewHolder bannerViewHolder) {
        this.holder = bannerViewHolder;
    }

    public static View.OnTouchListener create(NewUserBannerBinder.BannerViewHolder bannerViewHolder) {
        Object[] objArr = {bannerViewHolder};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "678443e767b619906b23604ef5c6a311", 4611686018427387904L) ? (View.OnTouchListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "678443e767b619906b23604ef5c6a311") : new BannerTouchListener(bannerViewHolder);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd3540077a7ab7b459f8183a9d12a67d", 4611686018427387904L)) {
            // Unboxes the patched result to the boolean that onTouch must return.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd3540077a7ab7b459f8183a9d12a67d")).booleanValue();
        }
        // The local handleTouch returns false in every case, so the event is not consumed here and
        // the ViewPager still receives it for swiping.
        return NewUserBannerBinder.BannerViewHolder.handleTouch(this.holder, view, motionEvent);
    }
}
