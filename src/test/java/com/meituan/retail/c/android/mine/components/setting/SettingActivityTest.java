package com.meituan.retail.c.android.mine.components.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.update.download.DownloadManager;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.RetailServer;

/** The settings page as the app's /setting route opens it, and the about-us page it opens. */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the mine tests that reach the backend (the app's clients keep their first API base)
@Config(instrumentedPackages = "com.meituan.retail.c.android.mine")
public class SettingActivityTest {

    private static RetailServer server;
    private Activity from;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    @Before
    public void setUp() throws Exception {
        server.clear();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Routes the uri as the app does and starts the screen it opens. */
    private <T extends Activity> T open(Activity source, Class<T> expected, String uri) {
        assertEquals(200, route(source, uri));
        return started(source, expected);
    }

    /** Routes the uri as the app does; the result code (200 when handled). */
    private static int route(Activity source, String uri) {
        final int[] code = {-1};
        com.sankuai.waimai.router.a.a(new j(source, uri), new e() {
            @Override
            public void onSuccess(@NonNull j request) {
                code[0] = 200;
            }

            @Override
            public void onError(@NonNull j request, int resultCode) {
                code[0] = resultCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    private <T extends Activity> T started(Activity source, Class<T> expected) {
        Intent opened = shadowOf(source).getNextStartedActivity();
        assertEquals(expected.getName(), source.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, opened).setup().get();
    }

    @Test
    public void settingRouteOpensSettingsWhoseRowOpensAboutUs() throws Exception {
        SettingActivity setting = open(from, SettingActivity.class, "iretail://www.retail.com/setting");
        // logged out: no log-out row
        assertEquals(View.GONE, setting.findViewById(R.id.ll_log_out).getVisibility());

        // closing the account: its dialog, then the call dialog in its place
        setting.findViewById(R.id.ll_log_off).performClick();
        Dialog logOff = ShadowDialog.getLatestDialog();
        logOff.findViewById(R.id.tv_call_phone_confirm).performClick();
        assertFalse(logOff.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_phone) != null);

        setting.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = started(setting, AboutUsActivity.class);
        // the backend holds no store, so it has no tenant to give: a failed request shows the tenant rows
        awaitTenantAnswer(about, View.GONE);
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_mine_tenant).getVisibility());
    }

    @Test
    public void aboutUsOfTheMallsOwnStoreShowsTheMallRows() throws Exception {
        server.addStore(31, "Mall store", 31.2, 121.4);
        PoiManager.getInstance().setPoiById(31, "FROM_TEST", null);
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity setting = open(from, SettingActivity.class, "iretail://www.retail.com/setting");
        setting.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = started(setting, AboutUsActivity.class);
        awaitTenantAnswer(about, View.VISIBLE);
        assertEquals(View.GONE, about.findViewById(R.id.ll_mine_tenant).getVisibility());
        assertTrue(server.requests().contains("GET /api/c/poi/31/tenant"));
    }

    @Test
    public void aboutUsTellsOfTheReleaseTheAppsUpdateCheckFound() throws Exception {
        server.addStore(31, "Mall store", 31.2, 121.4);
        PoiManager.getInstance().setPoiById(31, "FROM_TEST", null);
        int own = from.getPackageManager().getPackageInfo(from.getPackageName(), 0).versionCode;
        server.publishRelease(AppInfoUtils.getChannel(), own + 1, "7.1", server.url() + "retail-7.1.apk", false);
        // the app's update check (route /updateCheck) keeps the release it found
        assertEquals(200, route(from, "iretail://www.retail.com/updateCheck?fromType=1"));
        File kept = PreferenceStore.getInstance().getDirectory("appupdate.bat");
        for (int i = 0; i < 50 && !kept.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(kept.exists());

        SettingActivity setting = open(from, SettingActivity.class, "iretail://www.retail.com/setting");
        setting.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = started(setting, AboutUsActivity.class);
        awaitTenantAnswer(about, View.VISIBLE);
        assertEquals(about.getString(R.string.setting_has_new_version_hint),
                ((TextView) about.findViewById(R.id.tv_app_update)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_new_version_red_dot).getVisibility());
    }

    @Test
    public void anUpdateDownloadTheServerRefusesIsToldAsAFailure() throws Exception {
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest();
        request.url = server.url() + "retail-7.1.apk";
        request.path = new File(from.getCacheDir(), "retail-7.1.apk").getPath();
        final String[] outcome = {null};
        request.listener = new DownloadManager.EmptyDownloadListener() {
            @Override
            public void onSuccess(DownloadManager.DownloadTask task) {
                outcome[0] = "success";
            }

            @Override
            public void onError(DownloadManager.DownloadTask task) {
                outcome[0] = "error";
            }
        };
        DownloadManager.getInstance().start(request);
        for (int i = 0; i < 50 && outcome[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("error", outcome[0]);
    }

    private static void awaitTenantAnswer(AboutUsActivity about, int mallRows) throws InterruptedException {
        for (int i = 0; i < 50 && about.findViewById(R.id.ll_mine_tenant).getVisibility() == about.findViewById(R.id.ll_mine_mall).getVisibility(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(mallRows, about.findViewById(R.id.ll_mine_mall).getVisibility());
    }
}
