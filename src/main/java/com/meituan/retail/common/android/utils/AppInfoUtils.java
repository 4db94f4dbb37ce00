/*
 * Reads and caches facts about the running app. Version code, version name and package name come
 * from the package manager in one batch, channel and mthash come from ChannelReader, and the build
 * hash is computed from the installed APK's signing certificate. Cached values sit in static
 * fields, and each getter returns the cache when it is set and otherwise fills it, so only the
 * first successful call pays for a package-manager or file read. cacheAppInfo, getChannel and
 * getMtHash are synchronized on the class, while the version and package getters check their
 * fields without the lock and take it only through cacheAppInfo.
 */
package com.meituan.retail.common.android.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public class AppInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means not loaded; getVersionCode treats any positive value as cached, so a failed load
     * leaves 0 and the next call tries again.
     */
    private static int versionCode = 0;
    private static String versionName;
    private static String packageName;
    /**
     * Stays null until a getChannel call off the main thread fills it; once it holds a non-empty
     * value it is never read again from ChannelReader.
     */
    private static String channel;
    /**
     * Filled lazily by getMtHash; a null or empty value is fetched again on the next call.
     */
    private static String mtHash;

    /**
     * Fills versionName, versionCode and packageName together from one PackageInfo lookup, so
     * whichever getter runs first loads all three. The package name comes from a ComponentName
     * built on the context. A lookup failure is only logged, and the fields keep their previous
     * values.
     */
    private synchronized static void cacheAppInfo(Context context) {
        // When PatchProxy reports a patch for this method, the call is dispatched there and the
        // body below is skipped; every other method with this check follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "af791c3f0f067fb5cc7f81006fbfc7a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "af791c3f0f067fb5cc7f81006fbfc7a6");
            return;
        }
        try {
            ComponentName componentName = new ComponentName(context, "");
            // Flags 0 ask for the basic PackageInfo fields only, which include the three values
            // copied below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(componentName.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
        } catch (Exception throwable) {
            Logger2.error("throwable", "", throwable);
        }
    }

    public static int getVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c9a2662362afb7479841c1a8cde95ddc", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c9a2662362afb7479841c1a8cde95ddc");
        }
        try {
            // Any positive code counts as cached. With zero the shared loader runs and the field
            // is returned whatever it then holds, so a failed load yields 0.
            if (versionCode > 0)
                return versionCode;
            cacheAppInfo(context);
        } catch (Exception throwable) {
            Logger2.error("throwable", "", throwable);
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "595c05daf1678845db75c3c46d9cdddd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "595c05daf1678845db75c3c46d9cdddd");
        }
        try {
            // Null or empty means not loaded yet; after a failed load the method can still return
            // null.
            if (!TextUtils.isEmpty(versionName)) {
                return versionName;
            }
            cacheAppInfo(context);
        } catch (Exception throwable) {
            Logger2.error("throwable", "", throwable);
        }
        return versionName;
    }

    public static String getPackageName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6081e6e96f8bd5af1e164b587d5790f8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6081e6e96f8bd5af1e164b587d5790f8");
        }
        try {
            if (!TextUtils.isEmpty(packageName))
                return packageName;
            cacheAppInfo(context);
        } catch (Exception e) {
            Logger2.error("throwable", "", e);
        }
        return packageName;
    }

    /**
     * Hash that tells this build apart: the signature hash of the installed APK, or null when the
     * APK path is unknown.
     */
    public static String getBuildHash() {
        // The path is read through the application context rather than a caller's context, so the
        // method needs no arguments; sourceDir names the APK the running package was installed
        // from.
        String apk = AppDelegate.getAppContext().getApplicationInfo().sourceDir;
        return apk == null ? null : getApkSignatureHash(new File(apk));
    }

    /**
     * Returns the Md5Utils.bytesMd5 digest of the first non-null signature in the APK at f. It
     * returns null when the file is missing or reading it throws, and an empty string when the
     * archive reports no usable signature, so callers can tell an unreadable file from one with no
     * signature.
     */
    public static String getApkSignatureHash(File f) {
        if (PatchProxy.isSupport(new Object[]{f}, null, changeQuickRedirect, true, "1a7ec6fdce5108e77683afacf347537e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{f}, null, changeQuickRedirect, true, "1a7ec6fdce5108e77683afacf347537e");
        }
        PackageManager pm = AppDelegate.getAppContext().getPackageManager();
        if (!f.exists())
            return null;
        try {
            // GET_SIGNATURES makes the package manager parse the archive's certificates; when the
            // archive cannot be parsed the call returns null, the dereference below throws, and
            // the catch turns that into a logged null result.
            PackageInfo info = pm.getPackageArchiveInfo(f.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            info.applicationInfo.sourceDir = f.getAbsolutePath();
            info.applicationInfo.publicSourceDir = f.getAbsolutePath();
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return "";
            }
            // Only the first non-null certificate is hashed and any further signers are ignored;
            // if every entry is null the loop falls through to the empty string.
            for (Signature s : signatures) {
                if (s != null) {
                    return Md5Utils.bytesMd5(s.toByteArray());
                }
            }
        } catch (Exception e) {
            Logger2.error("throwable", "", e);
            return null;
        }
        return "";
    }

    /**
     * Returns the cached channel when it is non-empty. Otherwise ChannelReader is read only off
     * the main thread, with a fixed default when it yields null. On the main thread with an empty
     * cache nothing is read, and the field is returned as is, which is null before any background
     * read. Because the method is synchronized, a second thread waits for the first and then finds
     * the cache filled, unless the reader returned an empty string.
     */
    @NonNull
    public synchronized static String getChannel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d1e452555f613265f86af241c0ad2566", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d1e452555f613265f86af241c0ad2566");
        }
        // The thread and the cached value are logged on every call, so the log shows whether an
        // empty result came from a main-thread call.
        Logger2.info("retail_performance", "getChannel: " + Logger2.threadInfo() + ", sChannelCache:" + channel, new Object[0]);
        if (!TextUtils.isEmpty(channel))
            return channel;
        // 主线程中不读取渠道, 直接返回缓存值
        final boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (!isMain) {
            channel = com.meituan.android.common.channel.ChannelReader.getChannel(AppDelegate.getAppContext());
            if (channel == null) {
                channel = "meituan";
            }
        }
        return channel;
    }

    /**
     * Reads the mthash entry through ChannelReader on any thread whenever the cache is null or
     * empty, and caches it; an empty or null answer is not remembered, so the read repeats on the
     * next call.
     */
    public synchronized static String getMtHash() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "330e723bfc094aaf1e053dc208716036", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "330e723bfc094aaf1e053dc208716036");
        }
        if (TextUtils.isEmpty(mtHash)) {
            mtHash = com.meituan.android.common.channel.ChannelReader.getChannelInfo(AppDelegate.getAppContext(), "mthash");
        }
        return mtHash;
    }

    /**
     * The packageName parameter shadows the static field of the same name, and only the parameter
     * is compared. The whole installed list is fetched on each call and scanned for an exact,
     * case-sensitive match, and a null list or no match gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, "080f997099a3e68fabd1985144a330ed", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, "080f997099a3e68fabd1985144a330ed");
        }
        boolean isInstalled = false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }
}
