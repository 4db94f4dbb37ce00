package com.meituan.android.mrn.debug.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DevInternalSettings;
import com.meituan.android.mrn.RecordingPromise;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.config.MRNConfig2;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.debug.DebugLauncher;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.android.mrn.engine.EnginePool;
import com.meituan.android.mrn.engine.EngineRegistry;
import com.meituan.android.mrn.engine.EnvironmentUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.engine.MRNEngineSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mrnupdateserver.MrnUpdateServer;

/**
 * The debug modules over the MRN engine core (bundles, engines, updates, storage, dev settings),
 * called as the React bridge calls them: by their @ReactMethod names with JS arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrnEngineModulesTest {

    private Application app;
    private ReactApplicationContext reactContext;
    private File dir;
    private MrnUpdateServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MRNEngineSetup.a(app).a();
        reactContext = new ReactApplicationContext(app);
        dir = Files.createTempDirectory("mrn-engine").toFile();
        server = new MrnUpdateServer().start();
        System.setProperty(EnvironmentUtils.UPDATE_HOST_PROPERTY, server.url());
        MRNConfig2.getInstance().setContainer(config());
    }

    @After
    public void tearDown() {
        MRNConfig2.getInstance().setContainer(null);
        System.clearProperty(EnvironmentUtils.UPDATE_HOST_PROPERTY);
        server.stop();
        for (EngineInstance engine : EngineRegistry.getInstance().getEngines()) {
            engine.destroy();
        }
    }

    @Test
    public void bundleManagerModuleInstallsABundleFolderAndReadsItBack() throws Exception {
        MRNBundleManagerModule module = new MRNBundleManagerModule(reactContext);
        File folder = bundleFolder("rn_retail_home", "1.2.0", "AppRegistry.registerComponent('home', () => Home);\nAppRegistry.registerComponent(\"cart\", () => Cart);");

        ReadableMap installed = (ReadableMap) call(module, "MRNBundleManagerModule", "installBundleFromFile", folder.getPath());
        assertEquals("rn_retail_home", installed.getString("name"));
        assertEquals("retail", installed.getString("biz"));
        assertEquals("home", installed.getString("entry"));
        assertEquals("entry", installed.getString("bundleType"));
        assertEquals("1.2.0", ((ReadableMap) call(module, "MRNBundleManagerModule", "getBundle", "rn_retail_home", "")).getString("version"));
        ReadableArray components = (ReadableArray) call(module, "MRNBundleManagerModule", "getRegisteredComponents", "rn_retail_home", "1.2.0");
        assertEquals(2, components.size());
        assertEquals("home", components.getString(0));
        assertEquals("cart", components.getString(1));
        assertEquals(1, ((ReadableArray) call(module, "MRNBundleManagerModule", "getAllLocalBundles")).size());
        assertEquals("FAILE", settled(module, "installBundleFromFile", new File(dir, "none").getPath()).code);
    }

    @Test
    public void bundleManagerModuleInstallsAZippedBundleAndTheNewestVersionWins() throws Exception {
        MRNBundleManagerModule module = new MRNBundleManagerModule(reactContext);
        call(module, "MRNBundleManagerModule", "installBundleFromFile", bundleFolder("rn_retail_cart", "1.10.0", "run()").getPath());
        File zip = zip(bundleFolder("rn_retail_cart", "1.9.3", "old()"));

        ReadableMap installed = (ReadableMap) call(module, "MRNBundleManagerModule", "installBundleFromSdCard", Uri.fromFile(zip).toString());
        assertEquals("1.9.3", installed.getString("version"));
        assertEquals("1.10.0", MRNBundleManager.sharedInstance().getBundle("rn_retail_cart").version);
        assertEquals("FAIL", settled(module, "installBundleFromSdCard", "").code);
    }

    @Test
    public void clearingBundlesKeepsTheLockedOnesAndDeleteNeedsAnInstalledVersion() throws Exception {
        MRNBundleManagerModule module = new MRNBundleManagerModule(reactContext);
        call(module, "MRNBundleManagerModule", "installBundleFromFile", bundleFolder("rn_retail_home", "1.0.0", "a()").getPath());
        call(module, "MRNBundleManagerModule", "installBundleFromFile", bundleFolder("rn_retail_mine", "2.0.0", "b()").getPath());
        call(module, "MRNBundleManagerModule", "lockSpecifiedBundle", "rn_retail_mine", "2.0.0", true);

        call(module, "MRNBundleManagerModule", "clearAllBundles");
        assertNull(MRNBundleManager.sharedInstance().getBundle("rn_retail_home"));
        assertTrue(((ReadableMap) call(module, "MRNBundleManagerModule", "getBundle", "rn_retail_mine", "2.0.0")).getBoolean("isLocked"));

        assertEquals("NOT_FOUND", settled(module, "deleteBundle", "rn_retail_mine", "9.9.9").code);
        assertEquals("WRONG_ARGUMENT", settled(module, "deleteBundle", "rn_retail_mine", "").code);
        call(module, "MRNBundleManagerModule", "deleteBundle", "rn_retail_mine", "2.0.0");
        assertNull(MRNBundleManager.sharedInstance().getBundle("rn_retail_mine"));
    }

    @Test
    public void bundleManagerModuleInstallsABundleFromTheUpdateServersArchive() throws Exception {
        server.publish("rn_retail_search", "3.1.0", Collections.singletonMap("index.js", "AppRegistry.registerComponent('search', () => S);"));
        MRNBundleManagerModule module = new MRNBundleManagerModule(reactContext);
        RecordingPromise promise = new RecordingPromise();
        JavaOnlyMap info = JavaOnlyMap.of("bundleName", "rn_retail_search", "bundleVersion", "3.1.0",
                "zip0zip9Url", server.url() + "bundles/rn_retail_search/3.1.0.zip",
                "md5Zip0Zip9", md5Of("rn_retail_search", "3.1.0"), "md5Zip0", "search-310");

        invoke(module, "installBundle", info, promise);
        await(promise);
        assertEquals("3.1.0", ((ReadableMap) promise.value).getString("version"));
        assertTrue(new File(MRNBundleManager.sharedInstance().getBundle("rn_retail_search").location).isFile());
    }

    @Test
    public void anArchiveWhoseMd5IsNotTheOneGivenIsNotInstalled() throws Exception {
        server.publish("rn_retail_search", "3.1.0", Collections.singletonMap("index.js", "x()"));
        RecordingPromise promise = new RecordingPromise();
        invoke(new MRNBundleManagerModule(reactContext), "installBundle", JavaOnlyMap.of("bundleName", "rn_retail_search", "bundleVersion", "3.1.0",
                "zip0zip9Url", server.url() + "bundles/rn_retail_search/3.1.0.zip", "md5Zip0Zip9", "0123456789abcdef0123456789abcdef", "md5Zip0", "z"), promise);
        await(promise);
        assertEquals(4, ((com.meituan.android.mrn.update.BundleInstallFailError) promise.value).getErrorCode());
        assertNull(MRNBundleManager.sharedInstance().getBundle("rn_retail_search"));
    }

    @Test
    public void updaterModuleInstallsTheNewerVersionsTheServerOffersAndDeletesRetiredOnes() throws Exception {
        MRNBundleManagerModule bundles = new MRNBundleManagerModule(reactContext);
        call(bundles, "MRNBundleManagerModule", "installBundleFromFile", bundleFolder("rn_retail_home", "1.0.0", "v1()").getPath());
        call(bundles, "MRNBundleManagerModule", "installBundleFromFile", bundleFolder("rn_retail_old", "0.1.0", "old()").getPath());
        server.publish("rn_retail_home", "1.1.0", Collections.singletonMap("index.js", "v2()"));
        server.publish("rn_retail_other", "5.0.0", Collections.singletonMap("index.js", "other()"));
        server.retire("rn_retail_old", "0.1.0");
        MRNUpdaterModule module = new MRNUpdaterModule(reactContext);

        assertEquals(server.url(), call(module, "MRNUpdaterModule", "getCheckUpdateHost"));
        assertEquals(true, call(module, "MRNUpdaterModule", "checkUpdateAll"));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !"1.1.0".equals(version("rn_retail_home"))) {
            Thread.sleep(50);
        }
        assertEquals("1.1.0", version("rn_retail_home"));
        assertEquals("v2()", new String(Files.readAllBytes(new File(MRNBundleManager.sharedInstance().getBundle("rn_retail_home").location).toPath()), StandardCharsets.UTF_8));
        assertNull(MRNBundleManager.sharedInstance().getBundle("rn_retail_old"));
        assertNull("a bundle the app doesn't hold is not offered", MRNBundleManager.sharedInstance().getBundle("rn_retail_other"));
    }

    @Test
    public void debugLauncherFetchesAndInstallsTheDebugPanelBundle() throws Throwable {
        server.publish("rn_mrn_mrn-debug", "0.0.7", Collections.singletonMap("index.js", "AppRegistry.registerComponent('mrndebug', () => D);"));

        DebugLauncher.prepareDebugBundle();
        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle("rn_mrn_mrn-debug");
        assertEquals("0.0.7", bundle.version);
        assertEquals("mrn-debug", bundle.entry);
    }

    @Test
    public void engineModuleListsEnginesAndDestroysOnlyUnusedOnesUnlessForced() throws Exception {
        EngineInstance idle = new EngineInstance(null);
        EngineInstance used = new EngineInstance(null);
        EngineRegistry.getInstance().register("rn_retail_home", idle);
        EngineRegistry.getInstance().register("rn_retail_cart", used);
        used.addContainer(null);
        MRNEngineModule module = new MRNEngineModule(reactContext);

        ReadableArray engines = (ReadableArray) call(module, "MRNEngineModule", "getRunningEngines");
        assertEquals(2, engines.size());
        ReadableMap info = (ReadableMap) call(module, "MRNEngineModule", "getEngineInfoById", used.getId());
        assertEquals("USED", info.getString("status"));
        assertEquals("rn_retail_cart", info.getString("currentBundleName"));
        assertEquals(1, info.getInt("referenceCount"));

        assertEquals("WRONG_OPERATION", settled(module, "destroyEngineById", used.getId(), false).code);
        call(module, "MRNEngineModule", "destroyEngineById", used.getId(), true);
        assertEquals(MRNInstanceState.DESTROYED, used.status);
        assertEquals("NOT_FOUND", settled(module, "getEngineInfoById", used.getId()).code);
        assertEquals("MISSING", settled(module, "destroyEngineById", "no-such-engine", true).code);

        call(module, "MRNEngineModule", "setRecycleTimeOut", 30000);
        assertEquals(30000, call(module, "MRNEngineModule", "getRecycleTimeOut"));
        assertTrue(settled(module, "setRecycleTimeOut", -1).rejected);
    }

    @Test
    public void engineModuleDestroysThePooledEnginesAndResolves() {
        EngineInstance pooled = new EngineInstance(null);
        EnginePool.getInstance().getEngineQueue().add(pooled);

        assertEquals(true, call(new MRNEngineModule(reactContext), "MRNEngineModule", "destroyAllInstance"));
        assertEquals(MRNInstanceState.DESTROYED, pooled.status);
        assertTrue(EnginePool.getInstance().getEngineQueue().isEmpty());
    }

    @Test
    public void developerSettingsModuleSwitchesTheBundleEnginesDevSettings() {
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        ReactInstanceManager manager = ReactInstanceManager.builder().setApplication(app)
                .setJSMainModulePath("index").setUseDeveloperSupport(true)
                .setJavaScriptExecutorFactory(new JavaScriptExecutorFactory() {
                    @Override
                    public com.facebook.react.bridge.JavaScriptExecutor create() {
                        throw new UnsupportedOperationException("no JS runtime here");
                    }
                })
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();
        EngineRegistry.getInstance().register("rn_retail_home", new EngineInstance(manager));
        DeveloperSettingsModule module = new DeveloperSettingsModule(reactContext);

        call(module, "DeveloperSettingsModule", "setHotModuleReplacementEnabled", "rn_retail_home", true);
        assertTrue(((DevInternalSettings) manager.getDevSupportManager().getDevSettings()).isHotModuleReplacementEnabled());
        assertEquals(true, call(module, "DeveloperSettingsModule", "isHotModuleReplacementEnabled", "rn_retail_home"));
        call(module, "DeveloperSettingsModule", "setReloadOnJSChangeEnabled", "rn_retail_home", false);
        assertEquals(false, call(module, "DeveloperSettingsModule", "isReloadOnJSChangeEnabled", "rn_retail_home"));
        assertEquals("NULL_POINTER", settled(module, "isFpsDebugEnabled", "rn_no_engine").code);
    }

    @Test
    public void cipsModuleKeepsEachUsersValuesApart() {
        CIPSModule module = new CIPSModule(reactContext);
        JavaOnlyMap userScope = JavaOnlyMap.of("isUserRelated", true);

        call(module, "MRNCIPSModule", "updateUserId", "u1");
        call(module, "MRNCIPSModule", "setString", "retail", "address", "Riverside 1", userScope);
        call(module, "MRNCIPSModule", "setDouble", "retail", "lat", 31.25, null);
        assertEquals("Riverside 1", call(module, "MRNCIPSModule", "getString", "retail", "address", "", userScope));

        call(module, "MRNCIPSModule", "updateUserId", "u2");
        assertEquals("", call(module, "MRNCIPSModule", "getString", "retail", "address", "", userScope));
        assertEquals(31.25, (Double) call(module, "MRNCIPSModule", "getDouble", "retail", "lat", 0.0, null), 0);
        ReadableArray exist = (ReadableArray) call(module, "MRNCIPSModule", "batchIsExist", "retail", JavaOnlyArray.of("lat", "address"), null);
        assertTrue(exist.getBoolean(0));
        assertFalse(exist.getBoolean(1));
        assertEquals("WRONG_ARGUMENT", settled(module, "setString", "", "k", "v", null).code);
    }

    @Test
    public void cipsModulesNonStorageValuesAreNotWrittenToDisk() {
        CIPSModule module = new CIPSModule(reactContext);
        JavaOnlyMap memory = JavaOnlyMap.of("isStorage", false);

        call(module, "MRNCIPSModule", "setBoolean", "session", "seen", true, memory);
        assertEquals(true, call(module, "MRNCIPSModule", "getBoolean", "session", "seen", false, memory));
        assertFalse(app.getSharedPreferences("session", 0).contains("seen"));
        assertEquals(false, call(module, "MRNCIPSModule", "getBoolean", "session", "seen", false, null));
    }

    @Test
    public void devModuleOpensAnMrnPageInTheGivenContainer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(host);
        MRNDevModule module = new MRNDevModule(reactContext);

        call(module, "MRNDevModule", "openMRNPageWithGivenContainer", "", "retail", "home", "main", JavaOnlyMap.of("poi_id", 12.0));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MRNBaseActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        Uri page = started.getData();
        assertEquals("mrn_internal", page.getScheme());
        assertEquals("retail", page.getQueryParameter("mrn_biz"));
        assertEquals("home", page.getQueryParameter("mrn_entry"));
        assertEquals("main", page.getQueryParameter("mrn_component"));
        assertEquals("12.0", page.getQueryParameter("poi_id"));

        MRNBaseActivity screen = Robolectric.buildActivity(MRNBaseActivity.class, started).setup().get();
        assertEquals("12.0", screen.getLaunchOptions().getString("poi_id"));
    }

    @Test
    public void devModuleLoadsTheDebugServersPageConfigAndOpensItsModule() throws Exception {
        server.setDebugConfig("{\"data\":{\"moduleName\":\"retail-home\",\"initialProperties\":{\"mrn_biz\":\"retail\",\"mrn_entry\":\"home\",\"poi\":\"7\"}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(host);
        MRNDevModule module = new MRNDevModule(reactContext);

        ReadableMap config = (ReadableMap) call(module, "MRNDevModule", "jumpByUrlWithGivenContainer", "", debugHost(), JavaOnlyMap.of("from", "test"));
        assertEquals("retail-home", config.getMap("data").getString("moduleName"));
        shadowOf(Looper.getMainLooper()).idle();
        Uri page = shadowOf(host).getNextStartedActivity().getData();
        assertEquals("retail-home", page.getQueryParameter("mrn_component"));
        assertEquals("home", page.getQueryParameter("mrn_entry"));
        assertEquals("true", page.getQueryParameter("mrn_debug"));
        assertEquals("7", page.getQueryParameter("poi"));
        assertEquals("test", page.getQueryParameter("from"));
        assertTrue(server.getRequests().get(0).startsWith("GET /index.config?platform=android"));

        server.setDebugConfig("not json");
        assertEquals("LOCAL_SERVER_RESPONSE_ERROR", settled(module, "jumpByUrlWithGivenContainer", "", debugHost(), null).code);
    }

    @Test
    public void logCollectionModuleCollectsTheEnvironmentIntoAZip() throws Exception {
        call(new MRNBundleManagerModule(reactContext), "MRNBundleManagerModule", "installBundleFromFile", bundleFolder("rn_retail_home", "1.0.0", "a()").getPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(host);
        LogCollectionModule module = new LogCollectionModule(reactContext);

        // what the bridge hands over for a JS object of objects: its values as plain maps
        call(module, "MRNLogCollectionModule", "start", JavaOnlyMap.of("runtime-env", Collections.singletonMap("engineId", "none")));
        assertEquals(true, call(module, "MRNLogCollectionModule", "isStarted"));
        call(module, "MRNLogCollectionModule", "pause");
        assertEquals(false, call(module, "MRNLogCollectionModule", "isWorking"));
        call(module, "MRNLogCollectionModule", "resume");
        assertEquals(true, call(module, "MRNLogCollectionModule", "isWorking"));

        RecordingPromise stopped = new RecordingPromise();
        invoke(module, "stop", stopped);
        await(stopped);
        assertFalse(stopped.rejected);
        String log = null;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile((String) stopped.value)) {
            ZipEntry entry = zip.getEntry("runtime-env.log");
            assertNotNull(entry);
            log = new String(readAll(zip.getInputStream(entry)), StandardCharsets.UTF_8);
        }
        assertTrue(log, log.contains("rn_retail_home"));
        assertEquals(false, call(module, "MRNLogCollectionModule", "isStarted"));
    }

    @Test
    public void devModuleClosesItsOwnPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(host);

        call(new MRNDevModule(reactContext), "MRNDevModule", "closeMyself");
        assertTrue(host.isFinishing());
    }

    /** The app's MRN config, as the container is set up with it. */
    private static MRNConfig config() {
        return (MRNConfig) java.lang.reflect.Proxy.newProxyInstance(MRNConfig.class.getClassLoader(), new Class[]{MRNConfig.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getEnvironment":
                            return "retail-test";
                        case "getAppVersion":
                            return "6.2.0";
                        case "getDeviceId":
                            return "device-1";
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0 : type == String.class ? "" : null;
                    }
                });
    }

    /** The debug server as a developer types it: scheme, host and port. */
    private String debugHost() {
        return server.url().substring(0, server.url().length() - 1);
    }

    private String version(String name) {
        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(name);
        return bundle == null ? null : bundle.version;
    }

    private File bundleFolder(String name, String version, String script) throws Exception {
        File folder = new File(dir, name + "_" + version + "_src");
        folder.mkdirs();
        Files.write(new File(folder, "bundle.json").toPath(), ("{\"name\":\"" + name + "\",\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "index.js").toPath(), script.getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    private File zip(File folder) throws Exception {
        File file = new File(dir, folder.getName() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (File child : folder.listFiles()) {
                out.putNextEntry(new ZipEntry("bundle/" + child.getName()));
                out.write(Files.readAllBytes(child.toPath()));
                out.closeEntry();
            }
        }
        return file;
    }

    /** The md5 of the archive the server serves for the version. */
    private String md5Of(String name, String version) throws Exception {
        byte[] zip;
        try (java.io.InputStream in = new java.net.URL(server.url() + "bundles/" + name + "/" + version + ".zip").openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            zip = out.toByteArray();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(zip)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void await(RecordingPromise promise) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!promise.settled && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("promise not settled", promise.settled);
    }

    /** Calls the module's @ReactMethod as the bridge does and answers what the promise got. */
    private static Object call(NativeModule module, String moduleName, String method, Object... args) {
        assertEquals(moduleName, module.getName());
        RecordingPromise promise = settled(module, method, args);
        assertTrue(method + " did not resolve: " + promise.code + " " + promise.message, promise.settled && !promise.rejected);
        return promise.value;
    }

    private static RecordingPromise settled(NativeModule module, String method, Object... args) {
        RecordingPromise promise = new RecordingPromise();
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = promise;
        invoke(module, method, all);
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    private static void invoke(NativeModule module, String method, Object... args) {
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                try {
                    m.invoke(module, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no @ReactMethod " + method);
    }
}
