/*
 * Error callback for the banner auto-scroll timer subscription. One shared instance receives the
 * Throwable and passes it to BannerViewHolder.onTimerError.
 */
package com.meituan.retail.android.ui.home.newuser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BannerErrorAction implements Action1 {
    public static ChangeQuickRedirect redirect;

    /**
     * The action keeps no state, so one instance serves every subscription that startAutoScroll
     * creates.
     */
    private static final BannerErrorAction INSTANCE = new BannerErrorAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a2adeccd30ae8881649d9f3b5097dfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a2adeccd30ae8881649d9f3b5097dfb");
        } else {
            // RxJava passes a Throwable to an error action, so this cast holds.
            NewUserBannerBinder.BannerViewHolder.onTimerError((Throwable) obj);
        }
    }
}
