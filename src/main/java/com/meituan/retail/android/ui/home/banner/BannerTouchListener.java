/*
 * Adapts View.OnTouchListener to BannerViewHolder.handleTouch, so touches on the pager pause and
 * resume auto-scroll; setBanners installs a new one through create on each bind.
 */
package com.meituan.retail.android.ui.home.banner;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holder whose tick stream this listener pauses and resumes; it is fixed at construction.
     */
    private final BannerDelegate.BannerViewHolder viewHolder;

    public static View.OnTouchListener create(final BannerDelegate.BannerViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, null, quickRedirect, true, "325636521d7c7cce55645bf81e614dfd", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{viewHolder}, null, quickRedirect, true, "325636521d7c7cce55645bf81e614dfd");
        }
        return new BannerTouchListener(viewHolder);
    }

    public BannerTouchListener(final BannerDelegate.BannerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Returns what handleTouch returns. Its own body returns false, so the ViewPager still gets
     * the event and can scroll.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, quickRedirect, false, "2ad59dd25014233dcc2a4c3e235ce8ad", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, quickRedirect, false, "2ad59dd25014233dcc2a4c3e235ce8ad");
        }
        return BannerDelegate.BannerViewHolder.handleTouch(viewHolder, view, event);
    }
}
