package com.meituan.retail.c.android.trade.shoppingcart.selectgoodsattr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.model.goods.Goods;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.goods.GoodsSpecs;
import com.meituan.retail.c.android.spi.trade.goods.ISelectGoodsSpecsProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * SelectGoodsSpecsProvider, the spec-list service the SPI loads (ServiceProvider, from
 * META-INF/services): it shows the spec selector of a goods over the page in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class SelectGoodsSpecsProviderTest {
    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        RetailServer.start();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectGoodsSpecsProviderShowsTheSpecSelectorOverThePageInFront() throws Exception {
        ISelectGoodsSpecsProvider provider = ServiceProvider.loadService(ISelectGoodsSpecsProvider.class);
        assertTrue(provider instanceof SelectGoodsSpecsProvider);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Goods goods = new Goods();
        goods.skuId = 501;
        GoodsSpecs chosen = new GoodsSpecs();
        chosen.skuId = 502;

        provider.showSelectGoodsSpecs(goods, chosen, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(UploadEntitiesAction.TAG));
        Intent modal = shadowOf(page).getNextStartedActivity();
        JSONObject params = new JSONObject(modal.getBundleExtra("modal_args").getString("singleSpecSelectorParams"));
        assertEquals(501, params.getLong("skuId"));
        assertEquals(502, params.getLong("selectedSkuId"));
        assertEquals(2, params.getInt("buyNumber"));
    }
}
