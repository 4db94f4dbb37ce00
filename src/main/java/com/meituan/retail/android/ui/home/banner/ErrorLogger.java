/*
 * Single shared error action for the auto-scroll tick stream. startAutoScroll passes it as the
 * onError of subscribe, and call hands each error to BannerViewHolder.logError.
 */
package com.meituan.retail.android.ui.home.banner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorLogger implements Action1<Throwable> {

    public static ChangeQuickRedirect quickRedirect;
	/**
	 * Holds no state, so one eagerly created instance serves every subscription.
	 */
	private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "3594de88e6cc97245e99a865b0edb05e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "3594de88e6cc97245e99a865b0edb05e");
            return;
        }
        BannerDelegate.BannerViewHolder.logError(e);
    }
}
