/*
 * Turns each auto-scroll tick into one page advance for a banner holder.
 * BannerViewHolder.startAutoScroll builds the action through create and subscribes it on the main
 * thread, and call forwards each tick to BannerViewHolder.advancePage.
 */
package com.meituan.retail.android.ui.home.banner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class AutoScrollTick implements Action1<Object> {

    public static ChangeQuickRedirect quickRedirect;
    private final BannerDelegate.BannerViewHolder viewHolder;

    public static Action1<Object> create(BannerDelegate.BannerViewHolder viewHolder) {
        // When PatchProxy.isSupport accepts the call, accessDispatch supplies the result and the
        // code below is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{viewHolder}, null, quickRedirect, true, "58d4d7bae22efe9834b918930ef299be", 4611686018427387904L)) {
            return (Action1<Object>) PatchProxy.accessDispatch(new Object[]{viewHolder}, null, quickRedirect, true, "58d4d7bae22efe9834b918930ef299be");
        }
        return new AutoScrollTick(viewHolder);
    }

    public AutoScrollTick(BannerDelegate.BannerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void call(Object tickcount) {
        if (PatchProxy.isSupport(new Object[]{tickcount}, this, quickRedirect, false, "2253c1d58cb51f7d91dc5bc36c6f7a86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tickcount}, this, quickRedirect, false, "2253c1d58cb51f7d91dc5bc36c6f7a86");
            return;
        }
        // The cast holds because Observable.interval emits Long counts; advancePage does not use
        // the count and moves one page.
        BannerDelegate.BannerViewHolder.advancePage(viewHolder, (Long) tickcount);
    }
}
