/*
 * Exposes engine inspection and control to JavaScript as a React Native module. JS can list
 * engines or look one up in EngineRegistry, destroy one engine or every engine queued in
 * EnginePool, and read or write the recycle timeout on EngineInstance. It can also point an
 * engine's page at a debug server. Each bridge method reports through its Promise and rejects with
 * the caught exception when a step throws. Every engine description is built by
 * convertEngineInfoToWritableMap, which also reads native module names and loaded bundles from the
 * engine's Catalyst instance and uses getBridgeType to label how the engine was obtained.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.debug.DebugHostConfig;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.android.mrn.engine.EnginePool;
import com.meituan.android.mrn.engine.EngineRegistry;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.utils.ContainerHelper;
import com.meituan.android.mrn.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public class MRNEngineModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getName returns this value, so it is the name JavaScript uses to reach the module through
     * the bridge's NativeModules.
     */
    public static final String MODULE_NAME = "MRNEngineModule";

    public MRNEngineModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // When PatchProxy reports support for this call, the call goes through
        // PatchProxy.accessDispatch and the rest of the body is skipped. Every method below apart
        // from getName opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "4d2d699d60abf11d8ed0f7eb5547e6f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "4d2d699d60abf11d8ed0f7eb5547e6f4");
            return;
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 获取所有运行的引擎
     */
    @ReactMethod
    public void getRunningEngines(final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "ab6377f2e032219c7dc4b128bf94b9a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "ab6377f2e032219c7dc4b128bf94b9a4");
            return;
        }
        try {
            // Builds one map per non-null engine, in the order getEngines yields them, so an empty
            // registry resolves an empty array. If any conversion throws, the whole call is
            // rejected and no partial list is returned.
            WritableArray result = Arguments.createArray();
            for (EngineInstance instance : EngineRegistry.getInstance().getEngines()) {
                if (instance != null) {
                    result.pushMap(convertEngineInfoToWritableMap(instance));
                }
            }
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 根据 engineId 销毁其中的引擎
     */
    @ReactMethod
    public void destroyEngineById(String engineId, final boolean force, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{engineId, new Byte(force ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "813850a35118a0aabaf4c2f2ab5aa4a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{engineId, new Byte(force ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "813850a35118a0aabaf4c2f2ab5aa4a9");
            return;
        }
        try {
            EngineInstance engineInstance = EngineRegistry.getInstance().getEngineById(engineId);
            // There are three outcomes. An unknown id rejects with MISSING. An engine whose status
            // is USED rejects with WRONG_OPERATION unless force is true. Anything else is
            // destroyed and resolves true, so force=false still destroys an engine in any status
            // other than USED.
            if (engineInstance == null) {
                promise.reject("MISSING", "未找到指定 id 的引擎");
            } else if (engineInstance.status == MRNInstanceState.USED && !force) {
                promise.reject("WRONG_OPERATION", "引擎正在使用，不可销毁");
            } else {
                engineInstance.destroy();
                promise.resolve(true);
            }

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void destroyAllInstance(final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "cac50bf264c2efa1d790553e2c68fc1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "cac50bf264c2efa1d790553e2c68fc1a");
            return;
        }
        try {
            // Works on EnginePool's queue, not on EngineRegistry, so registered engines that are
            // not in this queue are not touched here.
            Queue<EngineInstance> queue = EnginePool.getInstance().getEngineQueue();
            // A missing or empty queue resolves the promise straight away.
            if (queue == null || queue.size() == 0) {
                promise.resolve(true);
                return;
            } else {
                for (EngineInstance instance : queue) {
                    if (instance == null) {
                        continue;
                    }
                    instance.destroy();
                }
                // The queue is fetched again and cleared only after every non-null entry has been
                // destroyed. If a destroy throws, the loop stops, the queue keeps all its entries,
                // and the promise is rejected.
                EnginePool.getInstance().getEngineQueue().clear();
                promise.resolve(true);
            }
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 根据 engineId 获取其中的引擎
     */
    @ReactMethod
    public void getEngineInfoById(String engineId, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{engineId, promise}, this, changeQuickRedirect, false, "7d382dc290a8c0fa239e3f6889d1c852", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{engineId, promise}, this, changeQuickRedirect, false, "7d382dc290a8c0fa239e3f6889d1c852");
            return;
        }
        try {
            // Uses the same lookup as destroyEngineById, but a missing engine rejects with
            // NOT_FOUND instead of MISSING.
            EngineInstance engineInstance = EngineRegistry.getInstance().getEngineById(engineId);
            if (engineInstance == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
            } else {
                promise.resolve(convertEngineInfoToWritableMap(engineInstance));
            }
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 设置回收超时
     */
    @ReactMethod
    public void setRecycleTimeOut(int time, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{time, promise}, this, changeQuickRedirect, false, "9fca3881993b9213f87526ccb620dbe5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{time, promise}, this, changeQuickRedirect, false, "9fca3881993b9213f87526ccb620dbe5");
            return;
        }
        try {
            // The timeout goes through a static method on EngineInstance, so it is a class-level
            // setting and not tied to one engine. Any Throwable, not only Exception, becomes a
            // rejection here, and no stack trace is printed.
            EngineInstance.setRecycleTimeOut(time);
            promise.resolve(true);
        } catch (Throwable t) {
            promise.reject(t);
        }
    }

    /**
     * 获取回收超时
     */
    @ReactMethod
    public void getRecycleTimeOut(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "80940ade0fb126fbdd8c887f94ac96ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "80940ade0fb126fbdd8c887f94ac96ae");
            return;
        }
        try {
            promise.resolve(EngineInstance.getRecycleTimeOut());
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * engineId 对应的引擎，设置 debugServerHost，并销毁指定页面的容器
     */
    @ReactMethod
    public void makeEngineDebuggable(String engineId, String pageIndex, String debugServerHost, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{engineId, pageIndex, debugServerHost, promise}, this, changeQuickRedirect, false, "25298ee4199cb8e48fde202573e7e9bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{engineId, pageIndex, debugServerHost, promise}, this, changeQuickRedirect, false, "25298ee4199cb8e48fde202573e7e9bf");
            return;
        }
        try {
            // The checks run in order and each rejection returns before any state changes: an
            // empty host, then an unknown engine id, then a missing container. pageIndex must
            // parse as an int; "abc" throws NumberFormatException, which the outer catch turns
            // into a rejection.
            if (TextUtils.isEmpty(debugServerHost)) {
                promise.reject("NOT_FOUND", "debugServerHost 为空");
                return;
            }
            EngineInstance engineInstance = EngineRegistry.getInstance().getEngineById(engineId);
            if (engineInstance == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            final MRNContainer container = engineInstance.getContainer(Integer.parseInt(pageIndex));
            if (container == null) {
                promise.reject("NOT_FOUND", "指定的页面不存在");
                return;
            }
            // 设置调试服务地址
            DebugHostConfig.instance.setDebugHttpHost(debugServerHost);

            // 销毁指定页面的容器
            ThreadUtils.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91dde17136aea9d8caebcc741877c50d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91dde17136aea9d8caebcc741877c50d");
                        return;
                    }
                    try {
                        ContainerHelper.forContainer(container).destroy();
                        promise.resolve(true);
                    } catch (Throwable t) {
                        promise.reject(t);
                        t.printStackTrace();
                    }
                }
            });
        } catch (Throwable t) {
            promise.reject(t);
            t.printStackTrace();
        }

    }

    private WritableMap convertEngineInfoToWritableMap(EngineInstance engineInstance) {
        if (PatchProxy.isSupport(new Object[]{engineInstance}, this, changeQuickRedirect, false, "1ce71a4beb76938890759a00b6e60426", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[]{engineInstance}, this, changeQuickRedirect, false, "1ce71a4beb76938890759a00b6e60426");
        }
        // A null engine yields null. Both bridge callers check for null before calling, so they
        // never pass one.
        if (engineInstance == null) {
            return null;
        }
        WritableMap resultMap = Arguments.createMap();
        resultMap.putString("id", engineInstance.getId());

        // When the bundle converts to null, an empty map stands in, so "bundle" is always present
        // in the result.
        WritableMap bundleWritableMap = MRNBundleManagerModule.convertBundleToWritableMap(engineInstance.bundle);
        if (bundleWritableMap == null) {
            bundleWritableMap = Arguments.createMap();
        }
        //防止NPE，先获取到bundle对应的value再判空
        String bundleName = bundleWritableMap.hasKey("name") ? bundleWritableMap.getString("name") : null;
        // A bundle whose name is absent or null takes currentBundleName. For example, a map
        // holding only a version gains a name equal to the engine's current bundle.
        if (bundleName == null) {
            bundleWritableMap.putString("name", engineInstance.currentBundleName);
        }
        resultMap.putMap("bundle", bundleWritableMap);
        resultMap.putString("mrn_base_version", engineInstance.mrnBase == null ? "" : engineInstance.mrnBase.version);
        resultMap.putString("currentBundleName", engineInstance.currentBundleName);
        resultMap.putString("currentModuleName", engineInstance.currentModuleName);
        // Times are sent as text through String.valueOf, so a latestUsedTime of 1500 reaches JS as
        // "1500" rather than as a number.
        resultMap.putString("latestUsedTime", String.valueOf(engineInstance.latestUsedTime));
        resultMap.putBoolean("useFakeApp", engineInstance.useFakeApp);
        resultMap.putString("fetchBridgeType", getBridgeType(engineInstance));
        resultMap.putString("startInitTime", String.valueOf(engineInstance.startInitTime));

        // status.name() throws when status is null. That exception leaves this method, and the
        // calling bridge method rejects.
        resultMap.putString("status", engineInstance.status.name());
        resultMap.putInt("referenceCount", engineInstance.getReferenceCount());
        resultMap.putInt("retryCount", engineInstance.retryCount);

        resultMap.putBoolean("isDevSupportEnabled", engineInstance.isDevSupportEnabled());

        //这里需要使用反射获取了
        if (engineInstance.getReactInstanceManager() != null && engineInstance.getReactInstanceManager().getCurrentReactContext() != null) {
            try {
                // The cast to CatalystInstanceImpl and the private field read both sit inside this
                // try. A different Catalyst implementation, a missing field or a refused access
                // only prints a stack trace. The map is still returned, possibly with
                // nativeModules filled in and loadedBundles absent.
                CatalystInstanceImpl instanceCatalyst = (CatalystInstanceImpl) engineInstance.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
                Collection<NativeModule> nativeModules = instanceCatalyst.getNativeModules();
                WritableArray modulesList = Arguments.createArray();
                for (NativeModule nativeModule : nativeModules) {
                    modulesList.pushString(nativeModule.getName());
                }
                resultMap.putArray("nativeModules", modulesList);

                //这里可以看到该catalyst对应的引擎已经加载了的所有bundle
                Field field = instanceCatalyst.getClass().getDeclaredField("mJSBundleHasLoaded");
                field.setAccessible(true);
                List<JSBundleLoader> bundleLoaders = (List<JSBundleLoader>) (field.get(instanceCatalyst));
                // loadedBundles is added only when the list is non-empty, so JS sees no key rather
                // than an empty array when nothing is recorded. Each entry is the loader's
                // toString text.
                if (bundleLoaders != null && bundleLoaders.size() > 0) {
                    WritableArray loadedBundles = Arguments.createArray();
                    for (JSBundleLoader loader : bundleLoaders) {
                        loadedBundles.pushString(String.valueOf(loader));
                    }
                    resultMap.putArray("loadedBundles", loadedBundles);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    private String getBridgeType(EngineInstance engineInstance) {
        if (PatchProxy.isSupport(new Object[]{engineInstance}, this, changeQuickRedirect, false, "827da93e6f7a061918b4df10118690a4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{engineInstance}, this, changeQuickRedirect, false, "827da93e6f7a061918b4df10118690a4");
        }
        // Maps type codes 0 to 4 to fixed labels. Any other code gets the debug label when dev
        // support is on and the "other" label otherwise; for example, type 7 with dev support on
        // returns the debug label.
        switch (engineInstance.type) {
            case 0:
                return "预初始化引擎";
            case 1:
                return "新引擎";
            case 2:
                return "复用引擎";
            case 3:
                return "业务预加载引擎";
            case 4:
                return "深度预加载引擎";
            default:
                if (engineInstance.isDevSupportEnabled()) {
                    return "Debug引擎";
                }
                return "其他";
        }
    }
}
