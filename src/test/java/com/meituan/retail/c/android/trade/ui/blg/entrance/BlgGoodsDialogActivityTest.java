package com.meituan.retail.c.android.trade.ui.blg.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.ui.blg.cart.BlgCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Scan and go: the scanned goods' dialog (job: BlgGoodsDialogActivity, route /scan_goods_card),
 * opened by the link the scanner opens: the store's goods of the bar code, put in the cart or not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class BlgGoodsDialogActivityTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addStore(12, "Hill store", 31.25, 121.45);
        server.addGoods(9, 901, "Pears", "Fruit", 650);
        server.addGoods(12, 1201, "Milk", "Dairy", 300);
        server.addBarcode("6901", 901);
        server.addBarcode("6912", 1201);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        PoiManager.getInstance().setPoiById(9, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private BlgGoodsDialogActivity scanned(String poiId, String barCode) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/scan_goods_card?poi_id=" + poiId + "&barCode=" + barCode))
                .setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(BlgGoodsDialogActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(BlgGoodsDialogActivity.class, opened).setup().get();
    }

    private static BlgGoodsPresenter dialogOf(BlgGoodsDialogActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlgGoodsPresenter) {
                return (BlgGoodsPresenter) f;
            }
        }
        return null;
    }

    @Test
    public void scannedGoodsShowsItsDialogAndAddingPutsItInTheScanStoresBag() throws Exception {
        User user = new User();
        user.id = 77;
        user.token = "token-77";
        UserCenter.getInstance(app).loginSuccess(user, 1);
        // scanned at the Hill store while the delivery store is the Harbour store
        BlgGoodsDialogActivity page = scanned("12", "6912");
        waitFor(() -> dialogOf(page) != null && dialogOf(page).getView() != null);
        BlgGoodsPresenter dialog = dialogOf(page);
        assertEquals("Milk", ((TextView) dialog.getView().findViewById(R.id.tv_blg_goods_title)).getText().toString());
        assertEquals("3.00", ((TextView) dialog.getView().findViewById(R.id.tv_blg_goods_price)).getText().toString());

        dialog.getView().findViewById(R.id.btn_blg_goods_add).performClick();
        waitFor(page::isFinishing);
        assertEquals(BlgGoodsDialogActivity.RESULT_CHANGED, shadowOf(page).getResultCode());
        assertEquals(java.util.Collections.singletonMap(1201L, 1), server.blgBag("77", 12, 0));

        // the bag the entrance opens for the store shows it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/shopping_cart/blg?extra_poi=12"))
                .setPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BlgCartActivity bag = Robolectric.buildActivity(BlgCartActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        waitFor(() -> "Total: 3".equals(((TextView) bag.findViewById(R.id.tv_total_price)).getText().toString()));
        assertEquals("Check out (1)", ((TextView) bag.findViewById(R.id.tv_preview)).getText().toString());
    }

    @Test
    public void anAddTheBagRefusesClosesUnchanged() throws Exception {
        // a guest has no bag
        BlgGoodsDialogActivity page = scanned("9", "6901");
        waitFor(() -> dialogOf(page) != null && dialogOf(page).getView() != null);
        dialogOf(page).getView().findViewById(R.id.btn_blg_goods_add).performClick();
        waitFor(page::isFinishing);
        assertEquals(BlgGoodsDialogActivity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void closingTheDialogLeavesTheCartAsItWas() throws Exception {
        BlgGoodsDialogActivity page = scanned("9", "6901");
        waitFor(() -> dialogOf(page) != null && dialogOf(page).getView() != null);
        dialogOf(page).getView().findViewById(R.id.btn_blg_goods_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(BlgGoodsDialogActivity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(server.cart(com.meituan.retail.android.base.uuid.UuidProvider.getNullableUuid()).isEmpty());
    }

    @Test
    public void aBarCodeOfAnotherStoreFindsNothingAndCloses() throws Exception {
        BlgGoodsDialogActivity page = scanned("9", "6912");
        waitFor(page::isFinishing);
        assertEquals(BlgGoodsDialogActivity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(null, dialogOf(page));
    }
}
