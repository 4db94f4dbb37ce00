package com.meituan.retail.c.android.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.splash.SplashData;
import com.meituan.retail.c.android.model.update.AppUpdate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.RetailServer;

/**
 * The retail network layer's services, created by the started application's network clients, ask
 * the retail server, which answers from what it holds.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the app's network clients keep the API base they were first built with.
@Config(instrumentedPackages = "com.meituan.retail.c.android.network.api")
public class NetworkServicesTest {
    private static RetailServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    private static void startApp() throws Exception {
        server.clear();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateServiceTellsAnOlderAppOfTheReleaseOnItsChannel() throws Exception {
        startApp();
        server.publishRelease("market", 12, "1.2.0", "https://downloads.example/retail-12.apk", true);
        IUpdateService service = Networks.create(IUpdateService.class);

        AppUpdate older = service.checkUpdate("apk", 10, "market", "retail", 0, 1, 28).toBlocking().first();
        assertTrue(older.versioninfo.isUpdated);
        assertEquals(12, older.versioninfo.currentVersion);
        assertEquals(1, older.versioninfo.forceupdate);
        assertEquals("https://downloads.example/retail-12.apk", older.versioninfo.appurl);

        AppUpdate same = service.checkUpdate("apk", 12, "market", "retail", 0, 1, 28).toBlocking().first();
        assertFalse(same.versioninfo.isUpdated);
        AppUpdate otherChannel = service.checkUpdate("apk", 10, "beta", "retail", 0, 1, 28).toBlocking().first();
        assertFalse(otherChannel.versioninfo.isUpdated);
    }

    @Test
    public void splashServiceAnswersTheAdsShowingNowForThePictureSize() throws Exception {
        startApp();
        long now = System.currentTimeMillis();
        server.addSplash(1, "https://img.example/now.png", "iretail://www.retail.com/main", now - 60_000, now + 60_000);
        server.addSplash(2, "https://img.example/over.png", "iretail://www.retail.com/main", now - 120_000, now - 60_000);

        ApiResponse<SplashData, BaseResponse> response =
                Networks.create(ISplashService.class).getSplashData("1080x1920").toBlocking().first();
        assertEquals(0, response.getCode());
        assertEquals(1080, response.getData().width);
        assertEquals(1920, response.getData().height);
        assertEquals(1, response.getData().splashItems.size());
        assertEquals("https://img.example/now.png", response.getData().splashItems.get(0).url);
    }
}
