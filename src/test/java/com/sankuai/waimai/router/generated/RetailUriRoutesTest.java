package com.sankuai.waimai.router.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.controls.R;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import org.junit.Before;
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

/**
 * The app's own routes (the generated table UriRouter_RouterUri_297a...), reached through the root
 * handler that the application's router init task installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class RetailUriRoutesTest {

    private static RetailServer server;
    private Activity from;

    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Routes the uri as the app does; returns the result code (200 when handled). */
    private int route(String uri) {
        final int[] code = {-1};
        com.sankuai.waimai.router.a.a(new j(from, uri), new e() {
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

    private String openedActivity() {
        Intent opened = shadowOf(from).getNextStartedActivity();
        return from.getPackageManager().resolveActivity(opened, 0).activityInfo.name;
    }

    @Test
    public void walletRouteOpensTheWallet() {
        assertEquals(200, route("iretail://www.retail.com/wallet"));
        assertEquals("com.meituan.android.wallet.index.WalletActivity", openedActivity());
    }

    @Test
    public void barcodeCashierRouteOpensTheBarcodeCashier() {
        assertEquals(200, route("iretail://www.retail.com/barcodecashier/launch"));
        assertEquals("com.meituan.android.barcodecashier.barcode.BarCodePreActivity", openedActivity());
    }

    @Test
    public void facePayRouteOpensTheFacePayScreenWithTheRouteQuery() {
        assertEquals(200, route("iretail://www.retail.com/face_pay?scene=shop"));
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals("shop", opened.getData().getQueryParameter("scene"));
        assertEquals("com.sankuai.facepay.open.activity.FacePayStartScanActivity",
                from.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void updateCheckOffersANewerReleaseThanTheAppsOwnAndNotTheSameOne() throws Exception {
        server.clear();
        int own = from.getPackageManager().getPackageInfo(from.getPackageName(), 0).versionCode;
        File kept = PreferenceStore.getInstance().getDirectory("appupdate.bat");
        server.publishRelease(AppInfoUtils.getChannel(), own + 1, "7.1", server.url() + "retail-7.1.apk", false);
        assertEquals(200, route("iretail://www.retail.com/updateCheck?fromType=1"));
        settle(kept::exists);
        assertEquals(200, route("iretail://www.retail.com/updateCheck?fromType=2"));
        Dialog offered = ShadowDialog.getLatestDialog();
        assertTrue(offered.isShowing());
        assertEquals("Version 7.1 is out", ((TextView) offered.findViewById(R.id.tv_latest_app_version)).getText().toString());
        offered.dismiss();

        // the app's own version again: nothing is kept or offered
        server.publishRelease(AppInfoUtils.getChannel(), own, "1.0", server.url() + "retail-1.0.apk", false);
        assertEquals(200, route("iretail://www.retail.com/updateCheck?fromType=1"));
        settle(() -> !kept.exists());
        int shown = ShadowDialog.getShownDialogs().size();
        assertEquals(200, route("iretail://www.retail.com/updateCheck?fromType=2"));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Runs the main looper until done (at most 5 s). */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void anUnknownPathIsRefused() {
        assertEquals(404, route("iretail://www.retail.com/no/such/page"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
