package com.meituan.retail.android.mrn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.RetailServer;

/** The mine tab: the main screen opened with "extra_tab" naming MINE shows the mine page. */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the mine tests that reach the backend (the app's clients keep their first API base)
@Config(instrumentedPackages = "com.meituan.retail.c.android.mine")
public class MineFragmentTest {
    private static RetailServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    private ActivityController<MainActivity> openMineTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.meituan.retail.c.android.ui.main.MainActivity"))
                .putExtra("extra_tab", MainActivity.Tab.MINE.getValue());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void extraTabMineShowsTheMinePage() {
        ActivityController<MainActivity> controller = openMineTab();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(shown instanceof MineFragment);
        assertTrue(shown.isResumed());
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
        // no JS runtime here: the page shows its error view
        assertTrue(shown.getView().findViewById(R.id.btn_net_request_retry) != null);
        assertEquals("c_ohix2qf", ReportConfig.getInstance().getCid());

        // to the cart tab and back: the mine page is the reported page again
        main.findViewById(R.id.main_tab_shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ReportConfig.getInstance().getCid());
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c_ohix2qf", ReportConfig.getInstance().getCid());
        controller.pause().stop().destroy();
    }

    @Test
    public void storeChosenWhileTheMineTabIsOpenGoesOnToTheListenersAfterIt() throws Exception {
        server.addStore(24, "Hillside store", 31.21, 121.41);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> controller = openMineTab();
        shadowOf(Looper.getMainLooper()).idle();
        List<PoiEntity> heard = new ArrayList<>();
        PoiManager.getInstance().addListener(heard::add);

        // the mine page hears the change first (no React context runs, so nothing goes to JS)
        PoiManager.getInstance().setPoiById(24, "FROM_TEST", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(24, heard.get(0).getPOIId());
        controller.pause().stop().destroy();
    }
}
