/*
 * Gathers device and app facts for reporting, and offers a deflate compressor and a label lookup
 * for a network code. The version, package name, SIM operator, token and process name getters each
 * cache their answer in a static field. They call an Inner method only while that field is empty,
 * so an empty or null result is never kept and the lookup is retried on the next call. The Inner
 * methods turn a null context or any thrown error into an empty string. deflateCompress relies on
 * safeClose to release its stream.
 */
package com.meituan.android.common.kitefly.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.c;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.zip.Deflater;

public class CommonUtils {
    private static String APP_VERSION;
    private static String MCCMNC;
    private static String PACKAGE_NAME;
    /**
     * PROCESSNAME and TOKEN are public and writable, so any code that sets a non-empty value stops
     * the matching getter from querying again.
     */
    public static String PROCESSNAME;
    public static String TOKEN;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the value c.b(context) returns; keys -2 through 4 map to labels for unknown, none,
     * Wi-Fi, wap, 2G, 3G and 4G.
     */
    private static SparseArray<String> types;

    static {
        // types is created only on the unpatched path of this class initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9606a184514ab3291b4712c04bceda23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9606a184514ab3291b4712c04bceda23", new Class[0], Void.TYPE);
        } else {
            types = new SparseArray<>();
            types.put(-2, "未知网络状态");
            types.put(-1, "没有网络");
            types.put(0, "WIFI网络");
            types.put(1, "wap");
            types.put(2, "2G网络");
            types.put(3, "3G网络");
            types.put(4, "4G网络");
        }
    }

    public CommonUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bde0c13bb373548250efb42728a4cd23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bde0c13bb373548250efb42728a4cd23", new Class[0], Void.TYPE);
        }
    }

    public static boolean isWifiConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fa0e79ed2e20a39530a01febdedac2ab", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fa0e79ed2e20a39530a01febdedac2ab", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            try {
                // getActiveNetworkInfo gives null when no network is active, which the next check
                // reports as false; a missing service throws and is caught as false.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo ni = cm.getActiveNetworkInfo();
                Binder.flushPendingCommands();
                // Type 1 is ConnectivityManager.TYPE_WIFI; a Wi-Fi network that is not available
                // still counts as not connected.
                if (ni == null || ni.getType() != 1 || !ni.isAvailable()) {
                    return false;
                }
                return true;
            } catch (Throwable th) {
                return false;
            }
        }
    }

    public static String obtainAppVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "dda0a6a6481c5d0436a2247035f6ebcc", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "dda0a6a6481c5d0436a2247035f6ebcc", new Class[]{Context.class}, String.class);
        }
        // Not synchronized, so concurrent first calls may each run the Inner lookup, and the last
        // write wins.
        if (TextUtils.isEmpty(APP_VERSION)) {
            APP_VERSION = obtainAppVersionInner(context);
        }
        return APP_VERSION;
    }

    private static String obtainAppVersionInner(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c9969d2b54e67c11161b421258cc6d26", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c9969d2b54e67c11161b421258cc6d26", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        }
        String version = "";
        try {
            // versionName may itself be null, which the caching getter treats the same as empty.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Exception e) {
            // version stays empty
        }
        return version;
    }

    public static String obtainPackageName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7ed7d9a4ca6579127980b62f9de6fc92", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7ed7d9a4ca6579127980b62f9de6fc92", new Class[]{Context.class}, String.class);
        }
        if (TextUtils.isEmpty(PACKAGE_NAME)) {
            PACKAGE_NAME = obtainPackageNameInner(context);
        }
        return PACKAGE_NAME;
    }

    private static String obtainPackageNameInner(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "26952f0bd84666a45854d14ef0673f59", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "26952f0bd84666a45854d14ef0673f59", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        }
        String packageName = "";
        try {
            // If the application context is null the call throws, and the empty default is
            // returned.
            packageName = context.getApplicationContext().getPackageName();
        } catch (Exception e) {
            // package name stays empty
        }
        return packageName;
    }

    public static String obtainMccmnc(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "45fbeab9d83c03bec86bac5308f20661", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "45fbeab9d83c03bec86bac5308f20661", new Class[]{Context.class}, String.class);
        }
        if (TextUtils.isEmpty(MCCMNC)) {
            MCCMNC = obtainMccmncInner(context);
        }
        return MCCMNC;
    }

    private static String obtainMccmncInner(Context context) {
        String mccmnc = "";
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "af1157385fab13e1742d2d8dc49511aa", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "af1157385fab13e1742d2d8dc49511aa", new Class[]{Context.class}, String.class);
        }
        try {
            if (context == null) {
                return "";
            }
            // A missing telephony service throws NullPointerException, which is caught below and
            // returns the still-empty default.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // getSimOperator gives the MCC and MNC digits run together, or an empty string when no
            // SIM is ready; it is called twice, once to test and once to keep.
            mccmnc = !TextUtils.isEmpty(telephonyManager.getSimOperator()) ? telephonyManager.getSimOperator() : "";
            return mccmnc;
        } catch (Exception e) {
            return mccmnc;
        }
    }

    public static String obtainToken(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "753971e3ca61b6373fbf066958767e22", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "753971e3ca61b6373fbf066958767e22", new Class[]{Context.class}, String.class);
        }
        if (TextUtils.isEmpty(TOKEN)) {
            TOKEN = obtainTokenInner(context);
        }
        return TOKEN;
    }

    private static String obtainTokenInner(Context context) {
        String token = "";
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "9b2585890ba69b62d0c2bbee9f9162fc", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "9b2585890ba69b62d0c2bbee9f9162fc", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        } else {
            try {
                // Flag 128 requests meta-data; without a meta-data block metaData is null and the
                // read throws, which ends in the catch with an empty string.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                // A missing kitefly_token key gives null rather than throwing, so this can return
                // null and the caching getter will look it up again later.
                token = appInfo.metaData.getString("kitefly_token");
                Logw.d("FLY_DEBUG", token);
                return token;
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String obtainProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f60b4df6fdd848adfbbd131dcbf11b26", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f60b4df6fdd848adfbbd131dcbf11b26", new Class[]{Context.class}, String.class);
        }
        if (TextUtils.isEmpty(PROCESSNAME)) {
            PROCESSNAME = getCurrentProcessName();
        }
        return PROCESSNAME;
    }

    // Reads the process name through the hidden ActivityThread API.
    public static String getCurrentProcessName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7a24385faf8df93b46dca838a737ad25", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7a24385faf8df93b46dca838a737ad25", new Class[0], String.class);
        }
        try {
            // ActivityThread is looked up by name, and its static currentActivityThread is invoked
            // with a null receiver to get the live instance.
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClazz.getDeclaredMethod("currentActivityThread", new Class[0]);
            method.setAccessible(true);
            Object currentActivityThread = method.invoke(null, new Object[0]);
            // getProcessName is then called on that instance; any reflection failure is printed
            // and reported as an empty string.
            Method method2 = activityThreadClazz.getDeclaredMethod("getProcessName", new Class[0]);
            method2.setAccessible(true);
            return (String) method2.invoke(currentActivityThread, new Object[0]);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * A null argument does nothing, and only an IOException from close is absorbed.
     */
    private static void safeClose(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, true, "b095f8fefc5d89b307bc41bf73158af1", 4611686018427387904L, new Class[]{Closeable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, true, "b095f8fefc5d89b307bc41bf73158af1", new Class[]{Closeable.class}, Void.TYPE);
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] deflateCompress(byte[] uncompressBytes, int level) {
        if (PatchProxy.isSupport(new Object[]{uncompressBytes, new Integer(level)}, null, changeQuickRedirect, true, "b553061f95ef6456c3e1541cda938eb0", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{uncompressBytes, new Integer(level)}, null, changeQuickRedirect, true, "b553061f95ef6456c3e1541cda938eb0", new Class[]{byte[].class, Integer.TYPE}, byte[].class);
        }
        // level must be a Deflater level from -1 to 9, or the constructor throws an uncaught
        // IllegalArgumentException. The output is zlib-wrapped because nowrap is left false.
        Deflater deflater = new Deflater(level);
        deflater.setInput(uncompressBytes);
        // finish must come before the loop; without it finished() never becomes true once the
        // input is consumed, and the loop would not end.
        deflater.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            // Drains the compressed data 1024 bytes at a time: a 2500-byte result takes three
            // passes that write 1024, 1024 and 452 bytes.
            while (!deflater.finished()) {
                bos.write(buffer, 0, deflater.deflate(buffer));
            }
            bos.flush();
            // end frees the native zlib memory, and the Deflater cannot be used after it.
            deflater.end();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            safeClose(bos);
        }
        // Reading the buffer after close works because closing a ByteArrayOutputStream has no
        // effect on its contents.
        return bos.toByteArray();
    }

    public static String convertNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ef969d46fa7f82940d97d6800a561499", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ef969d46fa7f82940d97d6800a561499", new Class[]{Context.class}, String.class);
        }
        // A code with no entry in types, meaning anything outside -2 to 4, returns null rather
        // than a label.
        return types.get(c.b(context));
    }
}
