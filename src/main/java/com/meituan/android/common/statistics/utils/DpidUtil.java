/*
 * Reads device identifiers: a stored uuid from shared preferences, the Android ID, the hardware
 * serial and the wlan0 MAC address. The Android ID and the MAC are kept in static fields after a
 * non-empty read, so later calls skip the system lookup, while the uuid and serial are read fresh
 * each time. Every method starts with the same PatchProxy check, and when it reports support, the
 * value from accessDispatch is returned instead of running the body. getWifiMac depends on
 * execCommand to run a shell read and collect its output.
 */
package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DpidUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of getWifiMac; it stays null until a read succeeds, and while it is empty the
     * next call reads again.
     */
    private static String wifiMAC;
    /**
     * Cached Android ID; a null or empty value makes the next getAndroidId call query Settings
     * again.
     */
    private static String mAndroidID;

    public DpidUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64217fbb6b3892f8c8688b7b2705181f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64217fbb6b3892f8c8688b7b2705181f", new Class[0], Void.TYPE);
        }
    }

    public static String getUuid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d11a6d9489b58d3fac5fc16961399778", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d11a6d9489b58d3fac5fc16961399778", new Class[]{Context.class}, String.class);
        }
        // Returns an empty string, not null, when no uuid is stored in the bookinguuid
        // preferences.
        return context.getApplicationContext().getSharedPreferences("bookinguuid", Context.MODE_PRIVATE).getString("uuid", "");
    }

    public static String getAndroidId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b78d62b92eea72e2898d8e8b0d69f7a6", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b78d62b92eea72e2898d8e8b0d69f7a6", new Class[]{Context.class}, String.class);
        }
        // A failed query leaves the cache unchanged, so this can return null and will retry on the
        // next call.
        if (TextUtils.isEmpty(mAndroidID)) {
            try {
                mAndroidID = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception unused) {
            }
        }
        return mAndroidID;
    }


    public static String getDeviceSerialNum(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ba6995d3cc83b377a1b5f1554d24d63f", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ba6995d3cc83b377a1b5f1554d24d63f", new Class[]{Context.class}, String.class);
        }
        // From Android O the serial comes from Build.getSerial(), which throws without
        // READ_PHONE_STATE, so a missing grant yields null instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isPermissionGranted(context, "android.permission.READ_PHONE_STATE") ? Build.getSerial() : null;
        }
        // Below O the static Build.SERIAL field is returned with no permission check.
        return Build.SERIAL;
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "17cfccbcbe9b6c8f66f7f04f98c94cca", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "17cfccbcbe9b6c8f66f7f04f98c94cca", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getWifiMac() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "200f3e082094c9c5c62775305537f995", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "200f3e082094c9c5c62775305537f995", new Class[0], String.class);
        }
        // The shell read runs only while the cache is empty; a null from execCommand keeps it
        // null, so the next call runs the command again.
        if (TextUtils.isEmpty(wifiMAC)) {
            wifiMAC = execCommand("cat /sys/class/net/wlan0/address");
        }
        // The stripping runs on every call, so output with a trailing newline is cached and
        // returned without it.
        if (!TextUtils.isEmpty(wifiMAC)) {
            wifiMAC = wifiMAC.replace("\n", "");
        }
        return wifiMAC;
    }


    /**
     * Runs cmd as a child process and returns all of its standard output as one string, or null
     * when any Exception is thrown; standard error is never read.
     */
    private static String execCommand(String cmd) {
        if (PatchProxy.isSupport(new Object[]{cmd}, null, changeQuickRedirect, true, "013a00979c9bf8dcf1b92401ca373953", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cmd}, null, changeQuickRedirect, true, "013a00979c9bf8dcf1b92401ca373953", new Class[]{String.class}, String.class);
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            InputStreamReader ins = new InputStreamReader(process.getInputStream());
            BufferedReader in = new BufferedReader(ins);
            char[] buffer = new char[5000];
            StringBuffer result = new StringBuffer();
            int len;
            // Reads chunks of up to 5000 chars until the stream ends, so output of any length is
            // kept whole.
            while ((len = in.read(buffer)) > 0) {
                result.append(buffer, 0, len);
            }
            in.close();
            // The wait comes only after stdout is drained, so the child cannot stall on a full
            // pipe; its exit code is ignored, so a failing command still returns whatever it
            // printed, possibly an empty string.
            process.waitFor();
            String stringBuffer = result.toString();
            if (process != null) {
                process.destroy();
            }
            return stringBuffer;
        } catch (Exception unused) {
            // Any Exception, including an interrupted wait, destroys the process and is turned
            // into a null result.
            if (process != null) {
                process.destroy();
            }
            return null;
        } catch (Throwable th) {
            // Errors that are not Exceptions still destroy the process but are rethrown to the
            // caller.
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
    }
}
