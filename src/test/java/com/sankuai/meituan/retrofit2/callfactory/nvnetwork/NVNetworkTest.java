package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dianping.nvnetwork.NVNetworkConfig;
import com.dianping.nvnetwork.httpdns.HttpDnsConfigManager;
import com.dianping.nvnetwork.httpdns.HttpDnsHostList;
import com.google.gson.JsonParser;
import com.meituan.android.httpdns.DnsRecord;
import com.meituan.android.httpdns.DnsRecordCache;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.shark.SharkCallFactory;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dianping.com.nvlinker.ConfigCenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

/** The NV network's call factory (the shark network of the hybrid pages) and the HTTP DNS record cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NVNetworkTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("neo-source") + " " + body;
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        NeoHybridSdk.init(app);
        NVNetworkConfig.a(app, 0, 1, "test", null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static RequestBody text(final String s) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return "text/plain";
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(s.getBytes("UTF-8"));
            }
        };
    }

    @Test
    public void sharkCallFactory_sendsThroughTheInterceptorsOverHttp() throws IOException {
        Request request = new Request.Builder().url(base + "/cart/add").method("POST").body(text("sku=7")).build();
        RawResponse response = new SharkCallFactory().get(request).execute();

        assertEquals(200, response.code());
        assertEquals(base + "/cart/add", response.url());
        assertEquals("text/plain", response.body().contentType());
        assertEquals("POST /cart/add hybrid sku=7", response.body().string());
    }

    @Test
    public void sharkCallFactory_errorStatusComesBackWithItsBody() throws IOException {
        Request request = new Request.Builder().url(base + "/missing").method("GET").build();
        RawResponse response = new SharkCallFactory().get(request).execute();

        assertEquals(404, response.code());
        assertEquals("GET /missing hybrid ", response.body().string());
    }

    @Test
    public void sharkCallFactory_madeBeforeTheNetworkIsInitialisedSendsOnceItIs() throws Exception {
        java.lang.reflect.Field initialized = NVNetworkConfig.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        SharkCallFactory factory = new SharkCallFactory();
        NVNetworkConfig.a(RuntimeEnvironment.getApplication(), 0, 1, "test", null);

        assertEquals(200, factory.get(new Request.Builder().url(base + "/later").method("GET").build()).execute().code());
    }

    @Test(expected = IOException.class)
    public void sharkCallFactory_unreachableHostFailsWithIOException() throws IOException {
        int port = server.getAddress().getPort();
        server.stop(0);
        new SharkCallFactory().get(new Request.Builder().url("http://127.0.0.1:" + port + "/x").method("GET").build()).execute();
    }

    @Test
    public void dnsRecordCache_dropsExpiredRecords() {
        DnsRecordCache cache = new DnsRecordCache();
        long now = System.currentTimeMillis();
        DnsRecord live = new DnsRecord("127.0.0.1", now + 60_000);
        cache.putRecords("api.local", Arrays.asList(new DnsRecord("127.0.0.2", now - 1), live));
        cache.putRecords("old.local", Arrays.asList(new DnsRecord("127.0.0.3", now - 1)));

        assertEquals(Arrays.asList(live), cache.getRecords("api.local"));
        assertNull(cache.getRecords("old.local"));
        assertNull(cache.getRecords("unknown.local"));
    }

    @Test
    public void httpDnsConfigManager_resolvesFromTheSharkdnsConfigAndFollowsUpdates() {
        ConfigCenter.put("sharkdns", JsonParser.parseString(
                "{\"o\":true,\"l\":[{\"h\":\"API.Local\",\"l\":[\"127.0.0.1\",\"127.0.0.2\"]},{\"h\":\"bare.local\"}]}").getAsJsonObject());
        HttpDnsConfigManager dns = new HttpDnsConfigManager();

        assertTrue(dns.isEnabled());
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), dns.getHostEntry("api.local").getIps());
        assertNull("a host without addresses gets no entry", dns.getHostEntry("bare.local"));
        assertTrue(HttpDnsHostList.contains("bare.local"));

        // "o2" wins over "o": switched off, the hosts and entries are emptied
        ConfigCenter.put("sharkdns", JsonParser.parseString("{\"o\":true,\"o2\":false}").getAsJsonObject());
        assertNull(dns.getHostEntry("api.local"));
        assertFalse(HttpDnsHostList.contains("api.local"));
    }
}
