package com.meituan.android.common.holmes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.meituan.android.common.holmes.bean.TraceLog;
import com.meituan.android.common.holmes.db.DBHandler;
import com.meituan.android.common.holmes.db.ProducerPool;
import com.meituan.android.common.holmes.db.TraceDBManager;
import com.meituan.android.common.holmes.service.HolmesIntentService;
import com.meituan.android.common.holmes.service.HolmesService;
import com.meituan.android.common.holmes.trace.HolmesTracer;
import com.meituan.android.common.holmes.trace.TraceErrorListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HolmesTest {
    private Context context;
    private long seq;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        HolmesState.init(context);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        TraceDBManager.getInstance().setMaxMethodCount(0);
    }

    private static String holmesLog(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Reporter.TAG)) {
            if (item.msg.startsWith(prefix)) {
                return item.msg;
            }
        }
        return null;
    }

    private static String awaitHolmesLog(String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && holmesLog(prefix) == null; i++) {
            Thread.sleep(50);
        }
        return holmesLog(prefix);
    }

    private List<TraceLog> traces(String method, int count) {
        List<TraceLog> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            TraceLog log = ProducerPool.getInstance().fetchTraceLog(method, Thread.currentThread(), "1.0");
            seq++;
            log.seq = seq;
            log.time = 1000 + seq;
            list.add(log);
        }
        return list;
    }

    @Test
    public void traceIsStoredAndReadBack() {
        DBHandler db = new DBHandler(context);
        db.insert(traces("m.a", 3));
        db.insert(traces("m.b", 2));

        assertEquals(5, db.count());
        List<TraceLog> all = db.query(10);
        assertEquals(5, all.size());
        // Type 1 moves the start back by the offset from the latest m.b row (seq 5): seq 4 and 5.
        List<TraceLog> around = db.query("m.b", 1, 1);
        assertEquals(2, around.size());
        assertEquals("m.b", around.get(0).methodNumber);
        assertEquals(4, around.get(0).seq);
        assertEquals(Thread.currentThread().getName(), around.get(0).threadName);
        assertTrue(db.getDbPath().endsWith("holmes.db"));
    }

    @Test
    public void fullTableOverwritesOldestRowsInRing() {
        TraceDBManager.getInstance().setMaxMethodCount(3);
        DBHandler db = new DBHandler(context);
        db.insert(traces("old", 3));
        db.insert(traces("new", 2));

        assertEquals(3, db.count());
        List<String> names = new ArrayList<>();
        for (TraceLog log : db.query(10)) {
            names.add(log.methodNumber);
        }
        assertEquals(2, names.lastIndexOf("new") - names.indexOf("new") + 1);
        assertEquals(1, names.indexOf("old") >= 0 ? 1 : 0);
        assertEquals(2, context.getSharedPreferences("holmes_sp", 0).getInt("dbUpdateCursor", -1));
    }

    @Test
    public void queryWithoutAnchorReturnsNull() {
        DBHandler db = new DBHandler(context);
        assertNull(db.query("missing", 5, 1));
        assertNull(db.query(0));
    }

    @Test
    public void storeErrorThatMayNotContinueStopsTracing() {
        HolmesTracer tracer = HolmesTracer.getInstance();
        assertTrue(tracer.isEnabled());
        assertEquals(0, tracer.getTraceCount());

        TraceErrorListener listener = new TraceErrorListener();
        listener.tracer = tracer;
        listener.onError(new IllegalStateException("disk full"), false);

        assertFalse(tracer.isEnabled());
        assertTrue(ShadowLog.getLogsForTag(Reporter.TAG).get(0).msg.contains("disk full"));
    }

    @Test
    public void serviceBindsOnlyForPush() throws Exception {
        Intent intent = new Intent(context, HolmesService.class);
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        IBinder plain = Robolectric.buildService(HolmesService.class, intent).create().get().onBind(intent);
        assertNull(plain);

        Intent push = new Intent(context, HolmesService.class).putExtra("from_push", true);
        HolmesService service = Robolectric.buildService(HolmesService.class, push).create().bind().get();
        IBinder binder = service.onBind(push);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        IHolmesBinder.Stub.asInterface(binder).parse("{\"enabled\":true,\"commands\":[{\"id\":\"7\",\"name\":\"permission\",\"args\":{\"path\":\"android.permission.INTERNET\"}}]}");

        assertTrue(CommandManager.getConfig().isEnabled());
        String report = holmesLog("0:");
        assertTrue(report, report.contains("\"android.permission.INTERNET\":\"true\""));
    }

    @Test
    public void intentServiceFetchesConfigFromPushedUrl() throws Exception {
        final AtomicReference<String> path = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            byte[] body = "{\"enabled\":true,\"commands\":[{\"id\":\"1\",\"name\":\"sp\",\"args\":{\"fileName\":\"holmes_test\",\"path\":\"k\"}}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            context.getSharedPreferences("holmes_test", 0).edit().putString("k", "v1").commit();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/holmes";
            Intent intent = new Intent(context, HolmesIntentService.class).putExtra("from", 1)
                    .putExtra("data", "{\"url\":\"" + url + "\"}");
            assertNotNull(context.getPackageManager().resolveService(intent, 0));
            Robolectric.buildService(HolmesIntentService.class, intent).create().startCommand(0, 1);

            String report = awaitHolmesLog("0:");
            assertNotNull(report);
            assertTrue(report, report.contains("\"k\":\"v1\""));
            assertTrue(path.get(), path.get().startsWith("/holmes/" + HolmesState.getRobustHash() + "/"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void intentServiceReportsBadPushData() throws Exception {
        Intent other = new Intent(context, HolmesIntentService.class).putExtra("from", 2).putExtra("data", "{}");
        Robolectric.buildService(HolmesIntentService.class, other).create().startCommand(0, 1);
        Intent noUrl = new Intent(context, HolmesIntentService.class).putExtra("from", 1).putExtra("data", "{}");
        Robolectric.buildService(HolmesIntentService.class, noUrl).create().startCommand(0, 2);
        assertEquals("-1:{}", awaitHolmesLog("-1:"));
        // Only the push source (from 1) is handled.
        assertEquals(1, ShadowLog.getLogsForTag(Reporter.TAG).size());

        ShadowLog.clear();
        Intent broken = new Intent(context, HolmesIntentService.class).putExtra("from", 1).putExtra("data", "not json");
        Robolectric.buildService(HolmesIntentService.class, broken).create().startCommand(0, 3);
        assertTrue(awaitHolmesLog("-1:").startsWith("-1:not json-"));
    }

    @Test
    public void commandsReportErrorsAndQueryDatabases() {
        SQLiteDatabase db = context.openOrCreateDatabase("shop.db", 0, null);
        db.execSQL("create table goods (name TEXT, price INTEGER)");
        db.execSQL("insert into goods values ('milk', 3)");
        db.close();

        CommandManager.updateConfig("{\"enabled\":true,\"commands\":["
                + "{\"id\":\"1\",\"name\":\"db\",\"args\":{\"dbName\":\"shop.db\",\"sql\":\"select * from goods\",\"dir\":\"0\"}},"
                + "{\"id\":\"2\",\"name\":\"db\",\"args\":{\"dbName\":\"none.db\",\"sql\":\"select 1\",\"dir\":\"0\"}}]}");

        String report = holmesLog("0:");
        assertTrue(report, report.contains("{\"name\":\"milk\",\"price\":\"3\"}"));
        assertTrue(report, report.contains("none.db is not exists."));
    }
}
