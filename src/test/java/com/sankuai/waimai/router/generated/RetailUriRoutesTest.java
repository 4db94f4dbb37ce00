package com.sankuai.waimai.router.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.retail.android.app.RetailApplication;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's own routes (the generated table UriRouter_RouterUri_297a...), reached through the root
 * handler that the application's router init task installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class RetailUriRoutesTest {

    private Activity from;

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
    public void anUnknownPathIsRefused() {
        assertEquals(404, route("iretail://www.retail.com/no/such/page"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
