/*
 * Adapts View.OnTouchListener to BannerView. The static create factory builds an instance, which
 * setViewPagerListener installs on the view pager. onTouch hands every event to handleTouch and
 * returns its result.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Helper class to wrap up dispatching touch events to the owner view.
 */
public final class BannerTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The owning banner, whose auto-play is paused and resumed by the touch events passed to it.
     */
    private final BannerView bannerView;

    public BannerTouchListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public static View.OnTouchListener create(BannerView bannerView) {
        Object[] args = {bannerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e1e424c9395447e630b264a61480c62e", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "e1e424c9395447e630b264a61480c62e");
        }
        return new BannerTouchListener(bannerView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Object[] args = {v, event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "05ed160386662c6674cb92a6cf55b0bc", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "05ed160386662c6674cb92a6cf55b0bc");
        }
        // The body of handleTouch returns false, so the event is not consumed and the pager still
        // receives it for swiping.
        return bannerView.handleTouch(v, event);
    }

}
