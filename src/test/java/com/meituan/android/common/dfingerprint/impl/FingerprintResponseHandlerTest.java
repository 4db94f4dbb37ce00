package com.meituan.android.common.dfingerprint.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.dfingerprint.DfpConfig;
import com.meituan.android.common.dfingerprint.FingerprintCallback;
import com.meituan.android.common.dfingerprint.collection.utils.DfpIdCache;
import com.meituan.android.common.dfingerprint.interfaces.DataCipher;
import com.meituan.android.common.dfingerprint.network.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The fingerprint server's replies as the reporter hands them to the response handler, which
 * turns each into one callback result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintResponseHandlerTest {
    private final List<String> results = new ArrayList<>();

    private boolean report(final int code, final String body) {
        final Application app = RuntimeEnvironment.getApplication();
        DfpIdCache.getInstance(new DfpConfig() {
            public Context getContext() {
                return app;
            }

            public DataCipher getEncryptor() {
                return null;
            }
        });
        FingerprintCallback callback = new FingerprintCallback() {
            public void onSuccess(String dfpId, long expireTime, String msg) {
                results.add(dfpId + " " + expireTime + " " + msg);
            }

            public void onFailed(int failure, String msg) {
                results.add(failure + " " + msg);
            }
        };
        DFPReporter reporter = new DFPReporter.Builder()
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(code).message("reply").body(ResponseBody.create(MediaType.parse("application/json"), body)).build())
                .addCallback(new FingerprintResponseHandler(app, callback)).build();
        return reporter.report("{\"data\":\"x\"}", ContentType.application_json);
    }

    @Test
    public void acceptedReportDeliversTheNewId() {
        assertTrue(report(200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"dfp\":\"dfp-9\",\"exp\":1900000000000}}"));
        assertEquals("[dfp-9 1900000000000 ok]", results.toString());
    }

    @Test
    public void acceptedIdIsReadBackFromTheCache() {
        assertTrue(report(200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"dfp\":\"dfp-9\",\"exp\":4102444800000}}"));
        DfpIdCache cache = DfpIdCache.getInstance(null);
        assertEquals("dfp-9", cache.getId());
        assertFalse(cache.isExpired());
    }

    @Test
    public void refusedOrBrokenRepliesReportTheirFailure() {
        assertFalse(report(403, "{}"));
        assertFalse(report(200, "{\"code\":7,\"message\":\"too often\"}"));
        assertFalse(report(200, ""));
        assertFalse(report(200, "{\"code\":0,\"message\":\"ok\"}"));
        assertEquals("[403 MTGuard block, 7 too often, -3 request body is invalid, -1 unknown error]", results.toString());
    }

    @Test
    public void replyWithoutIdReportsAFailure() {
        assertFalse(report(200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"dfp\":\"\",\"exp\":5}}"));
        assertEquals("[-1 unknown error]", results.toString());
    }
}
