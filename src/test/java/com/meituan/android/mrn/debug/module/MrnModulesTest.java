package com.meituan.android.mrn.debug.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.RecordingPromise;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.config.MRNConfig2;
import com.meituan.android.mrn.engine.MRNEngineSetup;
import com.meituan.hotel.android.compat.bean.PoiInfo2;
import com.meituan.hotel.android.compat.geo.GeoService;
import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The MRN container's native modules, called as the React bridge calls them: by the module's
 * name and a @ReactMethod's name, with the JS arguments, answering through the promise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrnModulesTest {

    private ReactApplicationContext reactContext;
    private File dir;

    @Before
    public void setUp() throws Exception {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        dir = Files.createTempDirectory("mrn-modules").toFile();
    }

    @After
    public void tearDown() {
        MRNConfig2.getInstance().setContainer(null);
        MRNConfig2.getInstance().setLocationProvider(null);
    }

    @Test
    public void appProviderModuleAnswersTheAppsConfig() {
        MRNConfig2.getInstance().setContainer(config("retail-test"));
        AppProviderModule module = new AppProviderModule(reactContext);

        ReadableMap info = (ReadableMap) call(module, "MRNAppProviderModule", "getAppInfo");
        assertEquals("retail-test", info.getString("appName"));
        assertEquals("Android", info.getString("platform"));
        assertEquals("retail-test", call(module, "MRNAppProviderModule", "getAppName"));
    }

    @Test
    public void cityProviderModuleAnswersTheGeoProvidersCity() {
        MRNConfig2.getInstance().setLocationProvider(geo());
        CityProviderModule module = new CityProviderModule(reactContext);

        ReadableMap city = (ReadableMap) call(module, "MRNCityProviderModule", "getCity", "10");
        assertEquals("10", city.getString("id"));
        assertEquals("Riverside", city.getString("name"));
        assertEquals(31.5, city.getDouble("lat"), 0);
        assertEquals("20", call(module, "MRNCityProviderModule", "getLocationCityID"));
        assertEquals("10", call(module, "MRNCityProviderModule", "getSelectedCityID"));
    }

    @Test
    public void cityProviderModuleRejectsAnUnknownOrMalformedCity() {
        MRNConfig2.getInstance().setLocationProvider(geo());
        CityProviderModule module = new CityProviderModule(reactContext);

        assertTrue(settled(module, "getCity", "99").rejected);
        assertTrue(settled(module, "getCity", "abc").rejected);
    }

    @Test
    public void ioModuleVerifiesAFilesMd5() throws Exception {
        File file = new File(dir, "bundle.js");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        IOModule module = new IOModule(reactContext);

        assertEquals(true, call(module, "MRNIOModule", "verifyFileWithMd5", file.getPath(), "900150983CD24FB0D6963F7D28E17F72"));
        assertEquals(false, call(module, "MRNIOModule", "verifyFileWithMd5", file.getPath(), "00000000000000000000000000000000"));
        assertEquals("ILLEGAL_ARGUMENT", settled(module, "verifyFileWithMd5", "", "abc").code);
    }

    @Test
    public void ioModuleUnzipsABundleAndRefusesEntriesOutsideTheFolder() throws Exception {
        IOModule module = new IOModule(reactContext);
        File out = new File(dir, "out");

        assertEquals(true, call(module, "MRNIOModule", "unzipFile", zip("ok.zip", "main/index.js", "run()").getPath(), out.getPath()));
        assertEquals("run()", new String(Files.readAllBytes(new File(out, "main/index.js").toPath()), StandardCharsets.UTF_8));
        assertEquals(false, call(module, "MRNIOModule", "unzipFile", zip("bad.zip", "../escaped.js", "x").getPath(), out.getPath()));
        assertFalse(new File(dir, "escaped.js").exists());
    }

    @Test
    public void ioModuleRejectsAMissingAsset() {
        assertEquals("EMPTY_RESULT", settled(new IOModule(reactContext), "getAssetsContent", "no-such-file.json").code);
    }

    @Test
    public void ioModuleSelectFileAnswersThePickedDocument() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(host);
        RecordingPromise promise = new RecordingPromise();
        invoke(new IOModule(reactContext), "selectFile", promise);

        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        reactContext.onActivityResult(host, 42, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/7")));
        assertEquals("content://docs/7", promise.value);
    }

    @Test
    public void networkModuleDownloadsAFile() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.zip", exchange -> {
            byte[] body = ("bundle of " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File saved = new File(dir, "dl/bundle.zip");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bundle.zip?v=3";
            NetworkModule module = new NetworkModule(reactContext);

            assertEquals(true, call(module, "MRNNetworkModule", "downloadFile", url, saved.getPath()));
            assertEquals("bundle of v=3", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/none";
            assertTrue(settled(module, "downloadFile", missing, new File(dir, "none").getPath()).rejected);
            assertEquals("FAIL", settled(module, "downloadFile", "", saved.getPath()).code);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void storageManagerModuleAnswersTheEnginesBundleFolders() {
        Application app = RuntimeEnvironment.getApplication();
        MRNEngineSetup.a(app).a();
        MRNStorageManagerModule module = new MRNStorageManagerModule(reactContext);

        String download = (String) call(module, "MRNStorageManagerModule", "getBundleDownloadDir");
        String unzip = (String) call(module, "MRNStorageManagerModule", "getBundleUnZipDir");
        assertTrue(download.startsWith(app.getFilesDir().getPath()));
        assertTrue(new File(download).isDirectory());
        assertTrue(new File(unzip).isDirectory());
        assertFalse(download.equals(unzip));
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

    private File zip(String name, String entry, String content) throws Exception {
        File file = new File(dir, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return file;
    }

    private static GeoService geo() {
        return new GeoService() {
            @Override
            public long getCurrentCityId() {
                return 10;
            }

            @Override
            public PoiInfo2 getCityInfo(long cityId) {
                if (cityId != 10) {
                    return null;
                }
                PoiInfo2 city = new PoiInfo2();
                city.cityId = cityId;
                city.name = "Riverside";
                city.latitude = 31.5;
                city.longitude = 121.25;
                city.address = "riverside";
                city.isOpen = false;
                return city;
            }

            @Override
            public long getLocatedCityId() {
                return 20;
            }
        };
    }

    private static MRNConfig config(final String environment) {
        return (MRNConfig) Proxy.newProxyInstance(MRNConfig.class.getClassLoader(), new Class[]{MRNConfig.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getEnvironment")) {
                        return environment;
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : type == String.class ? "" : null;
                });
    }
}
