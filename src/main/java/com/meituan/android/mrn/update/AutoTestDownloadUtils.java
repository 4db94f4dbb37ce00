/*
 * Keeps a static list of bundles and answers whether a given name and version pair is in it,
 * holding the class lock while it searches. isInitialized reports a static flag that this class
 * never changes. When a redirect is registered through changeQuickRedirect, PatchProxy runs it in
 * place of the method body.
 */
package com.meituan.android.mrn.update;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AutoTestDownloadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "AutoTestDownloadUtils";

    private static boolean initialized = false;
    private static List<Bundle> cachedBundles;
    private static int failCount;
    private static int pendingCount;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false if the cache is null or empty, or if either argument is empty. Otherwise it
     * returns true only when a non-null entry matches both strings exactly, so ("a", "1.0")
     * matches an entry for "a" at "1.0" but not one at "1.0.0".
     */
    public synchronized static boolean containsBundle(String bundleName, String bundleVersion) {
        if (PatchProxy.isSupport(new Object[]{bundleName, bundleVersion}, null, changeQuickRedirect, true, "23eacb47a606a43c78f211d7b455acf1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundleName, bundleVersion}, null, changeQuickRedirect, true, "23eacb47a606a43c78f211d7b455acf1");
        } else {
            if (cachedBundles == null || cachedBundles.size() <= 0)
                return false;
            if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion))
                return false;
            for (Bundle bundle : cachedBundles) {
                if (null != bundle && TextUtils.equals(bundleName, bundle.bundleName) && TextUtils.equals(bundleVersion, bundle.bundleVersion)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
