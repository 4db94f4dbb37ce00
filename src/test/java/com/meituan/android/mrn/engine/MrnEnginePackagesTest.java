package com.meituan.android.mrn.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.android.mrn.debug.websocket.DebugWebSocketManager;
import com.meituan.android.mrn.debug.websocket.MRNDebuggerBridgeModule;
import com.meituan.android.mrn.debug.websocket.message.MessageDispatcher;
import com.meituan.android.mrn.debug.websocket.model.DebugModel;
import com.meituan.retail.android.app.RetailApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

/**
 * The MRN engine the app's start sets up (the mrn init task): the container's own packages
 * (ReactPackageProvider) ahead of the app's, with the modules and view managers they create.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so what the start leaves in singletons stays with these tests.
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class MrnEnginePackagesTest {

    private ReactApplicationContext reactContext;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        reactContext = new ReactApplicationContext(app);
        DebugModel.jsFunctionCallInfos.clear();
    }

    @Test
    public void reactPackageProviderPutsTheContainersPackagesAheadOfTheApps() {
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            names.add(reactPackage.getClass().getSimpleName());
        }
        assertEquals("DefaultShellPackage", names.get(0));
        assertTrue(names.toString(), names.indexOf("MRNDebugPackage") < names.indexOf("BridgePackage"));
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("ShellModulePackage", "ShellReactPackage", "ComponentPackage", "RetailReactPackage")));
        assertTrue(viewManagerNames().containsAll(java.util.Arrays.asList("MRNSwitchView", "MRNPullRefreshView")));
    }

    @Test
    public void theAppsStartGivesTheContainerItsConfigWithNoneSetOnMRNConfig2() {
        com.meituan.android.mrn.config.MRNConfig2.getInstance().setContainer(null);
        com.meituan.android.mrn.config.MRNConfig config = com.meituan.android.mrn.config.ConfigFactory.getConfig();
        assertEquals(com.meituan.retail.c.android.AppDelegate.getAppInfo().getDeviceId(), config.getDeviceId());
        assertEquals(com.meituan.retail.common.mrn.MrnBootstrap.bundleName, config.getBundleName());
        assertEquals(MRNEngineSetup.getCurrent().getConfig().t(), config.getAppSchemeUri());
        assertEquals(MRNEngineSetup.getCurrent().getConfig().v(), config.getWebUrlPrefix());
    }

    @Test
    public void debugReactPackageProviderGivesTheThirteenDebugModulesThroughTheShellPackage() {
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            if (reactPackage instanceof com.meituan.android.mrn.shell.ShellModulePackage) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    names.add(module.getName());
                }
            }
        }
        // the map package's provider, also named for the shell, gives the map module
        assertTrue(names.remove("MRNMapModule"));
        assertEquals(java.util.Arrays.asList("MRNDevModule", "MRNCityProviderModule", "MRNAppProviderModule", "MRNUpdaterModule",
                "MRNEngineModule", "MRNBundleManagerModule", "MRNIOModule", "MRNLoggerModule", "MRNNetworkModule",
                "MRNStorageManagerModule", "MRNCIPSModule", "DeveloperSettingsModule", "MRNLogCollectionModule"), names);
    }

    @Test
    public void debugPackagesBridgeModuleKeepsTheJsCallsUnlessLoggingIsOff() {
        MRNDebuggerBridgeModule bridge = (MRNDebuggerBridgeModule) module("MRNDebuggerBridge");
        JavaOnlyArray calls = JavaOnlyArray.of(JavaOnlyMap.of("name", "render", "ms", 12.0));

        bridge.logJSFunctionCallInfos(calls);
        assertEquals(1, DebugModel.jsFunctionCallInfos.size());
        assertEquals(calls, DebugModel.jsFunctionCallInfos.get(0));

        DebugConfig.setLoggingDisabled(RuntimeEnvironment.getApplication(), true);
        bridge.logJSFunctionCallInfos(calls);
        assertEquals(1, DebugModel.jsFunctionCallInfos.size());
        DebugConfig.setLoggingDisabled(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void debugPackagesBridgeModuleHandsNativeCallsToTheDebuggerOnlyWhileConnected() {
        MRNDebuggerBridgeModule bridge = (MRNDebuggerBridgeModule) module("MRNDebuggerBridge");
        // what the bridge hands over for a JS array of objects: its entries as plain maps
        Map<String, Object> entry = new java.util.HashMap<>();
        entry.put("moduleID", "3");
        entry.put("methodID", "8");
        entry.put("timestamp", "1700");
        JavaOnlyArray calls = JavaOnlyArray.from(java.util.Collections.singletonList(entry));
        MessageDispatcher.getInstance().clear();

        bridge.logNativeCalls("call", calls);
        assertTrue(MessageDispatcher.getInstance().getMessages().isEmpty());

        DebugWebSocketManager.WebSocketThread thread = DebugWebSocketManager.WebSocketThread.getInstance();
        thread.setConnection(null, (WebSocket) Proxy.newProxyInstance(WebSocket.class.getClassLoader(),
                new Class[]{WebSocket.class}, (proxy, method, args) -> null));
        try {
            bridge.logNativeCalls("call", calls);
            List<Object> sent = MessageDispatcher.getInstance().getMessages();
            assertEquals(1, sent.size());
            Map<?, ?> call = (Map<?, ?>) sent.get(0);
            assertEquals(3, call.get("moduleID"));
            assertEquals(8, call.get("methodID"));
            assertEquals(1700L, call.get("timestamp"));
        } finally {
            thread.clearConnection();
        }
    }

    private NativeModule module(String name) {
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (name.equals(module.getName())) {
                    return module;
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    private List<String> viewManagerNames() {
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                names.add(manager.getName());
            }
        }
        return names;
    }
}
