/*
 * Registers the app's own native modules and view managers with React Native. The host adds this
 * package to its React instance, which calls createNativeModules and createViewManagers to get the
 * objects JavaScript can reach. Each call builds fresh instances, and every native module receives
 * the same ReactApplicationContext. Both methods first let PatchProxy supply a replacement result.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.retail.c.android.mrn.bridges.snapshot.RNViewShotModule;
import com.meituan.retail.c.android.mrn.views.RETIconRainViewManager;
import com.meituan.retail.c.android.mrn.views.RETMarqueeViewManager;
import com.meituan.retail.c.android.mrn.views.RETPullRefreshViewManager;
import com.meituan.retail.c.android.mrn.views.RETScanViewManager;
import com.meituan.retail.c.android.mrn.views.RETTextViewManager;
import com.meituan.retail.c.android.mrn.views.TagViewManager;
import com.meituan.retail.android.mrn.views.pullrefresh.PullRefreshViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class BridgePackage implements ReactPackage {

    /**
     * Static slot passed to each PatchProxy check in this class and shared by all of its
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // When PatchProxy reports a replacement for this method, its list is returned and none of
        // the modules below are created.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "bf7a6f64393c7b07483f0df76f43b11e", 4611686018427387904L)) {
            return (List<NativeModule>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "bf7a6f64393c7b07483f0df76f43b11e");
        }
        // Twelve modules, each bound to reactContext. Their getName values must all differ,
        // because React Native refuses two modules with one name unless overriding is allowed.
        // Arrays.asList returns a fixed-size list, so callers cannot add to it.
        return Arrays.<NativeModule>asList(
                new EnvironmentModule(reactContext),
                new RETPoiServiceModule(reactContext),
                new UserProfileModule(reactContext),
                new ShoppingCartModule(reactContext),
                new GraphicsModule(reactContext),
                new LXReporterModule(reactContext),
                new PageTraceModule(reactContext),
                new OrderModule(reactContext),
                new TabManagerModule(reactContext),
                new BusinessDialogModule(reactContext),
                new RNViewShotModule(reactContext),
                new RETShoppingCart(reactContext));

    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "c652e03dbb75ec1e05a3e4b59ee778aa", 4611686018427387904L)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "c652e03dbb75ec1e05a3e4b59ee778aa");
        }
        // Seven view managers. Unlike the modules, they take no context, and React Native matches
        // each to its JavaScript component by the manager's own name.
        return Arrays.<ViewManager> asList(
                new RETPullRefreshViewManager(),
                new RETTextViewManager(),
                new RETMarqueeViewManager(),
                new TagViewManager(),
                new RETIconRainViewManager(),
                new PullRefreshViewGroupManager(),
                new RETScanViewManager()
        );
    }
}
