package com.dianping.picasso.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.picasso.network.DownloadCallback;
import com.dianping.picasso.network.DownloadInterface;
import com.dianping.picasso.network.JSRequest;
import com.dianping.picasso.network.JSResponse;

import com.dianping.util.scanResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Picasso core script update: downloaded, checked against its MD5, then kept as main.js; and
 * the page scripts fetched through the host's downloader and cached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicassoCoreJSManagerTest {

    @Test
    public void coreScriptIsKeptOnlyWhenItsMd5MatchesAndFetchedOncePerMd5() throws Exception {
        final byte[] js = "var core = 1;".getBytes(StandardCharsets.UTF_8);
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, js.length);
            exchange.getResponseBody().write(js);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        File main = new File(context.getFilesDir(), PicassoCoreJSManager.JS_PATH + PicassoCoreJSManager.MAIN_FILE);
        File tmp = File.createTempFile("core", ".js");
        Files.write(tmp.toPath(), js);
        String md5 = scanResult.fileMd5(tmp.getPath()).substring(0, 16).toUpperCase();
        try {
            PicassoCoreJSManager manager = PicassoCoreJSManager.getInstance(context);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/main.js";

            manager.updateCoreJs(url, "0000000000000000");
            waitFor(hits, 1);
            Thread.sleep(200);
            assertFalse("a script whose MD5 differs is dropped", main.exists());
            assertNull(manager.preferences.getString("mainJsMd5", null));

            manager.updateCoreJs(url, md5);
            for (int i = 0; i < 500 && !main.exists(); i++) Thread.sleep(10);
            assertEquals("var core = 1;", new String(Files.readAllBytes(main.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < 500 && manager.preferences.getString("mainJsMd5", null) == null; i++) Thread.sleep(10);
            assertEquals(md5, manager.preferences.getString("mainJsMd5", null));

            manager.updateCoreJs(url, md5.toLowerCase());
            manager.updateCoreJs(url, "");
            Thread.sleep(200);
            assertEquals("same MD5 or none: no download", 2, hits.get());
        } finally {
            server.stop(0);
        }
    }

    private static void waitFor(AtomicInteger hits, int n) throws InterruptedException {
        for (int i = 0; i < 500 && hits.get() < n; i++) Thread.sleep(10);
    }

    @Test
    public void pageScriptsComeThroughTheDownloaderAreCachedAndAFailureIsReported() {
        final List<JSRequest> sent = new ArrayList<>();
        final List<DownloadCallback> callbacks = new ArrayList<>();
        PicassoJSCacheManager.init(RuntimeEnvironment.getApplication(), new DownloadInterface() {
            @Override
            public void download(JSRequest request, DownloadCallback callback) {
                sent.add(request);
                callbacks.add(callback);
            }

            @Override
            public void cancel(JSRequest request) {
            }
        });
        final List<String> answers = new ArrayList<>();
        PicassoJSCacheManager.FetchJSCallback callback = new PicassoJSCacheManager.FetchJSCallback() {
            @Override
            public void onFinished(String fetchId, PicassoJSModel model) {
                answers.add("ok " + model.data + " " + model.js);
            }

            @Override
            public void onFailed(String fetchId, String errorMessage) {
                answers.add("failed " + errorMessage);
            }
        };
        PicassoJSCacheManager.instance().fetchJS("http://localhost/js", new String[]{"a", "a"}, callback);
        assertEquals("GET", sent.get(0).method);
        assertEquals("", sent.get(0).headers.get("picasso"));
        JSResponse body = new JSResponse();
        body.result = "{\"data\":\"d\",\"js\":[{\"name\":\"a\",\"hashcode\":\"h1\",\"contentList\":[\"A\",\"B\"]}]}"
                .getBytes(StandardCharsets.UTF_8);
        callbacks.get(0).onFinished(sent.get(0), body);
        assertEquals("AB", PicassoJSCacheManager.instance().fetchJSSync("a", null).js.get("a"));

        PicassoJSCacheManager.instance().fetchJS("http://localhost/js", new String[]{"a"}, CacheType.NORMAL, callback);
        assertEquals("a:h1", sent.get(1).headers.get("picasso"));
        JSResponse failure = new JSResponse();
        failure.error = "timeout";
        callbacks.get(1).onFailed(sent.get(1), failure);
        callbacks.get(1).onFailed(sent.get(1), failure);

        PicassoJSCacheManager.instance().fetchJs("no-such-group", CacheType.DISABLED, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok d {a=AB}, failed timeout, failed no script cached for no-such-group]", answers.toString());
    }
}
