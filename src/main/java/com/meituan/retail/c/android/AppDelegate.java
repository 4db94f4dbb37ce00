/*
 * Holds process-wide app state in one eagerly created instance and exposes it through static
 * methods. init stores the application context, AppInfo and ConfigProvider once, and the getters
 * and package-name checks read those fields afterwards. getAppInfo, and every check built on it,
 * throws a RuntimeException until init has run. Debug-only helpers look up a developer utility
 * class by reflection and fall back to the input, or to false, whenever debug mode is off or the
 * lookup fails. Many methods first ask PatchProxy whether a replacement is registered and, if so,
 * dispatch to it instead of running their own body.
 */
package com.meituan.retail.c.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.dfingerprint.DeviceInfo;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.app.AppInfo;
import com.meituan.retail.c.android.app.config.ConfigProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

@LogComponent(clazz = "AppDelegate", module = "base")
public class AppDelegate {

    /**
     * Redirect target passed to every PatchProxy check in this class; when PatchProxy reports
     * support, the method returns whatever accessDispatch yields and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The single instance is built when this holder class is first touched, through the private
     * getInstance, and its constructor creates the logger used by resolveUrl and
     * isDefaultEnvironment.
     */
    public static class InstanceHolder {
        private static AppDelegate instance = new AppDelegate();

        public static AppDelegate getInstance() {
            return instance;
        }
    }

    /**
     * Set by the first init call and never cleared, so later init calls are ignored even when they
     * pass different values.
     */
    private static boolean initialized = false;

    private Context appContext;
    private DeviceInfo fingerprint;
    private AppInfo appInfo;
    private ConfigProvider appConfig;

    private Logger2 logger;

    /**
     * 初始化
     */
    public static void init(Context context, AppInfo appInfo, ConfigProvider appConfig) {
        if (PatchProxy.isSupport(new Object[]{context, appInfo, appConfig}, null, patchRedirect, true, "3a9d97bce9c48c6c4e1e13afcf78e342", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, appInfo, appConfig}, null, patchRedirect, true, "3a9d97bce9c48c6c4e1e13afcf78e342");
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        // Only the application context is kept, so an Activity passed in is not retained past its
        // own lifetime.
        getInstance().appContext = context.getApplicationContext();
        getInstance().appInfo = appInfo;
        getInstance().appConfig = appConfig;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static DeviceInfo getFingerprint() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "f46af2d2b3b8c8e78c01a986d180ac13", 4611686018427387904L)) {
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "f46af2d2b3b8c8e78c01a986d180ac13");
        } else {
            return getInstance().fingerprint;
        }
    }

    /**
     * 全局的context
     *
     * @return context
     */
    public static Context getAppContext() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "9bf1355132962daaf0666c30eaf5f8f2", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "9bf1355132962daaf0666c30eaf5f8f2");
        } else {
            return getInstance().appContext;
        }
    }

    /**
     * Reports AppInfo.isDebug(), but before init appInfo is null and the result is false rather
     * than an exception, so this is usable earlier than getAppInfo; isDebug, isTrackingEnabled,
     * isMrnDevPanelEnabled, resolveUrl and isDefaultEnvironment all depend on it.
     */
    public static boolean isFeatureEnabled() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "c19c2bb3340004989826ee0d2f895de6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "c19c2bb3340004989826ee0d2f895de6");
        } else if (getInstance().appInfo == null) {
            return false;
        } else {
            return getInstance().appInfo.isDebug();
        }
    }

    public static String prependBaseUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "264371b0649ef73565f8fb03b45d27ec", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "264371b0649ef73565f8fb03b45d27ec");
        } else if (getAppInfo() == null) {
            return url;
        } else {
            // Plain concatenation with no separator handling: base "h/" and url "p" give "h/p".
            // getAppInfo throws if init has not run.
            return getAppInfo().getBaseUrl().concat(url);
        }
    }

    /**
     * Created lazily by getMainHandler and then reused for every later call.
     */
    private Handler mainHandler;

    /**
     * Returns one Handler bound to the main looper, so work posted through it runs on the UI
     * thread whatever thread the caller is on.
     */
    public static Handler getMainHandler() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "4100068d30bc7de4e604892188fd14b0", 4611686018427387904L)) {
            return (Handler) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "4100068d30bc7de4e604892188fd14b0");
        }
        if (getInstance().mainHandler == null) {
            getInstance().mainHandler = new Handler(Looper.getMainLooper());
        }
        return getInstance().mainHandler;
    }

    public AppDelegate() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "0c2cb0a529dc4ee23a51d99575ea62eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "0c2cb0a529dc4ee23a51d99575ea62eb");
        } else {
            logger = Logger2.LoggerFactory.getLogger(AppDelegate.class);
        }
    }

    public static String resolveUrl(String originUrl, String schema) {
        if (PatchProxy.isSupport(new Object[]{originUrl, schema}, null, patchRedirect, true, "0196d38b67a3024f4b882feb7ddd5da2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, schema}, null, patchRedirect, true, "0196d38b67a3024f4b882feb7ddd5da2");
        }
        // Outside debug builds the URL passes through untouched and no reflection is attempted.
        if (!isFeatureEnabled()) {
            return originUrl;
        }
        // The utility class is looked up by name, so builds without it land in the catch and
        // return originUrl; a failed method lookup, invocation or cast is handled the same way.
        try {
            Class<?> onekey = Class.forName("com.meituan.dev.utils.OneKeyUtil");
            Method getRuleUrl = onekey.getDeclaredMethod("getRuleUrl", Context.class, String.class, String.class);
            String ruleUrl = (String) getRuleUrl.invoke(null, getAppContext(), originUrl, schema);
            getInstance().logger.info("url:" + originUrl + " to \n" + ruleUrl);
            return ruleUrl;
        } catch (Exception e) {
            return originUrl;
        }
    }

    public static boolean isDefaultEnvironment() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "075af11c5da11d010feba063721ce4f4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "075af11c5da11d010feba063721ce4f4");
        }
        if (!isFeatureEnabled()) {
            return false;
        }
        // A missing class, a failed invoke, or a null result (which throws when unboxed to
        // boolean) all reach the catch and yield false.
        try {
            Class<?> onekey = Class.forName("com.meituan.dev.utils.OneKeyUtil");
            Method isDefaultEnv = onekey.getDeclaredMethod("isDefaultEnv", Context.class);
            boolean defEnv = (boolean) isDefaultEnv.invoke(null, getAppContext());
            getInstance().logger.info("isDefaultEnv:" + defEnv);
            return defEnv;
        } catch (Exception e) {
            return false;
        }
    }

    public static AppInfo getAppInfo() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "19c765139350260dc050a430e0d2e43a", 4611686018427387904L)) {
            return (AppInfo) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "19c765139350260dc050a430e0d2e43a");
        }
        // Unlike isFeatureEnabled, this throws before init, so isMainApp, isRetailVApp,
        // isRetailCApp and every check built on them require init to have run.
        if (getInstance().appInfo == null) {
            throw new RuntimeException("please initialize first !");
        }
        return getInstance().appInfo;
    }

    public static boolean isMainApp() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "9b8bb09614df04b963592005613a0df4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "9b8bb09614df04b963592005613a0df4");
        }
        // Exact, case-sensitive match against one fixed package name; the constant is on the left,
        // so a null package name yields false rather than an exception.
        return "com.sankuai.meituan".equals(getAppInfo().getPackageName());
    }

    public static boolean isRetailVApp() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "d80e8809e58d78670a42d56859757edf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "d80e8809e58d78670a42d56859757edf");
        }
        return "com.meituan.retail.v.android".equals(getAppInfo().getPackageName());
    }

    public static boolean isRetailCApp() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "84dcd24f9480c01830d4d54793d45243", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "84dcd24f9480c01830d4d54793d45243");
        }
        return "com.meituan.retail.c.android".equals(getAppInfo().getPackageName());
    }

    // The checks below name the same facts as the package checks above: the app running inside
    // the group host app, a partner app, or a debug build.
    public static boolean isGroupApp() {
        // This and the next five methods each return isMainApp() unchanged, so changing that one
        // check changes all six.
        return isMainApp();
    }

    public static boolean isSankuaiApp() {
        return isMainApp();
    }

    public static boolean isHostAppMode() {
        return isMainApp();
    }

    public static boolean isEmbeddedMode() {
        return isMainApp();
    }

    public static boolean usesConfiguredHost() {
        return isMainApp();
    }

    public static boolean isHostRestricted() {
        return isMainApp();
    }

    public static boolean isPartnerApp() {
        // True for any package matching none of the three fixed names, for example "x.y"; like the
        // checks it calls, it throws before init.
        return !isMainApp() && !isRetailVApp() && !isRetailCApp();
    }

    /**
     * isDebug, isTrackingEnabled and isMrnDevPanelEnabled all return isFeatureEnabled(), so they
     * are false until init has supplied an AppInfo.
     */
    public static boolean isDebug() {
        return isFeatureEnabled();
    }

    public static boolean isTrackingEnabled() {
        return isFeatureEnabled();
    }

    public static boolean isMrnDevPanelEnabled() {
        return isFeatureEnabled();
    }

    private static AppDelegate getInstance() {
        // The static accessors reach the shared instance through here rather than through
        // InstanceHolder directly.
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "d6040cc6857cdc4cdd5e4801eefb43f8", 4611686018427387904L)) {
            return (AppDelegate) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "d6040cc6857cdc4cdd5e4801eefb43f8");
        }
        return InstanceHolder.getInstance();
    }
}
