/*
 * Reports facts about the device and the running process: whether an executable su binary sits in
 * one of two system directories, the app's primary CPU ABI and native library directory read by
 * reflection from ApplicationInfo, the .so mappings of the current process, and the supported ABI
 * list. The ApplicationInfo lookups get a Context through getCurrentContext, which reaches the
 * current Application by reflection, and read hidden fields through FieldFinder. Every method
 * except getSupportedAbis first asks PatchProxy whether a replacement is registered on
 * patchRedirect and, if so, returns that result instead of running its own body. Failures are
 * printed and turned into false, null or the text gathered so far.
 */
package com.meituan.android.mrn.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class DeviceInfo {
    /**
     * Shared by every method in the class; when PatchProxy.isSupport returns true for a method's
     * key, that method's own body is skipped and the dispatched result is returned.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Checks /system/bin/su first and then /system/xbin/su; an exception in the first check is
     * printed and does not stop the second, so the result is true when at least one path exists
     * and its listing shows an executable owner bit.
     */
    public static boolean isRooted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ea99baf9e3f4baff8ef46d52b87717e6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ea99baf9e3f4baff8ef46d52b87717e6")).booleanValue();
        }
        try {
            if (new File("/system/bin/su").exists() && checkSuFile("/system/bin/su")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return new File("/system/xbin/su").exists() && checkSuFile("/system/xbin/su");
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Runs ls -l on the path and reads only the first output line. For example, a line starting
     * with "-rwsr-xr-x" has 's' at index 3 and gives true. No output, a line shorter than four
     * characters, or an IOException all give false.
     */
    private static boolean checkSuFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e6f5f857886668b83362db2591230346", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e6f5f857886668b83362db2591230346")).booleanValue();
        }
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + str);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String readLine = bufferedReader.readLine();
            if (readLine != null && readLine.length() >= 4) {
                // owner execute bit of the "ls -l" mode string ('s' when setuid)
                char charAt = readLine.charAt(3);
                if (charAt == 's' || charAt == 'x') {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
            try {
                bufferedReader.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Reads the primaryCpuAbi field of ApplicationInfo through FieldFinder, which searches
     * superclasses and makes the field accessible. Any Throwable, including a null Context or a
     * missing field, gives null.
     */
    public static String getPrimaryCpuAbi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ddf111a04e78fc040f549af2075c2708", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ddf111a04e78fc040f549af2075c2708");
        }
        try {
            ApplicationInfo applicationInfo = getCurrentContext().getApplicationInfo();
            Field findField = FieldFinder.findField(applicationInfo, "primaryCpuAbi");
            return (String) findField.get(applicationInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Same reflective read as getPrimaryCpuAbi, but of the nativeLibraryDir field; any failure
     * gives null.
     */
    public static String getNativeLibraryDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0104c5daf66909668eb4ccda6dc95a81", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0104c5daf66909668eb4ccda6dc95a81");
        }
        try {
            ApplicationInfo applicationInfo = getCurrentContext().getApplicationInfo();
            Field findField = FieldFinder.findField(applicationInfo, "nativeLibraryDir");
            return (String) findField.get(applicationInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Invokes the static currentApplication method of android.app.ActivityThread by reflection, so
     * no Context parameter is needed. Any reflection failure, or a null Application (which fails
     * on getApplicationContext), yields null.
     */
    private static Context getCurrentContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e341b0bff083504a482c25794db49392", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e341b0bff083504a482c25794db49392");
        }
        try {
            return ((Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication", new Class[0]).invoke((Object) null, new Object[0])).getApplicationContext();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Scans /proc/<pid>/maps for the current process and keeps only lines ending in ".so",
     * appended back to back in file order. On a read error it returns whatever was collected
     * before the error, and it returns an empty string when nothing matched.
     */
    public static String readLoadedSoMaps() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "19626e8fc356bcabc8fbeb14419b9072", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "19626e8fc356bcabc8fbeb14419b9072");
        }
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    if (readLine.endsWith(".so")) {
                        sb.append(readLine);
                    }
                } else {
                    bufferedReader.close();
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return sb.toString();
        }
    }

    /**
     * Build.SUPPORTED_ABIS exists only from Lollipop on, so older releases get null rather than an
     * array.
     */
    public static String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        }
        return null;
    }
}
