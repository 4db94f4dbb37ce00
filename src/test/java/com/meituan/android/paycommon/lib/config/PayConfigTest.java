package com.meituan.android.paycommon.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paycommon.lib.utils.PayResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;


/** The program's start-up calls into the pay configuration, and what the SDK then reads from it. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.paycommon.lib.config.payconfigtest.sandbox"})
public class PayConfigTest {

    @After
    public void tearDown() {
        PayConfigStartup.a((PayPageHandler) null);
    }

    @Test
    public void theProgramsPayProviderGivesTheSignedInUserAndThePayHostSetting() throws Exception {
        PayServer pay = new PayServer().start();
        try {
            SignedInApp.start(42);
            assertEquals(pay.baseUrl(), PayConfig.getInstance().getBaseUrl());
            assertEquals("42", PayConfig.getInstance().getUserId());
            assertEquals("user-token-42", PayConfig.getInstance().getCommonParam().get("token"));
            assertEquals(RuntimeEnvironment.getApplication(), PayBaseConfig.getInstance().getApplicationContext());
            // the program gives the pay pages no theme of its own: they take the pay SDK's
            assertEquals(-1, PayResourceUtils.getResId(MTPayProvider.ResourceId.THEME));
        } finally {
            pay.stop();
        }
    }

    @Test
    public void pageForAServerCodeGoesToTheHostHandlerElseItsMessageIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] got = new String[1];
        PayConfigStartup.a(new PayPageHandler() {
            @Override
            public void a(Activity act, int code, String message) {
                got[0] = code + ":" + message;
            }
        });
        ActivityConfig.getInstance().openPage(activity, 3, "locked");
        assertEquals("3:locked", got[0]);
        assertNull(ShadowToast.getTextOfLatestToast());

        DefaultActivityConfig.getInstance().openPage(activity, 3, "try later");
        assertEquals("3:locked", got[0]);
        assertEquals("try later", ShadowToast.getTextOfLatestToast());
    }
}
