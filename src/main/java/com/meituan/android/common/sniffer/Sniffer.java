package com.meituan.android.common.sniffer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.meituan.android.common.sniffer.bean.Constants;
import com.meituan.android.common.sniffer.monitor.IMonitorHandler;
import com.meituan.android.common.sniffer.monitor.MonitorManager;

/**
 * Sniffer主类（单例）
 */

public final class Sniffer {

    /**
     * Written only inside init; read by other classes through getContext(). It stays null until
     * init has run.
     */
    private static Context globalContext;
    /**
     * Volatile so that hasInited() can be read from any thread without taking the Sniffer.class
     * lock.
     */
    private static volatile boolean isInit = false;
    private static boolean debugMode = false;

    private Sniffer() {

    }

    /**
     * 是否为调试模式
     *
     * @return
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 设置调试模式
     *
     * @param debug
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * 获得上下文句柄
     *
     * @return Application for context.
     */
    public static Context getContext() {
        return globalContext;
    }

    /**
     * 有没有被初始化
     */
    static boolean hasInited() {
        return isInit;
    }

    /**
     * 初始化函数
     *
     * @param context Activity Or Application(Or Service).
     * @param getter  获取环境变量的对象
     */
    @WorkerThread
    public static void init(Context context, IEnvGetter getter) {
        // A null context or getter makes the call a no-op, and isInit stays false, so a later call
        // with valid arguments can still initialize.
        if (context == null || getter == null) {
            return;
        }
        // The lock together with the isInit check means concurrent or repeated calls initialize
        // only once. Later calls are ignored, even if they pass a different context or getter.
        synchronized (Sniffer.class) {
            if (!isInit) {
                // The flag is set before the steps below run. If one of them throws, later init
                // calls will not retry.
                isInit = true;
                // Prefer the application context so the stored reference does not pin an Activity.
                // Fall back to the given context when it has none.
                if (context.getApplicationContext() == null) {
                    globalContext = context;
                } else {
                    globalContext = context.getApplicationContext();
                }
                // Reporter and ConfigManager receive the caller's context as passed, not
                // globalContext.
                Reporter.init(context, getter);
                ConfigManager.init(context);
                //code run at work thread.
                ISniffer sniffer = new SnifferImpl(globalContext);
                // Reporting entry points check SnifferProxy.sniffer for null, so until this
                // assignment every report call is silently dropped.
                SnifferProxy.sniffer = sniffer;
                //初始化行为监测器
                MonitorManager.init(((SnifferImpl) sniffer).getAppActiveBus());
            }
        }
    }

    /**
     * 注册行为处理器，可定制一些特殊的监测行为
     *
     * @param name
     * @param handler
     */
    public static void registerMonitorHandler(@NonNull String name, IMonitorHandler handler) {
        // Delegates straight to MonitorManager and does not depend on init having run.
        MonitorManager.putMonitorHandler(name, handler);
    }

    /**
     * 常规数据点上报(带默认product,保留原接口,不再维护)
     *
     * @param module
     * @param describe
     */
    @Deprecated
    public static void normal(@NonNull String module, String describe) {
        if (SnifferProxy.sniffer != null) {
            SnifferProxy.sniffer.normal(Constants.DEFAULT_BUSINESS, module, describe);
        }
    }

    /**
     * 报错上报(带默认product,保留原接口,不再维护)
     *
     * @param module
     * @param describe
     */
    @Deprecated
    public static void smell(@NonNull String module, String describe) {
        // Forwards with null appendDescribe and format.
        smell(Constants.DEFAULT_BUSINESS, module, describe, null, (String) null);
    }

    /**
     * 报错上报(带默认product,保留原接口,不再维护)
     *
     * @param module
     * @param describe
     */
    @Deprecated
    public static void smell(@NonNull String module, String describe, String appendDescribe) {
        smell(Constants.DEFAULT_BUSINESS, module, describe, appendDescribe, (String) null);
    }

    /**
     * 报错上报(带默认product,保留原接口,不再维护)
     *
     * @param module
     * @param describe
     */
    @Deprecated
    public static void smell(@NonNull String module, String describe, String appendDescribe, String format, Object... args) {
        // Only the format string is passed on. The varargs are not forwarded.
        if (SnifferProxy.sniffer != null) {
            SnifferProxy.sniffer.smell(Constants.DEFAULT_BUSINESS, module, describe, appendDescribe, format);
        }
    }

    /**
     * 常规数据点上报
     *
     * @param product  product from receiver, for example, waimai/xxx/android
     * @param module   module name
     * @param describe module describe
     */
    public static void normal(@NonNull String product, @NonNull String module, String describe) {
        // Before init has assigned SnifferProxy.sniffer, this call does nothing.
        if (SnifferProxy.sniffer != null) {
            SnifferProxy.sniffer.normal(product, module, describe);
        }
    }

    /**
     * 报错数据点上报
     *
     * @param product        product name
     * @param module         module name
     * @param describe       module describe
     * @param appendDescribe append describe
     */
    public static void smell(@NonNull String product, @NonNull String module, String describe, String appendDescribe, String format) {
        if (SnifferProxy.sniffer != null) {
            SnifferProxy.sniffer.smell(product, module, describe, appendDescribe, format);
        }
    }
}
