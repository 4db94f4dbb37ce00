/*
 * Determines the name of the current process and whether it is the application's main process,
 * caching both in static volatile fields. isMainProcess gets the name from getProcessName, which
 * queries ActivityManager through queryProcessName only while no name is cached. Each method first
 * offers the call to PatchProxy, which may answer it instead of the code below.
 */
package com.dianping.logreportswitcher.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 用于统一获取进程名称的方法
 */
public class ProcessUtils2 {

    /**
     * Each method copies this into a local and hands it to PatchProxy to decide whether the call
     * is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Object processNameLock = new Object();
    /**
     * Volatile so the unlocked fast-path read sees a value written inside the lock by another
     * thread.
     */
    private static volatile String processName = null;

    private static Object mainProcessLock = new Object();
    /**
     * Boxed so null can mean not yet computed, as distinct from a computed false.
     */
    private static volatile Boolean isMainProcess = null;

    public static boolean isMainProcess(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support, its dispatched result is returned and the body below is
        // skipped.
        if (PatchProxy.isSupport(args, null, redirect, true, "cf6429a288aa9a040ef94a7124443ef5", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "cf6429a288aa9a040ef94a7124443ef5");
        }
        if (isMainProcess != null) {
            return isMainProcess;
        }
        synchronized (mainProcessLock) {
            if (context != null) {
                String processName = getProcessName(context);
                // A null name yields false without caching, so a later call tries again.
                if(processName == null){
                    return false;
                }
                // For example, a process named "app:push" against an application process name of
                // "app" gives false.
                isMainProcess = processName.equals(context.getApplicationInfo().processName);
                return isMainProcess;
            }
            return false;
        }
    }

    public static String getProcessName(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "bc2c5186d70f2b715a7d951059825b6e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "bc2c5186d70f2b715a7d951059825b6e");
        }
        if (processName != null) {
            return processName;
        }
        synchronized (processNameLock) {
            // A null result is stored as well, which leaves the cache empty, so the next call
            // queries again.
            processName = queryProcessName(context);
            return processName;
        }
    }

    private static String queryProcessName(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2a8270d1a92718afc222c78450996cfc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "2a8270d1a92718afc222c78450996cfc");
        }
        if (context == null) {
            return null;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager
                    .getRunningAppProcesses();
            if (null != runningApps && runningApps.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appInfo : runningApps) {
                    // The entry whose pid equals this process's own pid supplies the name.
                    if (null != appInfo && appInfo.pid == pid) {
                        return appInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

}
