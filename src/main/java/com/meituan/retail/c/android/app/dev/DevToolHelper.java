/*
 * Wires developer tooling into the app: it registers two broadcast receivers, sets up an optional
 * dev bridge through reflection, and hands out optional network interceptors that are also created
 * by reflection. Each receiver stores a setting in AppConfig and then calls restart. Restart
 * clears the user session, schedules the splash screen to open shortly afterwards, and kills the
 * push-service process and then the current one. The value EnvSwitchReceiver writes under
 * api_host_type is the same key initDevApplication reads and passes to setEnvIndex, so the
 * receivers and startup share state through AppConfig across a restart.
 */
package com.meituan.retail.c.android.app.dev;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.customer.android.app.AppConfig;
import com.meituan.retail.c.android.ui.splash.SplashActivity;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class DevToolHelper {
    /**
     * Every method first asks PatchProxy whether a patch held here covers it; when one does, its
     * dispatch runs instead and, where a return follows, the body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A broadcast must pair ACTION_ENV_SWITCH with an int under EXTRA_ENV_SWITCH_INDEX, or
     * ACTION_NET_ERR_DEBUG with a boolean under EXTRA_NET_ERR_DEBUG, to reach the matching
     * receiver.
     */
    public static final String ACTION_ENV_SWITCH = "com.meituan.retail.env.switch";
    public static final String EXTRA_ENV_SWITCH_INDEX = "extra_env_switch_now_index";
    public static final String ACTION_NET_ERR_DEBUG = "com.meituan.retail.net.err.debug";
    public static final String EXTRA_NET_ERR_DEBUG = "extra_net_err_debug";

    public DevToolHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "953cf3513c05511e0b3a6b03d6a02916", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "953cf3513c05511e0b3a6b03d6a02916", new Class[0], Void.TYPE);
        }
    }

    /**
     * Registers both receivers on the application context, where they stay for the life of the
     * process because nothing here unregisters them, then passes the four base URLs, in list
     * order, to the dev bridge.
     */
    public static void initDevTools(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, patchRedirect, true, "d666a1eba28cbf4fb697c4578ece101f", 4611686018427387904L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, patchRedirect, true, "d666a1eba28cbf4fb697c4578ece101f", new Class[]{Application.class}, Void.TYPE);
            return;
        }
        if ("stage".equals("retail")) {
            IntentFilter intentFilter = new IntentFilter(ACTION_ENV_SWITCH);
            EnvSwitchReceiver devReceiver = new EnvSwitchReceiver();
            application.registerReceiver(devReceiver, intentFilter);

            IntentFilter netGoErrFilter = new IntentFilter(ACTION_NET_ERR_DEBUG);
            NetErrDebugReceiver netErrReceiver = new NetErrDebugReceiver();
            application.registerReceiver(netErrReceiver, netGoErrFilter);

            List<String> envUrls = new ArrayList<>();
            envUrls.add("http://consumer.mall.dev.example/");
            envUrls.add("http://consumer.mall.test.example/");
            envUrls.add("https://consumer.mall.st.example/");
            envUrls.add("https://mall.example/");

            initDevApplication(application, envUrls);
        }
    }

    /**
     * Drives the dev bridge through reflection, so no compile-time reference to it is needed:
     * getIns supplies the instance, onCreate runs before the two setters, and the stored
     * api_host_type, defaulting to 1, is applied last.
     */
    private static void initDevApplication(Application application, List<String> envUrls) {
        if (PatchProxy.isSupport(new Object[]{application, envUrls}, null, patchRedirect, true, "25200293270fd1803a4b19b8798089c9", 4611686018427387904L, new Class[]{Application.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application, envUrls}, null, patchRedirect, true, "25200293270fd1803a4b19b8798089c9", new Class[]{Application.class, List.class}, Void.TYPE);
            return;
        }
        try {
            Class<?> cls = Class.forName("com.meituan.dev.bridge.DevApplication");
            Object o = cls.getDeclaredMethod("getIns").invoke(null);
            Method onCreate = cls.getDeclaredMethod("onCreate", Application.class);
            onCreate.invoke(o, application);

            Method setEnvUrls = cls.getDeclaredMethod("setEnvUrls", List.class);
            setEnvUrls.invoke(o, envUrls);

            Method setEnvIndex = cls.getDeclaredMethod("setEnvIndex", int.class);
            setEnvIndex.invoke(o, AppConfig.getInstance().getInt("api_host_type", 1));

        } catch (Exception e) {
            Logger.e("throwable", "initDevApplication exception", e);
        }
    }

    /**
     * Returns null when DevInterceptors cannot be loaded, is not an Interceptor, or fails to
     * construct, because the cast and the construction both sit inside the catch; callers must
     * check for null before adding it to a client.
     */
    public static Interceptor getDevInterceptor() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5e711ba8222f85718fba4a2936b7179b", 4611686018427387904L, new Class[0], Interceptor.class)) {
            return (Interceptor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5e711ba8222f85718fba4a2936b7179b", new Class[0], Interceptor.class);
        }
        Interceptor devInterceptor = null;
        try {
            Class<?> cls = Class.forName("com.meituan.dev.net.DevInterceptors");
            devInterceptor = (Interceptor) cls.newInstance();
        } catch (Exception e) {
            Logger.e("throwable", "getDevInterceptor exception", e);
        }
        return devInterceptor;
    }

    /**
     * Works like getDevInterceptor but for an okhttp3 interceptor, and returns null on any load,
     * cast or construction failure.
     */
    public static okhttp3.Interceptor getDevStethoInterceptor() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e7210458a9192c63134b2edff6c364d7", 4611686018427387904L, new Class[0], okhttp3.Interceptor.class)) {
            return (okhttp3.Interceptor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e7210458a9192c63134b2edff6c364d7", new Class[0], okhttp3.Interceptor.class);
        }
        okhttp3.Interceptor stethoInterceptor = null;
        try {
            Class<?> cls = Class.forName("com.meituan.dev.net.DevStethoInterceptor");
            stethoInterceptor = (okhttp3.Interceptor) cls.newInstance();
        } catch (Exception e) {
            Logger.e("throwable", "getDevStethoInterceptor exception", e);
        }
        return stethoInterceptor;
    }

    /**
     * The alarm is set before any process is killed, because once killProcess(myPid) runs, nothing
     * more in this process executes.
     */
    private static void scheduleRestart(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "604bd8e35324f42c59d2b31c4d79ebf5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "604bd8e35324f42c59d2b31c4d79ebf5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Clearing the session first means the relaunched app starts with no logged-in user.
        UserSession.getInstance().clear();

        Intent startIntent = new Intent(context, SplashActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT replaces any pending intent already made with this request code, so
        // a repeated switch does not reuse an older one. The alarm fires 500 ms after the current
        // wall-clock time.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 9527, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);

        // Kills every running process whose name contains the push-service suffix, so that process
        // does not keep running with the old settings once the main process is gone.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : infoList) {
            if (appProcessInfo.processName.contains("com.meituan.retail.c.android:dppushservice")) {
                android.os.Process.killProcess(appProcessInfo.pid);
            }
        }

        //杀主进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Turns the network-error debug flag on or off: a missing extra counts as false, the value is
     * saved under net_err_debug, and the app is restarted.
     */
    static class NetErrDebugReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        public NetErrDebugReceiver() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0e1802c64c9e810b10b8d7600083bdca", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0e1802c64c9e810b10b8d7600083bdca", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "46d9e4cf07575a6fed62feaa8e593e34", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "46d9e4cf07575a6fed62feaa8e593e34", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            boolean on = intent.getBooleanExtra(EXTRA_NET_ERR_DEBUG, false);
            AppConfig.getInstance().putBoolean("net_err_debug", on);
            DevToolHelper.restart(context);
        }
    }

    /**
     * Public entry point to the relaunch sequence; in practice it does not return, because
     * scheduleRestart ends by killing the current process.
     */
    public static void restart(Context context) {
        scheduleRestart(context);
    }


    /**
     * Switches the backend environment by storing the received index under api_host_type, falling
     * back to 3 when the extra is absent, and then restarting; initDevApplication reads that same
     * key.
     */
    static class EnvSwitchReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        public EnvSwitchReceiver() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e9c53ed22c929bb73c7dff7357ba9d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e9c53ed22c929bb73c7dff7357ba9d2", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "b9755082fb29aefd8342dcbd12e958f3", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "b9755082fb29aefd8342dcbd12e958f3", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            int envIndex = intent.getIntExtra(EXTRA_ENV_SWITCH_INDEX, 3);
            AppConfig.getInstance().putInt("api_host_type", envIndex);
            DevToolHelper.restart(context);
        }
    }

}
