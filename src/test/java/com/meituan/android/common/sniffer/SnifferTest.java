package com.meituan.android.common.sniffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.moon.ScriptCall;
import com.meituan.android.common.moon.ZipUtil;
import com.meituan.android.common.sniffer.network.RetrofitInterceptor;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnifferTest {
    /** Method numbers of two methods that run through PatchProxy. */
    private static final String BUILD_SCRIPT_CALL = "cb825b6113008275dc3cec5c04b9784c";
    private static final String NEW_ZIP_UTIL = "c532b2bd46ee9bee2f478d5857848b9a";

    @Before
    public void setUp() {
        Sniffer.init(RuntimeEnvironment.getApplication(), () -> Collections.singletonMap("app", "retail"));
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        ConfigManager.update("{\"enabled\":false}");
    }

    /** Runs the main-thread posts, then waits for the work thread to write its reports. */
    private static List<JSONObject> reports(int expected) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Reporter.TAG)) {
                if (item.type == android.util.Log.INFO) {
                    result.add(new JSONObject(item.msg));
                }
            }
            if (result.size() >= expected && expected > 0) {
                break;
            }
            Thread.sleep(50);
        }
        return result;
    }

    @Test
    public void shortEntryReportsSmellWithEnvironment() throws Exception {
        ConfigManager.update("{\"enabled\":true}");
        SnifferEntry.a("titans", "warning", "bad url", "11.30.9", "page");

        JSONObject report = reports(1).get(0);
        assertEquals("smell", report.getString("kind"));
        assertEquals("titans", report.getString("business"));
        assertEquals("warning", report.getString("module"));
        assertEquals("bad url", report.getString("type"));
        assertEquals("11.30.9", report.getString("describe"));
        assertEquals("page", report.getJSONObject("extras").getString("extra"));
        assertEquals("retail", report.getString("app"));
    }

    @Test
    public void smellsAreDroppedWhenDisabledOrExcluded() throws Exception {
        SnifferEntry.a("titans", "warning", "disabled", null, null);
        ConfigManager.update("{\"enabled\":true,\"excludes\":{\"warning\":{\"type\":\"noise\"},\"mute\":{}}}");
        SnifferEntry.a("titans", "warning", "noise", null, null);
        SnifferEntry.a("titans", "mute", "anything", null, null);
        SnifferEntry.a("titans", "warning", "real", null, null);
        Sniffer.normal("titans", "mute", "counted");

        List<JSONObject> reports = reports(2);
        Thread.sleep(200);
        reports = reports(2);
        assertEquals(2, reports.size());
        assertEquals("real", reports.get(0).getString("type"));
        assertEquals("normal", reports.get(1).getString("kind"));
    }

    @Test
    public void watchedMethodIsReportedByItsMonitor() throws Exception {
        ConfigManager.update("{\"enabled\":true,\"monitors\":{\"" + BUILD_SCRIPT_CALL + "\":{\"commandList\":["
                + "{\"command\":\"throw\",\"business\":\"moon\",\"module\":\"script\",\"type\":\"built\"},"
                + "{\"command\":\"custom\",\"business\":\"moon\",\"module\":\"judged\",\"type\":\"ok\"}]}}}");
        Sniffer.registerMonitorHandler("judged", args -> false);

        new ScriptCall.Builder().setName("f").build();

        List<JSONObject> reports = reports(2);
        assertEquals(2, reports.size());
        JSONObject thrown = reports.get(0).getString("module").equals("script") ? reports.get(0) : reports.get(1);
        JSONObject judged = thrown == reports.get(0) ? reports.get(1) : reports.get(0);
        assertEquals("smell", thrown.getString("kind"));
        assertEquals(BUILD_SCRIPT_CALL, thrown.getString("methodNumber"));
        assertEquals("normal", judged.getString("kind"));
    }

    @Test
    public void startedTraceNotEndedInTimeIsReported() throws Exception {
        ConfigManager.update("{\"enabled\":true,\"monitors\":{"
                + "\"" + BUILD_SCRIPT_CALL + "\":{\"commandList\":[{\"command\":\"start\",\"key\":\"k\",\"scope\":\"FIXED_TIME\",\"timeout\":1000,\"module\":\"trace\",\"type\":\"late\"}]},"
                + "\"" + NEW_ZIP_UTIL + "\":{\"commandList\":[{\"command\":\"end\",\"key\":\"k\",\"module\":\"trace\"}]}}}");

        new ScriptCall.Builder().build();
        new ZipUtil();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, reports(0).size());

        new ScriptCall.Builder().build();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<JSONObject> reports = reports(1);
        assertEquals(1, reports.size());
        assertEquals("late", reports.get(0).getString("type"));
    }

    @Test
    public void traceStartedTwiceIsClosedByTheEndOfTheSecondStart() throws Exception {
        ConfigManager.update("{\"enabled\":true,\"monitors\":{"
                + "\"" + BUILD_SCRIPT_CALL + "\":{\"commandList\":[{\"command\":\"start\",\"key\":\"k\",\"scope\":\"FIXED_TIME\",\"timeout\":1000,\"module\":\"trace\",\"type\":\"late\"}]},"
                + "\"" + NEW_ZIP_UTIL + "\":{\"commandList\":[{\"command\":\"end\",\"key\":\"k\",\"module\":\"trace\"}]}}}");

        new ScriptCall.Builder().build();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        new ScriptCall.Builder().build();
        // The first start runs out of time; the second is ended in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        new ZipUtil();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<JSONObject> reports = reports(2);
        assertEquals(1, reports.size());
        assertEquals("late", reports.get(0).getString("type"));
    }

    @Test
    public void sniffedResponseServesItsOriginalBytes() throws Exception {
        ConfigManager.update("{\"enabled\":true,\"http\":{\"shop\":{\"command\":\"http\",\"urls\":[\"http://shop/\"]}}}");
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', (byte) 0xff, 0};
        final Request request = new Request.Builder().url("http://shop/logo.png").build();
        RawResponse sniffed = new RetrofitInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse proceed(Request request) {
                final InputStream in = new ByteArrayInputStream(image);
                final ResponseBody body = new ResponseBody() {
                    public String contentType() { return "image/png"; }
                    public long contentLength() { return image.length; }
                    public InputStream source() { return in; }
                };
                return new RawResponse() {
                    public String url() { return request.url(); }
                    public int code() { return 200; }
                    public String reason() { return "OK"; }
                    public List<Header> headers() { return null; }
                    public ResponseBody body() { return body; }
                };
            }
        });
        assertArrayEquals(image, sniffed.body().bytes());
    }
}
