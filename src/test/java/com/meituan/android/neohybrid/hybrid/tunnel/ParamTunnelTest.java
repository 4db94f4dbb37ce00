package com.meituan.android.neohybrid.hybrid.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.meituan.android.neohybrid.NeoConfigProvider;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.report.ReportParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The hybrid layer's parameter tunnel and the report parameters built from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParamTunnelTest {

    @Test
    public void businessParamsOverrideGlobalOnesPerObject() {
        ParamTunnel tunnel = ParamTunnel.getInstance();
        Object page = new Object();
        tunnel.putGlobalParams(Collections.<String, Object>singletonMap("merchant_no", "global"));
        tunnel.putBusinessParam(page, "merchant_no", "page");
        tunnel.putBusinessParam(page, "ignored", null);
        assertEquals("page", tunnel.getParam(page, "merchant_no"));
        assertEquals("global", tunnel.getParam(new Object(), "merchant_no"));
        assertFalse(tunnel.getAllBusinessParams(page).containsKey("ignored"));
        Map<String, Object> some = tunnel.getSpecifiedParams(page, Arrays.asList("merchant_no", "absent"));
        assertEquals("page", some.get("merchant_no"));
        assertNull(some.get("absent"));
    }

    @Test
    public void reportParamsCarryTheSdkVersionAndUnknownForUnsetFields() {
        NeoHybridSdk.setConfigProvider(new NeoConfigProvider() {
            public String getAppName() { return "retail"; }
            public String getAppVersion() { return "1.0"; }
        });
        GlobalTunnelHolder.getInstance().addParams(
                Collections.<String, Object>singletonMap("app_pay_sdk_version", "6.4.1"));
        ReportParams.reset("u-1");
        ReportParams.setValue("merchant_no", "m-9");
        Map<String, Object> params = ReportParams.defaultParams();
        assertEquals("6.4.1", params.get("nb_version"));
        assertEquals("retail", params.get("app_name"));
        assertEquals("m-9", params.get("merchant_no"));
        assertEquals("unknown", params.get("network_env"));
        assertEquals("u-1", ReportParams.getValue("unique_id"));
    }
}
