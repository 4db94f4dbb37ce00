package com.meituan.android.paycommon.lib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;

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

import java.util.Collections;
import java.util.Map;

/** The host's start-up calls into the pay configuration, and what the SDK then reads from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayConfigTest {

    static class HostProvider extends MTPayProvider {
        Map<ResourceId, Integer> resources = Collections.emptyMap();

        @Override public String b() { return "http://127.0.0.1:1/"; }
        @Override public Map<ResourceId, Integer> c() { return resources; }
        @Override public String d() { return "test-channel"; }
        @Override public String e() { return "retail"; }
        @Override public String f() { return null; }
        @Override public Location g() { return null; }
        @Override public String h() { return "10"; }
        @Override public String i() { return null; }
        @Override public String j() { return "42"; }
        @Override public String k() { return null; }
        @Override public String l() { return null; }
        @Override public String m() { return "1.0"; }
        @Override public int n() { return 1; }
        @Override public String o() { return null; }
        @Override public String p() { return null; }
        @Override public String q() { return "tok"; }
        @Override public String r() { return null; }
        @Override public Bitmap a(String text, int width, int height) { return null; }
        @Override public Bitmap b(String text, int width, int height) { return null; }
        @Override public com.meituan.android.paybase.imageloader.a v() { return null; }
        @Override public com.meituan.android.paybase.login.a w() { return null; }
    }

    @After
    public void tearDown() {
        a.a((f) null);
    }

    @Test
    public void startUpEntryInstallsProviderAndContext() {
        HostProvider provider = new HostProvider();
        a.a(false);
        a.a(RuntimeEnvironment.getApplication(), provider);
        a.a(RuntimeEnvironment.getApplication());
        assertEquals("42", PayConfig.getInstance().getUserId());
        assertEquals("tok", PayConfig.getInstance().getCommonParam().get("token"));
        assertEquals(RuntimeEnvironment.getApplication(), PayBaseConfig.getInstance().getApplicationContext());
        assertEquals(-1, PayResourceUtils.getResId(MTPayProvider.ResourceId.THEME));
        provider.resources = Collections.singletonMap(MTPayProvider.ResourceId.THEME, 7);
        assertEquals(7, PayResourceUtils.getResId(MTPayProvider.ResourceId.THEME));
    }

    @Test
    public void pageForAServerCodeGoesToTheHostHandlerElseItsMessageIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] got = new String[1];
        a.a(new f() {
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
