/*
 * Implements the home page provider hook by starting an early HomePoiManager.locatePoi request,
 * unless ExternalJumpIntercept reports that it is intercepting, in which case it logs and skips
 * the preload.
 */
package com.meituan.retail.c.android;

import android.support.annotation.Keep;

import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.spi.homepage.IHomePageProvider;
import com.meituan.retail.android.ui.home.HomePoiManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class HomePageProvider implements IHomePageProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void preloadPoiData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a74d42a37f29cf4e56d5d4ab0811b64b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a74d42a37f29cf4e56d5d4ab0811b64b");
            return;
        }
        // intent跳转拦截时, 不进行预加载.
        if (ExternalJumpIntercept.getInstance().isIntercepting()) {
            Logger2.info("retail_splash", "homePreloading# MainActivity is Running. do not preload.");
            return;
        }

        // The result goes to an EmptyPoiListener, so the caller receives nothing back; the numeric
        // and boolean arguments are passed as they stand.
        HomePoiManager.getInstance().locatePoi(0, "FROM_INIT_APP",
                new HomePoiManager.EmptyPoiListener(), false);
    }

    @Override
    public void init() {

    }
}
