package com.meituan.retail.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.RetailServer;

/**
 * The app's own network layer, as the started application builds it, reaches the backend that its
 * API base setting names: a store looked up by id, goods added to the cart and the totals summed.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the app's network clients keep the API base they were first built with.
@Config(instrumentedPackages = "com.meituan.retail.android.network")
public class RetailServerTest {
    private static RetailServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    @Test
    public void storeLookupAndAddToCartGoThroughTheAppsClient() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Apples", "Fruit", 1250);
        server.addGoods(7, 702, "Milk", "Dairy", 899);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();

        List<PoiEntity> chosen = new ArrayList<>();
        PoiManager.getInstance().setPoiById(7, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
                chosen.add(entity);
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Riverside store", chosen.get(0).getPOIInfo().poiName);
        assertTrue(server.requests().contains("GET /api/c/poi/7/info/v4"));

        ShoppingCartManager.getInstance().addGoods(new CartRequest.CartRequestBuilder().addSku(701, "2").build(), null);
        ShoppingCartManager.getInstance().addGoods(new CartRequest.CartRequestBuilder().addSku(702).build(), null);
        shadowOf(Looper.getMainLooper()).idle();

        ResponseEntity<CartTotals, ResponseError> totals =
                Networks.getService(IGoodsService.class).getCartCount().toBlocking().first();
        assertEquals(2 * 1250 + 899, totals.data.totalAmount);
        assertEquals(3, totals.data.allItemsCounts);
    }
}
