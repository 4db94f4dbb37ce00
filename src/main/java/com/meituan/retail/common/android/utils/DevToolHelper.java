/*
 * Debug and environment helpers for the client app. registerReceivers listens for two broadcasts:
 * one only restarts the app, and the other first stores a network-error-debug flag. It also starts
 * an optional dev module found by reflection. getInterceptors and addMockUrl likewise look up
 * optional dev classes by name and fall back to an empty list or false when those classes are
 * absent. Restarting means logging out, waiting a second, killing the push-service process and
 * then the current process, and every method first offers its call to PatchProxy.
 */
package com.meituan.retail.common.android.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class DevToolHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates wholly to logoutAndKill, which ends the current process.
     */
    public static void restartApp(Context context) {
        logoutAndKill(context);
    }

    public static void registerReceivers(Application app) {
        Object[] objArr = {app};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5584b18b39346148d4f8dd726fb5dc95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5584b18b39346148d4f8dd726fb5dc95");
            return;
        }
        // Registered on the Application context, so both receivers stay registered for the life of
        // the process; nothing here unregisters them.
        IntentFilter intentFilter = new IntentFilter("com.meituan.retail.env.switch");
        app.registerReceiver(new EnvSwitchReceiver(), intentFilter);
        IntentFilter intentFilterOfBroadcast = new IntentFilter("com.meituan.retail.net.err.debug");
        app.registerReceiver(new NetErrDebugReceiver(), intentFilterOfBroadcast);
        initDevApplication(app);
    }

    /**
     * Looks up an optional dev class, gets its singleton through a static getIns, and calls its
     * onCreate with the app, false and an environment code. Any failure, including the class being
     * absent, is logged and ignored.
     */
    private static void initDevApplication(Application app) {
        Object[] objArr = {app};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bfd9b78a9560d753cf1676de2a2a21fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bfd9b78a9560d753cf1676de2a2a21fa");
            return;
        }
        try {
            Class<?> cls = Class.forName("com.meituan.dev.bridge.DevApplication");
            Method getIns = cls.getDeclaredMethod("getIns", new Class[0]);
            Object devApplicationIns = getIns.invoke(null, new Object[0]);
            // The parameter types are the boxed Boolean and Integer, so the lookup fails if the
            // target declares primitive boolean or int.
            Method onCreate = cls.getDeclaredMethod("onCreate", Application.class, Boolean.class, Integer.class);
            // The environment code is 3 when the production host is active, 2 for the staging
            // consumer host, and otherwise 1.
            int env = 1;
            if (ApiUrls.HostUrls.isProductionHost()) {
                env = 3;
            } else if (ApiUrls.HostUrls.isStagingConsumerHost()) {
                env = 2;
            }
            onCreate.invoke(devApplicationIns, app, false, Integer.valueOf(env));
        } catch (Exception throwable) {
            Logger2.error("throwable", "initDevApplication exception", throwable);
        }
    }

    /**
     * Builds a fresh list on each call, holding up to two optional dev interceptors in fixed
     * order, easy-net first and mock second. Missing classes are skipped, so the result may be
     * empty but is never null.
     */
    public static List<Interceptor> getInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8d999a705cfd95f9abe00a5387a33ad4", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8d999a705cfd95f9abe00a5387a33ad4");
        }
        List<Interceptor> interceptors = new ArrayList<>();
        Interceptor devEasyIntercept = getDevInterceptor("com.meituan.dev.net.DevEasyNetIntercept");
        if (devEasyIntercept != null) {
            interceptors.add(devEasyIntercept);
        }
        Interceptor portmMockInterceptor = getDevInterceptor("com.meituan.dev.net.PortmMockInterceptor");
        if (portmMockInterceptor != null) {
            interceptors.add(portmMockInterceptor);
        }
        return interceptors;
    }

    /**
     * Instantiates the named class reflectively, which needs an accessible no-argument
     * constructor. Any failure, including ClassNotFoundException or a ClassCastException when the
     * class is not an Interceptor, is logged and yields null.
     */
    private static Interceptor getDevInterceptor(String className) {
        Object[] objArr = {className};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8edaa95c4ebc2cdeb6aa5820eb237348", 4611686018427387904L)) {
            return (Interceptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8edaa95c4ebc2cdeb6aa5820eb237348");
        }
        try {
            Class<?> clazz = Class.forName(className);
            Interceptor interceptor = (Interceptor) clazz.newInstance();
            return interceptor;
        } catch (Exception throwable) {
            Logger2.error("throwable", "getDevEasyInterceptor exception", throwable);
            return null;
        }
    }

    /**
     * Hands a URL to the optional mock helper singleton and returns its putUrl answer. Null or
     * empty URLs return false before any reflection, and any reflective failure also gives false
     * after printing the stack trace.
     */
    public static boolean addMockUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "529ae20c4540ee9900ab1ab2c292288f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "529ae20c4540ee9900ab1ab2c292288f")).booleanValue();
        }
        boolean result = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName("com.meituan.dev.net.MockHelper");
            Method methodGetInst = clazz.getMethod("getInstance", new Class[0]);
            Method putUrlMethod = clazz.getMethod("putUrl", String.class);
            Object dev = methodGetInst.invoke(null, new Object[0]);
            // If putUrl returns null, the unboxing throws, and the catch turns that into a false
            // result.
            result = ((Boolean) putUrlMethod.invoke(dev, url)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The order matters: logout runs first, then a one-second pause, then the matching processes
     * are killed, and the own process is killed last because nothing after that line runs.
     */
    private static void logoutAndKill(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7f4d9cffa25cea1023e2b155c946b356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7f4d9cffa25cea1023e2b155c946b356");
            return;
        }
        RetailAccountManager.getInstance().logout();
        // Blocks the calling thread for one second; for the receivers below, that is the main
        // thread.
        SystemClock.sleep(1000);
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : processes) {
            // Matches by substring, so every running process whose name contains the push-service
            // name is killed.
            if (runningAppProcess.processName.contains("com.meituan.retail.c.android:dppushservice")) {
                Process.killProcess(runningAppProcess.pid);
            }
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Ignores the intent's contents and only restarts the app through logoutAndKill.
     */
    public static class EnvSwitchReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89425c86c7eb383018cf9e06a04992c5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89425c86c7eb383018cf9e06a04992c5");
                return;
            }
            restartApp(context);
        }
    }

    public static class NetErrDebugReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1f41ef9e482e1651c51aa3f65a7941f2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1f41ef9e482e1651c51aa3f65a7941f2");
                return;
            }
            // A missing extra reads as false, so a broadcast without it switches the flag off.
            boolean netErrDebug = intent.getBooleanExtra("extra_net_err_debug", false);
            // The flag is written before restartApp because the process is killed right after, and
            // any later write would never happen.
            PreferenceStore2.getDefault().putBooleanDeprecated("net_err_debug", netErrDebug);
            restartApp(context);
        }
    }
}
