package com.meituan.retail.c.android.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.PoiTestBackend;
import com.meituan.retail.c.android.init.RetailInitializer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page sets the app's store through the bridge method "zhangyu.setGlobalPoi", which the start's
 * url config (RetailInitializer) registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoiJsHandlersTest {

    @Before
    public void setUp() {
        PoiTestBackend.install();
        PoiManager.getInstance().resetToNone();
        new RetailInitializer(RuntimeEnvironment.getApplication()).onPrepare();
    }

    @Test
    public void pageSetsTheStoreById() throws Exception {
        PoiTestBackend.store(7, 31.2, 121.4);
        BaseJsHandler handler = call("{\"poiId\":7}");

        assertEquals("success", new JSONObject(handler.getLastResult()).getString("status"));
        assertEquals(7, PoiManager.getInstance().getPoiId2());
    }

    @Test
    public void pageSetsTheStoreFromItsOwnData() throws Exception {
        BaseJsHandler handler = call("{\"data\":\"{\\\"poiId\\\":12,\\\"poiName\\\":\\\"x\\\"}\"}");

        assertEquals("success", new JSONObject(handler.getLastResult()).getString("status"));
        assertEquals(12, PoiManager.getInstance().getPoiId2());
    }

    @Test
    public void callWithoutStoreIsRefused() throws Exception {
        BaseJsHandler handler = call("{\"poiId\":0}");

        JSONObject result = new JSONObject(handler.getLastResult());
        assertEquals("fail", result.getString("status"));
        assertEquals("data is null", result.getString("errorMsg"));
        assertTrue(PoiManager.getInstance().getPoiId2() < 0);
    }

    private static BaseJsHandler call(String args) {
        BaseJsHandler handler = (BaseJsHandler) JsHandlerFactory.createJsHandler(null,
                JsBean.create("zhangyu.setGlobalPoi", args, "cb"));
        handler.exec();
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }
}
