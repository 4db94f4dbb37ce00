/*
 * Reports normal and error data points: calls are gated on initialization and configuration, then
 * report() reads the page name and page tracks on the main thread and hands a ReportTask to the
 * work thread. The constructor builds the AppActiveBus that holds page and click history. It also
 * registers a Robust extension whose isSupport hook records clicks and forwards monitored methods
 * to MonitorManager. Finally it registers a background callback that triggers a conditional report
 * on the work thread. The bus is the state shared by the hook, the callbacks and the report path.
 */
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.meituan.android.common.sniffer.assist.AssistUtil;
import com.meituan.android.common.sniffer.bean.ExcludeConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.behavior.IBackground;
import com.meituan.android.common.sniffer.handler.MainHandler;
import com.meituan.android.common.sniffer.handler.WorkHandler;
import com.meituan.android.common.sniffer.monitor.MonitorManager;
import com.meituan.android.common.sniffer.report.ReportTask;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustArguments;
import com.meituan.robust.RobustExtension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口ISniffer的实现类
 */

public final class SnifferImpl implements ISniffer {

    private AppActiveBus appActiveBus;

    public SnifferImpl(Context context) {
        // Built before the two registrations below, because both the Robust hook and the
        // background callback dereference appActiveBus.
        appActiveBus = new AppActiveBus(context);
        registerRobust();
        registerIBackground();
    }

    /**
     * APP组件使用（延迟初始化）
     *
     * @return
     */
    public AppActiveBus getAppActiveBus() {
        // Sniffer.init passes this bus to MonitorManager.init right after constructing the
        // instance.
        return appActiveBus;
    }

    /**
     * 常规日志上报
     *
     * @param module   module name
     * @param describe module describe
     */
    @Override
    public void normal(String product, String module, String describe) {
        // Sniffer.init sets its flag before constructing this object, so once an instance exists
        // this check passes; it only guards calls made before that point, and then the method
        // returns without reporting.
        if (!Sniffer.hasInited()) {
            if (Sniffer.isDebugMode()) {
                //noinspection ThrowableInstanceNeverThrown
                new RuntimeException("Must call init before smell.");
            }
            return;
        }
        //正常数据点不会去处理回溯
        report(false, product, module, describe, null, null, null);
    }

    /**
     * 报错日志上报
     *
     * @param module   module name
     * @param describe module describe
     */
    @Override
    public void smell(String product, String module, String describe) {
        // Delegates with null appendDescribe and format, so every error path goes through the
        // checks in the five-argument overload.
        smell(product, module, describe, null, null);
    }

    /**
     * 报错日志上报（带附加信息）
     *
     * @param module         module name
     * @param describe       module describe
     * @param appendDescribe append describe
     */
    @Override
    public void smell(String product, String module, String describe, String appendDescribe) {
        smell(product, module, describe, appendDescribe, null);
    }

    /**
     * 报错日志上报（带附加信息，含占位符）
     *
     * @param module         module name
     * @param describe       module describe
     * @param appendDescribe append describe
     * @param format         format
     */
    @Override
    public void smell(String product, String module, String describe, String appendDescribe, String format) {
        if (!Sniffer.hasInited()) {
            if (Sniffer.isDebugMode()) {
                //noinspection ThrowableInstanceNeverThrown
                new RuntimeException("Must call init before smell.");
            }
            return;
        }
        // Errors are dropped when the config switch is off or the module is empty; normal points
        // skip this check and the exclude check below.
        if (!ConfigManager.isEnabled() || TextUtils.isEmpty(module)) {
            return;
        }
        //若在黑名单配置中，则不上报
        Map<String, ExcludeConfig> configMap = ConfigManager.getExcludeConfigMap();
        // Example: with an exclude entry for module "pay" whose type is empty, every error for
        // "pay" is dropped; with type "timeout", only describe "timeout" is dropped and describe
        // "crash" is still reported.
        if (configMap != null && configMap.containsKey(module)) {
            ExcludeConfig excludeConfig = configMap.get(module);
            if (TextUtils.isEmpty(excludeConfig.type) || excludeConfig.type.equals(describe)) {
                //未配置type时整个模块排除，否则只排除type相同的上报
                return;
            }
        }
        report(true, product, module, describe, appendDescribe, format, null);
    }


    private void report(final boolean isWrong, final String product, final String module, final String describe
            , final String appendDescribe, final String format, final Object[] args) {
        // The timestamp is taken on the calling thread before the hop to the main thread, so it
        // marks when the error was reported; normal points carry 0.
        final long traceTime = isWrong ? System.currentTimeMillis() : 0;
        // Page name and tracks are read inside a main-thread runnable, and only then is the report
        // task posted to the work thread, so the caller's thread does neither step.
        MainHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                String pageName = appActiveBus.getCurrentPageName();
                List<String> track = appActiveBus.getActivePageTrack();
                List<String> fullTrack = appActiveBus.getFullTrack();
                Map<String, String> customInfo = null;
                // The format string is not applied to any arguments; it travels as the "extra"
                // entry of customInfo, which stays null when format is empty.
                if (!TextUtils.isEmpty(format)) {
                    customInfo = new HashMap<>();
                    customInfo.put("extra", format);
                }
                // cloneArgs returns null for a null array.
                final Object[] argsClone = AssistUtil.cloneArgs(args);
                WorkHandler.instance().post(new ReportTask(isWrong, traceTime, product, pageName, module, describe, appendDescribe, argsClone, track, fullTrack, customInfo));
            }
        });

    }


    private void registerIBackground() {
        // The back flag is ignored: every background callback posts Reporter.conditionReport(1,
        // null) to the work thread.
        appActiveBus.registerBackgroundCallback(new IBackground() {
            @Override
            public void onBackground(boolean back) {
                WorkHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        Reporter.conditionReport(1, null);
                    }
                });
            }
        });
    }

    private void registerRobust() {
        PatchProxy.register(new SnifferForRobustExtension());
    }

    /**
     * Uses the hook only to observe calls: clicks handled by View.OnClickListener implementations
     * are recorded into the bus, and method numbers that MonitorManager tracks are forwarded to
     * it.
     */
    private class SnifferForRobustExtension implements RobustExtension {

        @Override
        public String describeSelfFunction() {
            return "com.meituan.android.common.sniffer";
        }

        @Override
        public void notifyListner(String info) {
        }

        /**
         * 是否支持该方法调用,true,accessDispatch 接管，false,原逻辑处理
         *
         * @param robustArguments
         * @return
         */
        @Override
        public boolean isSupport(RobustArguments robustArguments) {
            //记录点击事件
            if ((2L & robustArguments.methodValue) != 0L) {
                // The first parameter is cast to View, which relies on the matched method being
                // onClick(View).
                if (robustArguments.current != null && robustArguments.paramsArray != null) {
                    if (robustArguments.current instanceof View.OnClickListener) {
                        View view = (View) robustArguments.paramsArray[0];
                        if (view != null) {
                            if (view.getId() <= 0) {
                                //有可能ViewHeader也会
                                ViewParent parent = view.getParent();
                                // A view without a positive id is recorded only if some View
                                // ancestor has a positive id, and then the view's own id is
                                // passed; if the climb reaches a non-View parent or null, nothing
                                // is recorded.
                                while (parent instanceof View) {
                                    if (((View) parent).getId() > 0) {
                                        addOnClickEvent(view.getId());
                                        break;
                                    }
                                    parent = parent.getParent();
                                }
                            } else {
                                addOnClickEvent(view.getId());
                            }
                        }
                    }
                }
            }
            // Runs independently of the click branch, so one call can both record a click and
            // invoke a monitor handler.
            if (MonitorManager.isMonitor(robustArguments.methodNumber)) {
                //监测模块
                MonitorManager.invoke(robustArguments.methodNumber, robustArguments.current, robustArguments.paramsArray);
            }
            // Always false, so the hook never replaces the intercepted method.
            return false;
        }

        /**
         * Example: 0x7F0A0012 >>> 24 is 0x7F, nonzero, so that id is stored as an int; an id whose
         * top 8 bits are zero goes to the name lookup, which builds package.R.type.entry.
         */
        private void addOnClickEvent(int id) {
            //有可能返回-1
            if (id >>> 24 != 0) {
                appActiveBus.addOnClickEvent(id);
            } else {
                Resources resources = Sniffer.getContext().getResources();
                StringBuilder sb = new StringBuilder();
                try {
                    // If any lookup throws, the raw id is added, and the builder may be empty or
                    // partial; that string is still added as a name afterwards.
                    sb.append(resources.getResourcePackageName(id)).append(".R.").append(resources.getResourceTypeName(id))
                            .append(".").append(resources.getResourceEntryName(id));
                } catch (Throwable ignored) {
                    //添加一个id
                    appActiveBus.addOnClickEvent(id);
                }
                //多添加一个name
                appActiveBus.addOnClickEventName(sb.toString());
            }
        }

        @Override
        public Object accessDispatch(RobustArguments robustArguments) {
            // Not reached while isSupport returns false.
            return null;
        }
    }

}
