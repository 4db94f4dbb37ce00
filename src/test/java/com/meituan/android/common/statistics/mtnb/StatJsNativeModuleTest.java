package com.meituan.android.common.statistics.mtnb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.android.a.JsNativeBridge;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.retail.android.app.RetailApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The analytics web bridge: the app's StatisticsInit starts the statistics SDK, which registers
 * its "stat" module with the JS bridge; a page's "log" call records the event on its channel and
 * replies through the page's bridge.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the start fills the statistics SDK's singletons.
@Config(instrumentedPackages = "com.meituan.android.common.statistics.mtnb")
public class StatJsNativeModuleTest {

    private final List<String> replies = new ArrayList<>();

    @Before
    public void startTheApp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page's call of the module's "log" method with the arguments (a JSON text). */
    private boolean log(String module, String args) throws Exception {
        return JsNativeBridge.execute(new JSONObject().put("module", module).put("method", "log")
                .put("args", new JSONObject(args)).put("callbackId", "cb7").toString(), replies::add);
    }

    @Test
    public void aPageLogsAClickThroughTheStatModule() throws Exception {
        String data = new JSONObject().put("nm", "MC").put("val_cid", "c_cart").put("val_bid", "b_checkout")
                .put("category", "groceries").put("val_lab", new JSONObject().put("sku", 42)).toString();

        assertTrue(log("stat", new JSONObject().put("data", data).toString()));

        JSONObject reply = new JSONObject(replies.get(0));
        assertEquals("cb7", reply.getString("callbackId"));
        assertEquals(0, reply.getJSONObject("data").getInt("status"));
        assertEquals("b_checkout", reply.getJSONObject("data").getJSONObject("data").getString("val_bid"));
        List<EventInfo> events = Statistics.getChannel("groceries").getEvents();
        EventInfo event = events.get(events.size() - 1);
        assertEquals(EventName.MC, event.nm);
        assertEquals("c_cart", event.val_cid);
        assertEquals(42, event.val_lab.get("sku"));
    }

    @Test
    public void aCallWithoutDataOrWithAnUnknownEventRepliesAnErrorAndRecordsNothing() throws Exception {
        int before = Statistics.getChannel("groceries").getEvents().size();

        assertTrue(log("stat", "{\"payload\":\"{}\"}"));
        assertTrue(log("stat", new JSONObject().put("data", new JSONObject().put("nm", "CLICKED")
                .put("category", "groceries").toString()).toString()));

        for (String text : replies) {
            JSONObject reply = new JSONObject(text).getJSONObject("data");
            assertEquals(1, reply.getInt("status"));
            assertEquals("server error!", reply.getString("message"));
        }
        assertEquals(2, replies.size());
        assertEquals(before, Statistics.getChannel("groceries").getEvents().size());
    }

    @Test
    public void aCallForAnotherModuleIsNotTakenByTheStatModule() throws Exception {
        assertFalse(log("share", "{\"data\":\"{\\\"nm\\\":\\\"MC\\\"}\"}"));
        assertTrue(replies.isEmpty());
    }
}
