package com.meituan.android.mrn.module.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.retail.android.app.ErrorReporter;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * "MRN.toast" (MRNToastJsHandler), reached as a page reaches it: the bridge finds the handler
 * through the service loader's list of JS handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRNToastJsHandlerTest {

    private Activity activity;

    @Before
    public void setUp() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), ErrorReporter.getInstance());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void toastJsHandlerShowsTheMessageAtTheGravityAsked() throws Exception {
        MRNBaseJsHandler handler = call("{\"showType\":3,\"data\":{\"message\":\"Saved\",\"gravity\":\"TOP\",\"duration\":3000}}");

        assertEquals("success", new JSONObject(handler.getLastResult()).getString("status"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void marginsMoveTheToast() throws Exception {
        call("{\"showType\":5,\"data\":{\"message\":\"Low stock\",\"gravity\":\"BOTTOM\",\"left\":10,\"top\":4,\"bottom\":40}}");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        assertEquals(10, toast.getXOffset());
        assertEquals(-36, toast.getYOffset());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void callWithoutShowTypeOrDataIsRefused() throws Exception {
        JSONObject noType = new JSONObject(call("{\"data\":{\"message\":\"x\"}}").getLastResult());
        JSONObject noData = new JSONObject(call("{\"showType\":0}").getLastResult());

        assertEquals("fail", noType.getString("status"));
        assertEquals("toast showType should not empty", noType.getString("errorMsg"));
        assertEquals("data should not null", noData.getString("errorMsg"));
        assertNull(ShadowToast.getLatestToast());
    }

    private MRNBaseJsHandler call(String args) {
        JsHandler handler = JsHandlerFactory.createJsHandler(new PageHost(activity), JsBean.create("MRN.toast", args, "cb"));
        assertTrue(handler instanceof MRNToastJsHandler);
        handler.exec();
        return (MRNBaseJsHandler) handler;
    }

    private static final class PageHost implements JsHost {
        private final Activity activity;

        PageHost(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void startActivity(Intent intent) {
            activity.startActivity(intent);
        }

        @Override
        public void setOnScrollEnabled(boolean enabled) {
        }

        @Override
        public String getWorkerKey() {
            return null;
        }

        @Override
        public Activity h() {
            return activity;
        }

        @Override
        public void loadJs(String script) {
        }
    }
}
