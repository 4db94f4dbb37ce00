package com.sankuai.ehcore.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.ehcore.EhCore;
import com.sankuai.ehcore.R;
import com.sankuai.ehcore.horn.HornConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * EH container: the debug log dialog shows the log kept so far, pulls a config from the
 * address typed into it (through EHRequest) and applies it, and sets the AB group only from a
 * number where debugging is allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogDialogTest {

    private HttpServer server;
    private String query;
    private String agent;
    private String config = "{\"debugDisabled\":true}";
    private LogDialog dialog;

    @Before
    public void setUp() throws Exception {
        EhCore.init(RuntimeEnvironment.getApplication(), new EhCore.HostInfo() {
            @Override public String getAppName() { return "retail"; }
            @Override public String getAppVersion() { return "5.1.0"; }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/eh/config", exchange -> {
            query = exchange.getRequestURI().getQuery();
            agent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        LogDialog.appendLog("page loaded");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogDialog.showDialog(activity);
        dialog = (LogDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        LogDialog.clearLog();
        server.stop(0);
    }

    @Test
    public void showsTheLogAndAppliesThePulledConfig() throws Exception {
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.debug_tv_log)).getText().toString().contains("page loaded"));

        ((EditText) dialog.findViewById(R.id.debug_edt_purl)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/eh/config");
        dialog.findViewById(R.id.debug_btn_pull).performClick();
        for (int i = 0; i < 100 && !HornConfig.isDebugDisabled(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(HornConfig.isDebugDisabled());
        assertTrue(query.contains("ehVersion=7.4.1") && query.contains("appVersion=5.1.0"));
    }

    /** Pulls the config through the dialog until it is applied; returns the User-Agent the pull came with. */
    private String pull(boolean nvAfter) throws Exception {
        agent = null;
        ((EditText) dialog.findViewById(R.id.debug_edt_purl)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/eh/config");
        dialog.findViewById(R.id.debug_btn_pull).performClick();
        for (int i = 0; i < 100 && (agent == null || HornConfig.isNVNetworkEnabled() != nvAfter); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return agent;
    }

    @Test
    public void withThePulledNvSwitchOnTheNextPullGoesThroughTheNetworkService() throws Exception {
        HornConfig.updateConfig("{}");
        config = "{\"nvNetworkEnabled\":true}";
        // switch off: over EHRequest's OkHttp 2 client
        assertTrue(pull(true).startsWith("okhttp/2."));
        // switch on: through the nvnetwork service, which sends over plain HTTP (HttpURLConnection)
        config = "{}";
        assertTrue(pull(false).startsWith("Java/"));
        assertTrue(query.contains("ehVersion=7.4.1"));
    }

    @Test
    public void theAbGroupTakesOnlyANumberAndOnlyWhereDebuggingIsAllowed() {
        ((EditText) dialog.findViewById(R.id.debug_edt_ab_text)).setText("five");
        dialog.findViewById(R.id.debug_btn_ab_push).performClick();
        assertEquals("未检测到数字", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.debug_edt_ab_text)).setText("5");
        dialog.findViewById(R.id.debug_btn_ab_push).performClick();
        assertEquals(DebugManager.getInstance().isDebugAllowed() ? "AB设置成功" : "当前环境不允许", ShadowToast.getTextOfLatestToast());
    }
}
