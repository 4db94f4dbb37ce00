package com.meituan.mmp.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.mmp.lib.api.network.DownloadFileApi;
import com.meituan.mmp.lib.api.network.RequestApi;
import com.meituan.mmp.lib.api.network.UploadFileApi;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.main.IApiCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Mini-program container: its network APIs (request, downloadFile, uploadFile), looked up by
 * the names they answer to and called with JSON arguments as the JS engine calls them, against a
 * local HTTP server of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmpNetworkApiTest {

    private HttpServer server;
    private String base;
    private final Map<String, String> received = new HashMap<>();
    private Map<String, ApiBase> apis;
    private AppConfig appConfig;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                byte[] b = new byte[4096];
                int n;
                while ((n = body.read(b)) != -1) {
                    in.write(b, 0, n);
                }
            }
            synchronized (received) {
                received.put("method", exchange.getRequestMethod());
                received.put("uri", exchange.getRequestURI().toString());
                received.put("body", in.toString("UTF-8"));
                received.put("type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
                received.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("X-Token")));
            }
            String path = exchange.getRequestURI().getPath();
            byte[] out = path.endsWith(".txt") ? ("file " + path).getBytes(StandardCharsets.UTF_8)
                    : ("{\"echo\":\"" + exchange.getRequestURI().getRawQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Answer", "yes");
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        Application app = RuntimeEnvironment.getApplication();
        appConfig = new AppConfig("app1", null, null);
        apis = new HashMap<>();
        for (ApiBase api : new ApiBase[]{new RequestApi(app), new DownloadFileApi(app, appConfig), new UploadFileApi(app, appConfig)}) {
            for (String name : api.getApiNames()) {
                apis.put(name, api);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static final class Result implements IApiCallback {
        final CountDownLatch done = new CountDownLatch(1);
        JSONObject success;
        boolean failed;

        @Override public void onSuccess(JSONObject o) { success = o; done.countDown(); }
        @Override public void onFail() { failed = true; done.countDown(); }
        @Override public void onFail(JSONObject o) { failed = true; done.countDown(); }
        @Override public void onCancel() { done.countDown(); }
    }

    // The arguments come as the JSON text the engine hands over (no org.json types in this class's
    // signatures: the runner loads them outside the Android sandbox).
    private Result call(String name, Object params) throws Exception {
        Result result = new Result();
        apis.get(name).invoke(name, new JSONObject(params.toString()), result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void requestApiGetsWithDataAsQueryAndParsesJson() throws Exception {
        Result r = call("request", new JSONObject().put("url", base + "/goods")
                .put("data", "{\"id\":\"7\"}").put("header", new JSONObject().put("X-Token", "t1")));
        assertNotNull(r.success);
        assertEquals(200, r.success.getInt("statusCode"));
        assertEquals("id=7", r.success.getJSONObject("data").getString("echo"));
        JSONObject header = r.success.getJSONObject("header");
        assertEquals("yes", header.optString("X-Answer", header.optString("X-answer")));
        assertEquals("GET", received.get("method"));
        assertEquals("t1", received.get("token"));
    }

    @Test
    public void requestApiPostsFormFieldsAndRejectsABadUrl() throws Exception {
        Result r = call("request", new JSONObject().put("url", base + "/form").put("method", "post")
                .put("dataType", "text").put("data", "{\"a\":\"1\"}")
                .put("header", new JSONObject().put("content-type", "application/x-www-form-urlencoded")));
        assertEquals("POST", received.get("method"));
        assertEquals("a=1", received.get("body"));
        assertEquals("{\"echo\":\"null\"}", r.success.getString("data"));

        assertTrue(call("request", new JSONObject().put("url", "not a url")).failed);
    }

    @Test
    public void downloadFileSavesIntoTheAppStorageAndUploadFileSendsIt() throws Exception {
        Result d = call("downloadFile", new JSONObject().put("url", base + "/files/note.txt"));
        String temp = d.success.getString("tempFilePath");
        assertTrue(temp, temp.startsWith("wdfile://tmp_") && temp.endsWith(".txt"));
        File saved = new File(appConfig.getFileStoragePath(RuntimeEnvironment.getApplication()), temp.substring("wdfile://".length()));
        assertEquals("file /files/note.txt", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        Result u = call("uploadFile", new JSONObject().put("url", base + "/upload").put("filePath", temp)
                .put("name", "photo").put("formData", new JSONObject().put("kind", "note")));
        assertEquals(200, u.success.getInt("statusCode"));
        assertTrue(received.get("type").startsWith("multipart/form-data"));
        assertTrue(received.get("body").contains("file /files/note.txt"));
        assertTrue(received.get("body").contains("name=\"kind\""));

        // a path that leaves the app's storage is refused before any request
        received.clear();
        assertTrue(call("uploadFile", new JSONObject().put("url", base + "/upload")
                .put("filePath", "wdfile://../../secret").put("name", "photo")).failed);
        assertTrue(received.isEmpty());
    }

    @Test
    public void uploadFileSendsAFilePathOnlyFromTheMiniProgramsStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File own = new File(appConfig.getFileStoragePath(app), "own.txt");
        Files.write(own.toPath(), "own note".getBytes(StandardCharsets.UTF_8));
        Result u = call("uploadFile", new JSONObject().put("url", base + "/upload")
                .put("filePath", "file:" + own.getAbsolutePath()).put("name", "photo"));
        assertEquals(200, u.success.getInt("statusCode"));
        assertTrue(received.get("body").contains("own note"));

        // a file the app keeps outside the mini program's folder is not sent
        File other = new File(app.getFilesDir(), "other.txt");
        Files.write(other.toPath(), "other note".getBytes(StandardCharsets.UTF_8));
        received.clear();
        assertTrue(call("uploadFile", new JSONObject().put("url", base + "/upload")
                .put("filePath", "file:" + other.getAbsolutePath()).put("name", "photo")).failed);
        assertTrue(received.isEmpty());
    }

    @Test
    public void downloadFileAndUploadFileFailOnABadUrl() throws Exception {
        assertTrue(call("downloadFile", new JSONObject().put("url", "not a url")).failed);
        assertTrue(call("uploadFile", new JSONObject().put("url", "not a url").put("filePath", "file:/tmp/x")
                .put("name", "photo")).failed);
    }
}
