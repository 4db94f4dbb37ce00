/*
 * Exposes React Native developer settings to JavaScript, one bundle at a time. Each @ReactMethod
 * takes a bundle name and follows EngineRegistry to that engine's ReactInstanceManager and then
 * its DevSupportManager. It then reads or changes one setting and answers through a Promise; if
 * any link in that chain is null, the promise is rejected with code NULL_POINTER. Most setters
 * post their work to the UI queue thread, but the reload-on-change and hot-module-replacement
 * setters apply it on the calling thread. Every setter except setDevSupportEnabled, and also
 * reloadJS, first forces dev support on before touching its setting.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.common.FileDirUtils;
import com.meituan.android.mrn.debug.websocket.DebugWebSocketManager;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.android.mrn.engine.EngineRegistry;
import com.meituan.android.mrn.utils.ActivityResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Native module whose methods all take a bundle name, so one JavaScript caller can inspect or
 * change the dev settings of any registered engine, not just the one it runs in.
 */
public class DeveloperSettingsModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName, so JavaScript finds this module under exactly this string.
     */
    public static final String MODULE_NAME = "DeveloperSettingsModule";
    /**
     * These four key strings are also handed to JavaScript by getConstants, so Java and JavaScript
     * name the same stored entries.
     */
    public static final String KEY_REMOTE_JS_DEBUG_ENABLED = "debug_RemoteJSDebugEnabled";
    public static final String KEY_FPS_DEBUG_ENABLED = "debug_FpsDebugEnabled";
    public static final String KEY_RELOAD_ON_JS_CHANGE_ENABLED = "debug_ReloadOnJSChangeEnabled";
    public static final String KEY_HOT_MODULE_REPLACEMENT_ENABLED = "debug_HotModuleReplacementEnabled";

    // Set by the Robust hotfix framework to redirect method calls to a patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only calls the base constructor; the module keeps no state of its own.
     */
    public DeveloperSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs in its
        // place and the normal body is skipped; every method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "4c0f8a3162ad4f3fa896468abd360851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "4c0f8a3162ad4f3fa896468abd360851");
            return;
        }
    }

    /**
     * Gives JavaScript the storage key names as constants, so scripts read and write the same keys
     * the native side uses.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6d23cecc109601a345b645cbe97d28b", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6d23cecc109601a345b645cbe97d28b");
        }
        // A fresh map is built on each call, so a caller that changes the returned map does not
        // affect later results.
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("STORAGE_KEY_DEBUG_KIT", "mrn_debug_kit");
        constants.put("STORAGE_KEY_SHOW_DEBUG_KIT_IN_FRAGMENT", "mrn_show_debug_kit_in_fragment");
        constants.put("STORAGE_KEY_GLOBAL_BUNDLE_DEBUG_HOST_ENABLED", "global_bundle_debug_host_enabled");
        constants.put("STORAGE_KEY_SPECIFIC_BUNDLE_DEBUG_HOST_ENABLED", "specific_bundle_debug_host_enabled");
        constants.put("STORAGE_KEY_GLOBAL_BUNDLE_DEBUG_HOST", "global_bundle_debug_host");
        constants.put("STORAGE_KEY_SERVER_HOST", "debug_http_host");
        // These four entries reuse the public KEY_ fields instead of literals, so renaming a key
        // here also changes what JavaScript sees.
        constants.put("STORAGE_KEY_REMOTE_JS_DEBUG_ENABLED", KEY_REMOTE_JS_DEBUG_ENABLED);
        constants.put("STORAGE_KEY_FPS_DEBUG_ENABLED", KEY_FPS_DEBUG_ENABLED);
        constants.put("STORAGE_KEY_RELOAD_ON_JS_CHANGE_ENABLED", KEY_RELOAD_ON_JS_CHANGE_ENABLED);
        constants.put("STORAGE_KEY_HOT_MODULE_REPLACEMENT_ENABLED", KEY_HOT_MODULE_REPLACEMENT_ENABLED);
        return constants;
    }

    /**
     * Turns dev support on or off for the bundle's engine, but only touches the UI thread when the
     * requested state differs from the current one.
     */
    @ReactMethod
    public void setDevSupportEnabled(String bundleName, final boolean enabled, final Promise promise) {
        // Booleans travel in the argument array as a Byte of 1 or 0, because the array holds only
        // objects.
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "d3d336879561cf1dd009ea4c3f613118", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "d3d336879561cf1dd009ea4c3f613118");
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            // A bundle with no registered engine, or an engine without an instance manager, ends
            // here as a rejection instead of a NullPointerException.
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // If the manager is already in the requested state, for example enabled is true and it
            // is already enabled, nothing is posted and the promise resolves at once.
            if (devSupportManager.getDevSupportEnabled() != enabled) {
                getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                    // Static redirect slot for this anonymous Runnable, checked by the guard at
                    // the start of run.
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "443e4bee2d134901dccea552fb882110", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "443e4bee2d134901dccea552fb882110");
                            return;
                        }
                        // Runs later on the UI queue thread, so the promise resolves only after
                        // the change has been applied there.
                        devSupportManager.setDevSupportEnabled(enabled);
                        promise.resolve(true);
                    }
                });
            } else {
                promise.resolve(true);
            }
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Reports whether dev support is on for the bundle's engine, resolving with the boolean
     * itself.
     */
    @ReactMethod
    public void isDevSupportEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "561cc542e018d8a76f22c30500cc41fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "561cc542e018d8a76f22c30500cc41fa");
            return;
        }
        try {
            DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(devSupportManager.getDevSupportEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Forces dev support on and reloads the bundle's JavaScript on the UI queue thread.
     */
    @ReactMethod
    public void reloadJS(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "b53a9069d596264ae662dd168f91eea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "b53a9069d596264ae662dd168f91eea0");
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Dev support is set to true before handleReloadJS inside the task, so the reload
            // happens even if dev support was off.
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2c1750643910021b253cf5d56d81826d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2c1750643910021b253cf5d56d81826d");
                        return;
                    }
                    devSupportManager.setDevSupportEnabled(true);
                    devSupportManager.handleReloadJS();
                }
            });
            // Resolves right after posting, before the reload has run, so a resolved promise does
            // not mean the reload finished or succeeded.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Switches remote JavaScript debugging for the bundle and tells DebugWebSocketManager about
     * the new state.
     */
    @ReactMethod
    public void setRemoteJSDebugEnabled(final String bundleName, final boolean remoteJSDebugEnabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(remoteJSDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "327989670e96ed6f8699a50fff61f527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(remoteJSDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "327989670e96ed6f8699a50fff61f527");
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8dd51c12d59aac7b7385356b1453f75b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8dd51c12d59aac7b7385356b1453f75b");
                        return;
                    }
                    // The cast below assumes the manager's settings object is a
                    // DevInternalSettings; any other type throws inside run, on the UI queue
                    // thread.
                    devSupportManager.setDevSupportEnabled(true);
                    ((DevInternalSettings) devSupportManager.getDevSettings()).setRemoteJSDebugEnabled(remoteJSDebugEnabled);
                    // The promise resolves before DebugWebSocketManager.setRemoteDebugging is
                    // called, so JavaScript may continue before the web socket side has been
                    // updated.
                    promise.resolve(true);
                    DebugWebSocketManager.setRemoteDebugging(remoteJSDebugEnabled, DeveloperSettingsModule.this.getReactApplicationContext(), bundleName);
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Reading the flag also pushes it to DebugWebSocketManager, so a plain query brings the web
     * socket side into line with the stored setting.
     */
    @ReactMethod
    public void isRemoteJSDebugEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "51f87a1c4f3147b9ab4e3b51853543ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "51f87a1c4f3147b9ab4e3b51853543ca");
            return;
        }
        try {
            // getDeveloperSettings returns null only when the manager lookup fails or the manager
            // has no settings, so the reject message names the DevSupportManager.
            DeveloperSettings developerSettings = getDeveloperSettings(bundleName);
            if (developerSettings == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            boolean isRemoteJSDebugEnabled = developerSettings.isRemoteJSDebugEnabled();
            DebugWebSocketManager.setRemoteDebugging(isRemoteJSDebugEnabled, getReactApplicationContext(), bundleName);
            promise.resolve(isRemoteJSDebugEnabled);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns the FPS overlay setting on or off after forcing dev support on, all inside one UI
     * queue task that then resolves the promise.
     */
    @ReactMethod
    public void setFpsDebugEnabled(String bundleName, final boolean fpsDebugEnabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(fpsDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "ca36fe9730a7246f0ff910993e5ba48c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(fpsDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "ca36fe9730a7246f0ff910993e5ba48c");
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6914cd50672f023bc82f90176145d0f4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6914cd50672f023bc82f90176145d0f4");
                        return;
                    }
                    devSupportManager.setDevSupportEnabled(true);
                    ((DevInternalSettings) devSupportManager.getDevSettings()).setFpsDebugEnabled(fpsDebugEnabled);
                    promise.resolve(true);
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the FPS setting read directly from the bundle's DevInternalSettings, without
     * posting to another thread.
     */
    @ReactMethod
    public void isFpsDebugEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "eaef1e2c2d45b5a16aedd8d379b1b4e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "eaef1e2c2d45b5a16aedd8d379b1b4e2");
            return;
        }
        try {
            DeveloperSettings developerSettings = getDeveloperSettings(bundleName);
            if (developerSettings == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(developerSettings.isFpsDebugEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Same shape as setFpsDebugEnabled, but for the element inspector setting.
     */
    @ReactMethod
    public void setElementInspectorEnabled(String bundleName, final boolean enabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "7a81a8145da890ffb4380b430e409751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "7a81a8145da890ffb4380b430e409751");
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a312c287930a83fa9e2f18ee18864ffc", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a312c287930a83fa9e2f18ee18864ffc");
                        return;
                    }
                    devSupportManager.setDevSupportEnabled(true);
                    ((DevInternalSettings) devSupportManager.getDevSettings()).setElementInspectorEnabled(enabled);
                    promise.resolve(true);
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the element inspector setting from the bundle's DevInternalSettings.
     */
    @ReactMethod
    public void isElementInspectorEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "e3824a5464c7ab91fc0ad73545e48d28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "e3824a5464c7ab91fc0ad73545e48d28");
            return;
        }
        try {
            DeveloperSettings developerSettings = getDeveloperSettings(bundleName);
            if (developerSettings == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(developerSettings.isElementInspectorEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the setters above, this one runs on the calling thread with no UI queue task, so the
     * promise resolves only after the setting is written.
     */
    @ReactMethod
    public void setReloadOnJSChangeEnabled(String bundleName, boolean enabled, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "0ebd1c5767a4853cc4f5b948b599217d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "0ebd1c5767a4853cc4f5b948b599217d");
            return;
        }
        try {
            DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Dev support is forced on here too, even when enabled is false.
            devSupportManager.setDevSupportEnabled(true);
            ((DevInternalSettings) devSupportManager.getDevSettings()).setReloadOnJSChangeEnabled(enabled);
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the reload-on-change setting; the same key name is exported as
     * KEY_RELOAD_ON_JS_CHANGE_ENABLED through getConstants.
     */
    @ReactMethod
    public void isReloadOnJSChangeEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "e4e7195d510ddc9acc56063718da7fc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "e4e7195d510ddc9acc56063718da7fc6");
            return;
        }
        try {
            DevInternalSettings developerSettings = getDeveloperSettings(bundleName);
            if (developerSettings == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(developerSettings.isReloadOnJSChangeEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Writes the hot module replacement setting on the calling thread, after forcing dev support
     * on, then resolves with true.
     */
    @ReactMethod
    public void setHotModuleReplacementEnabled(String bundleName, boolean enabled, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "4885d90dce972d806d25901fc6c15dba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(enabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, false, "4885d90dce972d806d25901fc6c15dba");
            return;
        }
        try {
            DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            devSupportManager.setDevSupportEnabled(true);
            ((DevInternalSettings) devSupportManager.getDevSettings()).setHotModuleReplacementEnabled(enabled);
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the hot module replacement setting from the bundle's DevInternalSettings.
     */
    @ReactMethod
    public void isHotModuleReplacementEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "d8206569bcfe5be8690d2929f7fa2d4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "d8206569bcfe5be8690d2929f7fa2d4c");
            return;
        }
        try {
            DevInternalSettings developerSettings = getDeveloperSettings(bundleName);
            if (developerSettings == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(developerSettings.isHotModuleReplacementEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the bundle's dev support manager to poke the sampling profiler, if it is a
     * DevSupportManagerImpl.
     */
    @ReactMethod
    public void handlePokeSamplingProfiler(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "ff746032591cf3bf4cb4569137427d3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, false, "ff746032591cf3bf4cb4569137427d3d");
            return;
        }
        try {
            DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // For any other DevSupportManager type the call is skipped and the promise still
            // resolves with true, so success does not prove the profiler was reached.
            if (devSupportManager instanceof DevSupportManagerImpl) {
                // The method is called by name since it is not part of the interface.
                ActivityResolver.invokeMethod(devSupportManager, "handlePokeSamplingProfiler");
            }
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves a bundle name to its engine's ReactInstanceManager through EngineRegistry,
     * returning null when no engine is registered under that name.
     */
    public static ReactInstanceManager getReactInstanceManager(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, true, "103287929b52d461f673c6d77f800020", 4611686018427387904L)) {
            return (ReactInstanceManager) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, true, "103287929b52d461f673c6d77f800020");
        }
        // The registry is looked up on each call, so an engine registered or removed between calls
        // is seen at once.
        EngineInstance engineInstance = EngineRegistry.getInstance().getEngine(bundleName);
        if (engineInstance == null) {
            return null;
        }
        return engineInstance.getReactInstanceManager();
    }

    /**
     * Public entry used by every method here; returns null when either the engine or its
     * ReactInstanceManager is missing, and callers must check for that.
     */
    public static DevSupportManager getDevSupportManager(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, true, "1b1d1234737ee3cda7031aeaba75e394", 4611686018427387904L)) {
            return (DevSupportManager) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, true, "1b1d1234737ee3cda7031aeaba75e394");
        }
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(bundleName);
        if (reactInstanceManager == null) {
            return null;
        }
        return reactInstanceManager.getDevSupportManager();
    }

    /**
     * Narrows the manager's settings to DevInternalSettings so the getters can reach
     * reload-on-change and hot module replacement flags that the DeveloperSettings interface
     * lacks.
     */
    private static DevInternalSettings getDeveloperSettings(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, true, "746aeaa8b623c4008832207c729a418b", 4611686018427387904L)) {
            return (DevInternalSettings) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, true, "746aeaa8b623c4008832207c729a418b");
        }
        DevSupportManager devSupportManager = getDevSupportManager(bundleName);
        if (devSupportManager == null) {
            return null;
        }
        // If the settings object is of another type, this cast throws ClassCastException, which
        // each caller's catch turns into a rejection.
        return (DevInternalSettings) devSupportManager.getDevSettings();
    }

    /**
     * Reads a boolean stored under the bundle name in FileDirUtils storage for the application
     * context, returning defaultValue when none has been stored.
     */
    public static boolean getSwitchStatusFromLocal(String bundleName, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "67a7408c22c0d172ffe2b520c22a21ec", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "67a7408c22c0d172ffe2b520c22a21ec");
        }
        return FileDirUtils.getInstance(AppContextHolder.getContext()).getBoolean(bundleName, defaultValue);
    }

    /**
     * React Native uses this name to register the module; it must match the name JavaScript asks
     * for.
     */
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
