package com.sankuai.waimai.router.generated;

import com.meituan.retail.elephant.initimpl.router.action.FacePayAction;
import com.meituan.retail.elephant.initimpl.router.action.WebInternalUrlAction;
import com.meituan.retail.elephant.initimpl.router.action.MmpTransferAction;
import com.meituan.retail.elephant.initimpl.router.action.WebWithParamsAction;
import com.meituan.retail.elephant.initimpl.router.action.AppUpdateAction;
import com.meituan.retail.c.android.router.action.WalletAction;
import com.meituan.retail.elephant.initimpl.router.action.share.ShareAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Implements IUriAnnotationInit so the router can call init to load these routes into its
 * registry.
 */
public class UriRouter_RouterUri_297a80b5e846eac8c857d0d6036ffdee implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void init(UriAnnotationHandler registry) {
        if (PatchProxy.isSupport(new Object[]{registry}, this, changeQuickRedirect, false, "4adc951c1f7b8fbae6e05bbde8861834", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{registry}, this, changeQuickRedirect, false, "4adc951c1f7b8fbae6e05bbde8861834");
            return;
        }
        // Each route gets its own action instance created here, so no handler object is shared
        // between paths; /web and /web/internal/uri are registered as separate paths.
        registry.register("", "www.retail.com", "/barcodecashier/launch", new com.meituan.retail.elephant.initimpl.router.action.BarcodeCashierAction(), true);
        registry.register("", "www.retail.com", "/mmp", new MmpTransferAction(), true);
        registry.register("", "www.retail.com", "/wallet", new WalletAction(), true);
        registry.register("", "www.retail.com", "/face_pay", new FacePayAction(), true);
        registry.register("", "www.retail.com", "/web/internal/uri", new WebInternalUrlAction(), true);
        // This is the only registration in this method with false as the fifth argument; every
        // other route passes true.
        registry.register("", "www.retail.com", "/share", new ShareAction(), false);
        registry.register("", "www.retail.com", "/web", new WebWithParamsAction(), true);
        registry.register("", "www.retail.com", "/updateCheck", new AppUpdateAction(), true);
    }
}
