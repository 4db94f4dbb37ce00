/*
 * Process-wide entry object that lazily creates and caches one CustomManager and one
 * ApiErrorManager, and relays debug switching to PerformanceManager's static methods. Callers
 * obtain the singleton through getInstance, then call buildCustom or buildApiError, and when not
 * redirected each build method returns the same cached instance on later calls. Each public method
 * first checks changeQuickRedirect and, when PatchProxy supports the call, returns its dispatched
 * result instead.
 */
package com.meituan.android.common.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主入口类
 * Deprecated. use {@link PerformanceManager} instead.
 */
@Deprecated
public class MTPerformance {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String LOG_TAG = "MTPerformance.Main";
    /**
     * Created on the first getInstance call; the private constructor makes that the only way to
     * obtain an instance.
     */
    private static MTPerformance sManager = null;

    private MTPerformance() {

    }


    /**
     * Synchronized on the class, so two threads racing on the first call cannot both construct an
     * instance.
     */
    public static synchronized MTPerformance getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1857)) {
            return (MTPerformance) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1857);
        } else {
            if (sManager == null) {
                sManager = new MTPerformance();
            }
            return sManager;
        }
    }


    /**
     * Synchronized on this instance, so concurrent first calls share one CustomManager instead of
     * each creating its own.
     */
    public synchronized CustomManager buildCustom() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1858)) {
            return (CustomManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1858);
        } else {
            if (mCustomManager != null) {
                return mCustomManager;
            } else {
                mCustomManager = new CustomManager();
                return mCustomManager;
            }
        }
    }

    public synchronized ApiErrorManager buildApiError() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1859)) {
            return (ApiErrorManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1859);
        } else {
            if (mApiErrorManager != null) {
                return mApiErrorManager;
            } else {
                mApiErrorManager = new ApiErrorManager();
                return mApiErrorManager;
            }
        }
    }

    /**
     * Both debug switches act on PerformanceManager statically and touch no state of this object.
     */
    public void enableDebug() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1860)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1860);
        } else {
            PerformanceManager.enableDebug();
        }
    }

    public void disableDebug() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1861)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1861);
        } else {
            PerformanceManager.disableDebug();
        }
    }

    private CustomManager mCustomManager;

    private ApiErrorManager mApiErrorManager;
}
