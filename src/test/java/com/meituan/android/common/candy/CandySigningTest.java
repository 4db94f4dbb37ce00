package com.meituan.android.common.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Request signing as the network layer runs it: the candy interceptor in an OkHttp chain, with a
 * last interceptor that records what would go on the wire.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CandySigningTest {

    private static Request send(Ok3CandyInterceptor candy, Request request) throws Exception {
        final AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(candy).addInterceptor(chain -> {
            sent.set(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(null, "")).build();
        }).build();
        client.newCall(request).execute().close();
        return sent.get();
    }

    @Test
    public void getIsSignedWithTheCandyParameters() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        Request request = new Request.Builder().url("http://localhost/api/goods?sku=12&city=sh")
                .header("User-Agent", "retail/1.0").build();
        HttpUrl url = send(new Ok3CandyInterceptor(RuntimeEnvironment.getApplication()), request).url();

        assertEquals("/api/goods", url.encodedPath());
        assertEquals("12", url.queryParameter("sku"));
        assertEquals("sh", url.queryParameter("city"));
        assertEquals(Md5.of("retail/1.0"), url.queryParameter("__skua"));
        long ts = Long.parseLong(url.queryParameter("__skts"));
        assertTrue(ts >= before && ts <= System.currentTimeMillis() / 1000);
        assertEquals(36, url.queryParameter("__skno").length());
        assertEquals(1, url.queryParameterValues("__skck").size());
        // the signature itself comes from the native library; its parameter is always sent
        assertEquals(1, url.queryParameterValues("__skcy").size());
        // version 1.0 is the default and is not named in the URL
        assertNull(url.queryParameter("__skvs"));
    }

    @Test
    public void postKeepsItsBodyAndNamesVersionOnePointOne() throws Exception {
        Ok3CandyInterceptor candy = new Ok3CandyInterceptor(RuntimeEnvironment.getApplication());
        candy.setVersion(CandyVersion.Ver1_1);
        Request request = new Request.Builder().url("http://localhost/api/cart/add")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "sku=12&count=2")).build();
        Request sent = send(candy, request);

        Buffer body = new Buffer();
        sent.body().writeTo(body);
        assertEquals("sku=12&count=2", body.readUtf8());
        assertEquals(request.body().contentType(), sent.body().contentType());
        assertEquals("1.1", sent.url().queryParameter("__skvs"));
        // no user agent: the hash of the empty string
        assertEquals(Md5.of(""), sent.url().queryParameter("__skua"));
    }

    @Test
    public void requestThatCannotBeSignedGoesOutUnchanged() throws Exception {
        Request request = new Request.Builder().url("http://localhost/api/orders?page=1").build();
        assertEquals("http://localhost/api/orders?page=1", send(new Ok3CandyInterceptor(null), request).url().toString());
    }

    static class Md5 {
        static String of(String text) throws Exception {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }
}
