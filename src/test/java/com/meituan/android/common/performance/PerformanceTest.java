package com.meituan.android.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.cache.ICache;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.report.ReportManagerFactory;
import com.meituan.android.common.performance.serialize.CrashDao;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.cpu.CpuStatisticsManager;
import com.meituan.android.common.performance.statistics.memory.MemoryStatisticsManager;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// The switches are fetched by the first start of the process only: the test that checks them runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PerformanceTest {
    private HttpServer server;
    private final BlockingQueue<String> uploads = new LinkedBlockingQueue<>();

    /** The configuration and upload servers, on localhost. */
    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            String path = exchange.getRequestURI().getPath();
            String answer;
            if (path.endsWith("switches/v2")) {
                answer = "{\"sampleHit\":true,\"apiError\":false,\"config\":{\"fps\":true,\"memory\":true,\"cpu\":false,"
                        + "\"traffic\":false,\"crash\":true,\"loadtime\":true,\"apptime\":true}}";
            } else {
                uploads.add(path + " " + new String(body, StandardCharsets.UTF_8));
                answer = "{\"status\":0}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        final String local = "http://127.0.0.1:" + server.getAddress().getPort();
        final RawCall.Factory transport = UrlConnectionCallFactory.create();
        Application app = RuntimeEnvironment.getApplication();
        // Frame counting re-posts itself on every frame, so the looper of a test would never be idle.
        PerformanceManager.Module module = PerformanceManager.Module.enableAll().disableFps();
        PerformanceManager.start(app, new DefaultEnvironment(app, "retail", "uuid-1", "test", "tok") {
            @Override
            public RawCall.Factory getCallFactory() {
                return request -> {
                    URI uri = URI.create(request.url());
                    String rest = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
                    return transport.get(request.newBuilder().url(local + rest).build());
                };
            }
        }, null, module);
    }

    @After
    public void tearDown() {
        PerformanceManager.release();
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, ICache<Entity>> caches(String... keys) {
        Map<String, ICache<Entity>> map = new HashMap<>();
        for (String key : keys) {
            ICache<Entity> cache = CacheManagerFactory.getInstance().getCache(key);
            if (cache != null) {
                map.put(key, cache);
            }
        }
        return map;
    }

    @Test
    public void collectorsFollowServerSwitchesAndReachTheUploadServer() throws Exception {
        // The switches arrive once per process; cpu is off there, memory on.
        for (int i = 0; i < 100 && CpuStatisticsManager.getInstance().isInit(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Configuration.getInstance().getIsGetServerConfig());
        assertFalse(CpuStatisticsManager.getInstance().isInit());
        assertTrue(MemoryStatisticsManager.getInstance().isInit());
        assertTrue(new PerformanceManager().memoryPerformanceCurrentSize() > 0);

        PerformanceManager.customizePerformancePost("pay", Collections.<String, Object>singletonMap("page", "cart"),
                Collections.<String, Object>singletonMap("cost", 42));
        PerformanceManager.loadTimePerformanceStart("home");
        PerformanceManager.loadTimePerformanceFlagGuiLoadTime("home");
        PerformanceManager.loadTimePerformanceEnd("home");
        // A load time ended without a start is not recorded.
        PerformanceManager.loadTimePerformanceEnd("never-started");
        ReportManagerFactory.getInstance().startReport(caches(Constants.KeyNode.KEY_CUSTOMIZE, Constants.KeyNode.KEY_LOAD_TIME));

        String upload = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(upload);
        assertTrue(upload, upload.startsWith("/api/mobile/v2 "));
        JSONObject body = new JSONObject(upload.substring(upload.indexOf(' ') + 1));
        JSONArray points = body.getJSONArray("tsd");
        assertEquals(2, points.length());
        Map<String, JSONObject> byType = new HashMap<>();
        for (int i = 0; i < points.length(); i++) {
            byType.put(points.getJSONObject(i).getString("type"), points.getJSONObject(i));
        }
        assertEquals(42, byType.get("Customize").getJSONObject("values").getInt("cost"));
        assertEquals("home", byType.get("loadTime").getString("key"));
        assertTrue(byType.get("loadTime").has("gui"));
    }

    @Test
    public void crashIsStoredForTheNextUpload() throws Exception {
        CrashDao.deleteCrashData();
        PerformanceManager.storeCrash(new IllegalStateException("boom"), "sign-1", true);

        List<String> crashes = CrashDao.getCrashData();
        assertEquals(1, crashes.size());
        JSONObject crash = new JSONObject(crashes.get(0));
        assertEquals("sign-1", crash.getString("sign"));
        assertTrue(crash.getString("crash").contains("boom"));
    }

    @Test
    public void queueCacheIteratesItsEntries() {
        PerformanceManager.customizePerformancePost("pay", Collections.<String, Object>singletonMap("page", "cart"),
                Collections.<String, Object>singletonMap("cost", 7));
        ICache<Entity> cache = CacheManagerFactory.getInstance().getCache(Constants.KeyNode.KEY_CUSTOMIZE);
        int seen = 0;
        for (Entity entity : cache) {
            seen++;
        }
        assertEquals(cache.size(), seen);
        assertTrue(seen > 0);
    }
}
