/*
 * Resolves implementation class names for an interface and creates instances of them by
 * reflection, a lightweight service loader. init fills one static table, keyed by interface name,
 * of key-to-class-name maps. It first uses the built-in table from registerDefaultServices and
 * reads the assets file only when that table comes out empty. load and getServiceMap each call
 * init lazily when it has not yet succeeded. load then picks class names from the table and hands
 * each to createInstance2, which matches a public constructor to the given arguments. Failures are
 * passed to the optional ErrorListener instead of being thrown, so callers get empty lists or null
 * instances.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public method starts with a PatchProxy.isSupport check on changeQuickRedirect; when it
 * returns true, the body is skipped and the result of PatchProxy.accessDispatch is used instead.
 */
public class ServiceLoader2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fully qualified interface name mapped to (key to implementation class name); null until init
     * fills it, and written only by init and registerDefaultServices.
     */
    private static Map<String, Map<String, String>> serviceMap;
    private static Context appContext;
    /**
     * Set only inside the synchronized init but read without the lock by isInitialized and load,
     * hence volatile.
     */
    private static volatile boolean initialized;
    private static volatile boolean ready;
    /**
     * Replaced on every init call, even one that returns early because loading already succeeded.
     */
    private static ErrorListener errorListener;
    /**
     * Counts init calls that got past the initialized check; it only appears in error messages so
     * repeated failures can be told apart.
     */
    private static int initCount;
    private static HandlerThread thread;
    private static Handler handler;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static Object lock = new Object();

    /**
     * Receives each failure wrapped in a RuntimeException; nothing in this class rethrows to the
     * caller.
     */
    public interface ErrorListener {
        void onError(Throwable e);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Keeps the application context rather than the given one; a null context, or one without an
     * application context, leaves the previous value, which getServiceMap needs for its lazy init.
     */
    public static void setAppContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "165cc1a3836df12e26169154d7470400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "165cc1a3836df12e26169154d7470400");
            return;
        }
        if (context != null) {
            if (context.getApplicationContext() != null) {
                appContext = context.getApplicationContext();
            }
        }
    }

    /**
     * Returns a two-level copy: both the outer map and each inner map are new HashMaps, so callers
     * can change the result without touching serviceMap.
     */
    public static Map<String, Map<String, String>> getServiceMap() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "edfb321d40ec0084bb24441f2f61300a", 4611686018427387904L)) {
            return (Map<String, Map<String, String>>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "edfb321d40ec0084bb24441f2f61300a");
        }
        // Without an earlier setAppContext or init, appContext is null and no loading is tried;
        // the result is then empty unless the table was already filled.
        if (!isInitialized() && appContext != null) {
            init(appContext, errorListener);
        }

        Map<String, Map<String, String>> ret = new HashMap<>();
        if (serviceMap != null && !serviceMap.isEmpty()) {
            for (Map.Entry<String, Map<String, String>> entry : serviceMap.entrySet()) {
                Map<String, String> value = new HashMap<>();
                if (entry.getValue() != null) {
                    value.putAll(entry.getValue());
                }
                ret.put(entry.getKey(), value);
            }
        }
        return ret;
    }

    /**
     * Synchronized on the class, so concurrent first calls from load or getServiceMap run one at a
     * time and the later ones return at the initialized check.
     */
    public static synchronized void init(Context context, ErrorListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, null, changeQuickRedirect, true, "282d536d8fc59b3c6167afa55c6bc9e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, null, changeQuickRedirect, true, "282d536d8fc59b3c6167afa55c6bc9e3");
            return;
        }
        // The listener is swapped before the early return, so a later call can change where errors
        // go without reloading.
        errorListener = listener;
        if (initialized) {
            return;
        }

        // The context must be non-null here; its application context is also what load uses for
        // the class loader.
        appContext = context.getApplicationContext();
        long now = System.currentTimeMillis();
        initCount++;

        // Clears what an earlier failed attempt may have left, so the two sources never mix.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            serviceMap.clear();
        }

        try {
            // Errors here are only reported; the assets file below is still tried if the table
            // stayed empty.
            registerDefaultServices();
        } catch (Throwable e) {
            if (errorListener != null) {
                errorListener.onError(new RuntimeException("ServiceLoader init error from inserted map, init time : " + initCount, e));
            }
            e.printStackTrace();
        }

        // A non-empty built-in table ends init here, so the assets file is read only when
        // registerDefaultServices left serviceMap empty.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            initialized = true;
            Log.i("ServiceLoader", "init succeeded from inserted map, cost time: " + (System.currentTimeMillis() - now) + " ms");
            return;
        }

        try {
            InputStreamReader reader = new InputStreamReader(appContext.getAssets().open("serviceloader/services"));
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line has the form interface:[key,class][key,class]; a line with no colon or
                // more than one colon splits into other than two parts and is skipped.
                String[] keyValuePair = line.split(":");
                if (keyValuePair.length != 2 || TextUtils.isEmpty(keyValuePair[0]) || TextUtils.isEmpty(keyValuePair[1])) {
                    continue;
                }
                // The regex splits on "[", "][" and "]". For "[a,com.x.A][b,com.x.B]" it yields
                // "", "a,com.x.A" and "b,com.x.B"; the leading empty string is skipped below and
                // trailing empties are dropped by split.
                String[] classPairs = keyValuePair[1].split("\\[|\\]\\[|\\]");
                Map<String, String> classMap = new HashMap<String, String>(classPairs.length);
                for (String s : classPairs) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    String[] classPair = s.split(",");
                    // Pairs without exactly one comma or with an empty side are ignored; a
                    // repeated key in one line keeps the last class.
                    if (classPair.length == 2 && !TextUtils.isEmpty(classPair[0]) && !TextUtils.isEmpty(classPair[1])) {
                        classMap.put(classPair[0], classPair[1]);
                    }
                }
                // An interface whose line had no valid pair is not added; a later line for the
                // same interface replaces the earlier map.
                if (!classMap.isEmpty()) {
                    if (serviceMap == null) {
                        serviceMap = new HashMap<>();
                    }
                    serviceMap.put(keyValuePair[0], classMap);
                }
            }
            // Reached even if no line was valid, leaving serviceMap null or empty; load then
            // reports an empty table instead of retrying.
            initialized = true;
            Log.i("ServiceLoader", "init succeeded from assets, cost time: " + (System.currentTimeMillis() - now) + " ms");
        } catch (Throwable t) {
            if (errorListener != null) {
                errorListener.onError(new RuntimeException("ServiceLoader init error from assets, init time : " + initCount, t));
            }
            // Left false so the next load or getServiceMap call tries the whole init again.
            initialized = false;
        }
    }

    /**
     * Returns new instances of the implementations registered for interfaceClazz, in the iteration
     * order of the stored map; every failure yields a shorter or empty list, never an exception.
     */
    public static <T> List<T> load(Class<T> interfaceClazz, String className, Object... constructParams) {
        if (PatchProxy.isSupport(new Object[]{interfaceClazz, className, constructParams}, null, changeQuickRedirect, true, "3a8e2fcc30b0b9377105ab83b2b42d79", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{interfaceClazz, className, constructParams}, null, changeQuickRedirect, true, "3a8e2fcc30b0b9377105ab83b2b42d79");
        }
        if (null == interfaceClazz) {
            return Collections.emptyList();
        }
        if (!initialized) {
            init(appContext, errorListener);
        }
        // Covers both a failed init and an assets file with no usable lines.
        if (serviceMap == null || serviceMap.isEmpty()) {
            if (errorListener != null) {
                errorListener.onError(new RuntimeException("load (" + interfaceClazz.getName() + ", " + className + ") service error, serviceMap is empty"));
            }
            return Collections.emptyList();
        }

        // Lookup uses the fully qualified name, matching the keys written by
        // registerDefaultServices and the left side of each assets line.
        Map<String, String> classMap = serviceMap.get(interfaceClazz.getName());
        if (classMap == null || classMap.isEmpty()) {
            return Collections.emptyList();
        }
        Collection<String> classNames = null;
        // An empty className means every registered implementation; otherwise only the one under
        // that key.
        if (TextUtils.isEmpty(className)) {
            classNames = classMap.values();
        } else {
            // An unknown key gives a singleton holding null, which the empty check in the loop
            // skips, so the result is an empty list.
            classNames = Collections.singleton(classMap.get(className));
        }
        if (classNames != null) {
            List<T> list = new ArrayList<T>(classNames.size());
            ClassLoader classLoader = appContext.getClassLoader();
            T instance = null;
            for (String cname : classNames) {
                if (TextUtils.isEmpty(cname)) {
                    continue;
                }
                // The same constructParams go to every class; a class that cannot be created is
                // logged and left out.
                instance = createInstance2(classLoader, cname, constructParams);
                if (instance == null) {
                    Log.w("ServiceLoader", "load class failed, className:" + cname);
                    continue;
                }
                list.add(instance);
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Creates one instance of cname, choosing a public constructor by the runtime classes of
     * constructParams; returns null when nothing fits or construction fails.
     */
    private static <T> T createInstance2(ClassLoader classLoader, String cname, Object... constructParams) {
        if (PatchProxy.isSupport(new Object[]{classLoader, cname, constructParams}, null, changeQuickRedirect, true, "4cfa0fa9a69944c8dcb37634acafb2de", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{classLoader, cname, constructParams}, null, changeQuickRedirect, true, "4cfa0fa9a69944c8dcb37634acafb2de");
        }

        int length = constructParams.length;
        T instance = null;
        // With no arguments the class's no-argument constructor is used via Class.newInstance.
        if (length == 0) {
            try {
                instance = (T) classLoader.loadClass(cname).newInstance();
            } catch (Throwable e) {
                if (errorListener != null) {
                    errorListener.onError(new RuntimeException("appContext.getClassLoader().createInstance(" + cname + ").createInstance() error", e));
                }
            }
        } else {
            Class<?>[] paramsClasses = new Class<?>[length];
            for (int i = 0; i < length; i++) {
                // Runtime classes only, so an argument declared as an interface is matched by its
                // concrete class through isAssignableFrom below.
                paramsClasses[i] = constructParams[i].getClass();
            }
            Throwable throwable = null;
            try {
                //按参数的运行时类型匹配构造方法
                Class<?> curClass = classLoader.loadClass(cname);
                Constructor<?>[] constructors = curClass.getConstructors();
                // Each public constructor of the right arity whose parameter types all accept the
                // argument classes is invoked; if several fit, the last one's instance is kept.
                for (Constructor<?> constructor : constructors) {
                    Class<?>[] types = constructor.getParameterTypes();
                    if (paramsClasses.length != types.length) {
                        continue;
                    }
                    for (int i = 0; i < paramsClasses.length; i++) {
                        if (!types[i].isAssignableFrom(paramsClasses[i])) {
                            break;
                        }
                        // The last index is reached only when no earlier parameter broke the loop,
                        // so this marks a full match.
                        if (i == paramsClasses.length - 1) {
                            instance = (T) classLoader.loadClass(cname).getConstructor(types).newInstance(constructParams);
                        }
                    }
                }
            } catch (Throwable t) {
                throwable = t;
            }
            // Boxing keeps an int argument as Integer, which an int parameter does not accept in
            // the first pass; this second pass swaps wrappers for primitives.
            if (instance == null) {
                //匹配失败，将包装类换成对应的基本类型后再匹配
                boolean isClazzChanged = false;
                for (int i = 0; i < length; i++) {
                    Class<?> clazz = paramsClasses[i];
                    try {
                        // Wrapper classes expose a static TYPE field holding their primitive
                        // class, e.g. Integer.TYPE is int, so (Context, Integer) becomes (Context,
                        // int) and can match a (Context, int) constructor.
                        Class<?> integerType = (Class<?>) clazz.getField("TYPE").get(null);
                        if (integerType == null || !integerType.isPrimitive()) {
                            continue;
                        }
                        try {
                            paramsClasses[i] = integerType;
                            isClazzChanged = true;
                        } catch (Throwable tthrowable) {
                        }
                    } catch (Throwable t1) {
                        // Classes without a TYPE field throw here and keep their original class.
                        continue;
                    }
                }
                // Retried only when at least one argument was swapped; otherwise the second pass
                // could not find anything new.
                if (isClazzChanged) {
                    try {
                        Class<?> curClass = classLoader.loadClass(cname);
                        Constructor<?>[] constructors = curClass.getConstructors();
                        for (Constructor<?> constructor : constructors) {
                            Class<?>[] types = constructor.getParameterTypes();
                            if (paramsClasses.length != types.length) {
                                continue;
                            }
                            for (int i = 0; i < paramsClasses.length; i++) {
                                if (!types[i].isAssignableFrom(paramsClasses[i])) {
                                    break;
                                }
                                if (i == paramsClasses.length - 1) {
                                    instance = (T) classLoader.loadClass(cname).getConstructor(types).newInstance(constructParams);
                                }
                            }
                        }
                    } catch (Throwable tthrowable) {
                    }
                }
            }
            // Only an exception from the first pass is reported; a search that found no
            // constructor without throwing returns null silently.
            if (instance == null && errorListener != null && throwable != null) {
                errorListener.onError(new RuntimeException("appContext.getClassLoader().createInstance(" + cname + ").createInstance() error", throwable));
            }
        }
        return instance;
    }

    /**
     * Builds the built-in table: each entry maps an interface name to its keys and implementation
     * class names; serviceMap is assigned before filling, so a failure partway leaves the entries
     * added so far.
     */
    private static void registerDefaultServices() {
        Map<String, Map<String, String>> map = new HashMap<>();
        serviceMap = map;


        Map<String, String> jsHandlerMap = new HashMap<>();
        jsHandlerMap.put("MRN.closePage", "com.meituan.android.mrn.module.jshandler.pageRouter.PageCloseJsHandler");
        jsHandlerMap.put("MRN.currentSNTPTimeInterval", "com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler");
        jsHandlerMap.put("MRN.getABStrategy", "com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler");
        jsHandlerMap.put("MRN.getBundleInfo", "com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler");
        jsHandlerMap.put("MRN.listContainers", "com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler");
        jsHandlerMap.put("MRN.lxTrack", "com.meituan.android.mrn.module.jshandler.StatisticsJsHandler");
        jsHandlerMap.put("MRN.mapi", "com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler");
        jsHandlerMap.put("MRN.openPage", "com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler");
        jsHandlerMap.put("MRN.preLoadByPageURL", "com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler");
        jsHandlerMap.put("MRN.registerHorn", "com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler");
        jsHandlerMap.put("MRN.request", "com.meituan.android.mrn.module.jshandler.RequestJSHandler");
        jsHandlerMap.put("MRN.switchPage", "com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler");
        jsHandlerMap.put("MRN.toast", "com.meituan.android.mrn.module.jshandler.MRNToastJsHandler");
        jsHandlerMap.put("meituan.bindQQ", "com.meituan.passport.jsbridge.QQBindJSHandler");
        jsHandlerMap.put("meituan.bindWechat", "com.meituan.passport.jsbridge.WechatBindJSHandler");
        jsHandlerMap.put("meituan.getUIConfig", "com.meituan.passport.jsbridge.UIConfigJSHandler");
        jsHandlerMap.put("meituan.loginByQQ", "com.meituan.passport.jsbridge.QQLoginJSHandler");
        jsHandlerMap.put("meituan.loginByWechat", "com.meituan.passport.jsbridge.WechatLoginJSHandler");
        map.put("com.dianping.titans.js.jshandler.BaseJsHandler", jsHandlerMap);


        Map<String, String> uriAnnotationInitMap = new HashMap<>();
        // Here the key and the class name are the same string, so lookups by key and by class
        // agree.
        uriAnnotationInitMap.put("com.sankuai.waimai.router.generated.UriRouter_RouterUri_297a80b5e846eac8c857d0d6036ffdee", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_297a80b5e846eac8c857d0d6036ffdee");
        uriAnnotationInitMap.put("com.sankuai.waimai.router.generated.UriRouter_RouterUri_40c0933241ddb510780e0df9df329b06", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_40c0933241ddb510780e0df9df329b06");
        map.put("com.sankuai.waimai.router.common.IUriAnnotationInit", uriAnnotationInitMap);

        Map<String, String> cashierMap = new HashMap<>();
        cashierMap.put("cashiertype_hybrid_cashier", "com.meituan.android.cashier.hybridwrapper.HybridWrapperCashier");
        cashierMap.put("cashiertype_icashier", "com.meituan.android.cashier.web.WebCashier");
        cashierMap.put("cashiertype_one_click", "com.meituan.android.cashier.oneclick.OneClickCashier");
        cashierMap.put("cashiertype_standard_cashier", "com.meituan.android.cashier.StandardCashier");
        map.put("com.meituan.android.cashier.common.ICashier", cashierMap);


        Map<String, String> iMRNPackageBuilder = new HashMap<>();
        iMRNPackageBuilder.put("mrn-module", "com.dianping.gcmrnmodule.MRNModulePackageBuilder");
        map.put("com.meituan.android.mrn.IMRNPackageBuilder", iMRNPackageBuilder);

        // The MRN container's config of the app (EngineFactory reads it when none is set on MRNConfig2)
        Map<String, String> mrnConfigMap = new HashMap<>();
        mrnConfigMap.put("retail", "com.meituan.retail.elephant.initimpl.mrn.MrnContainerConfig");
        map.put("com.meituan.android.mrn.config.MRNConfig", mrnConfigMap);

        // The MRN shell's package providers (ShellModulePackage adds their packages)
        Map<String, String> packageProviderMap = new HashMap<>();
        packageProviderMap.put("mrn-debug", "com.meituan.android.mrn.debug.DebugReactPackageProvider");
        packageProviderMap.put("mrn-map", "com.meituan.android.mrn.component.map.MapPackageProvider");
        map.put("com.meituan.android.mrn.shell.PackageProvider", packageProviderMap);

        Map<String, String> financeJsHandlerMap = new HashMap<>();
        financeJsHandlerMap.put("pay.callMeituanPay", "com.meituan.android.pay.jshandler.OpenPayActivityJsHandler");
        financeJsHandlerMap.put("pay.callThirdPay", "com.meituan.android.cashier.bridge.CallThirdPayJsHandler");
        financeJsHandlerMap.put("pay.getMeituanPayParams", "com.meituan.android.pay.jshandler.GetMeituanPayParamsJSHandler");
        financeJsHandlerMap.put("pay.getUpsePayType", "com.meituan.android.cashier.bridge.GetUpsePayTypeJsHandler");
        financeJsHandlerMap.put("pay.identifyIdCard", "com.meituan.android.identifycardrecognizer.jshandler.IdCardOcrJSHandler");
        financeJsHandlerMap.put("pay.identifyIdCardProcess", "com.meituan.android.identifycardrecognizer.jshandler.IdCardOcrProcessJSHandler");
        financeJsHandlerMap.put("pay.openAlipayNoPassword", "com.meituan.android.paymentchannel.bridge.OpenAlipayNoPassword");
        financeJsHandlerMap.put("pay.openScanBankCardCamera", "com.meituan.android.ocr.OpenCameraJsHandler");
        financeJsHandlerMap.put("pay.openWeixinNoPassword", "com.meituan.android.paymentchannel.bridge.OpenWechatNoPswJsHandler");
        financeJsHandlerMap.put("pay.openWeixinScorePay", "com.meituan.android.paymentchannel.bridge.OpenWeixinScorePay");
        financeJsHandlerMap.put("pay.selectBank", "com.meituan.android.cashier.icashier.ICashierJSHandler");
        financeJsHandlerMap.put("pay.setMeituanPayResult", "com.meituan.android.pay.jshandler.SetMeituanPayResultJSHandler");
        financeJsHandlerMap.put("pay.showCouponDialog", "com.meituan.android.pay.jshandler.CouponDialogJsHandler");
        financeJsHandlerMap.put("pay.startCertificate", "com.meituan.android.identifycardrecognizer.jshandler.StartCertificateJSHandler");
        financeJsHandlerMap.put("pay.transferPopUpParams", "com.meituan.android.paycommon.lib.webview.jshandler.HybridCouponDialogJsHandler");
        map.put("com.meituan.android.paybase.moduleinterface.FinanceJsHandler", financeJsHandlerMap);

        Map<String, String> knbWebViewFragmentMap = new HashMap<>();
        knbWebViewFragmentMap.put("cashier.webview.fragment", "com.meituan.android.paymentchannel.webpay.CashierWebViewWithTitansFragment");
        map.put("com.meituan.android.paybase.moduleinterface.KNBWebViewFragment", knbWebViewFragmentMap);

        Map<String, String> payActionListenerMap = new HashMap<>();
        payActionListenerMap.put("ThirdPayResultUtils", "com.meituan.android.paymentchannel.utils.ThirdPayResultUtils");
        map.put("com.meituan.android.paybase.moduleinterface.payment.PayActionListener", payActionListenerMap);

        Map<String, String> cashierInitMap = new HashMap<>();
        cashierInitMap.put("cashier", "com.meituan.android.cashier.common.CashierInit");
        cashierInitMap.put("hybridcashier", "com.meituan.android.cashier.hybridwrapper.HybridCashierInit");
        map.put("com.meituan.android.paycommon.lib.IInitSDK", cashierInitMap);

        Map<String, String> assistHandlerMap = new HashMap<>();
        assistHandlerMap.put("hybrid_assist", "com.meituan.android.hybridcashier.debug.HybridAssistHandler");
        map.put("com.meituan.android.paydebugkit.serivce.AssistHandler", assistHandlerMap);

        Map<String, String> configHandlerMap = new HashMap<>();
        configHandlerMap.put("hybrid_horn", "com.meituan.android.hybridcashier.debug.HybridHornConfigHandler");
        map.put("com.meituan.android.paydebugkit.serivce.ConfigHandler", configHandlerMap);

        Map<String, String> infoHandlerMap = new HashMap<>();
        infoHandlerMap.put("hybrid_info", "com.meituan.android.hybridcashier.debug.HybridInfoHandler");
        map.put("com.meituan.android.paydebugkit.serivce.InfoHandler", infoHandlerMap);

        Map<String, String> iSkyeyeMonitorMap = new HashMap<>();
        iSkyeyeMonitorMap.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
        map.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", iSkyeyeMonitorMap);

    }
}
