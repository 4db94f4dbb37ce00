package com.meituan.retail.customer.android.ui.home.storey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount3Layout;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;

import server.RetailServer;

/**
 * Home goods floor (job: home screen, add to cart): tapping a floor item's cart button goes through
 * the goods item, the cart manager the trade provider registers, and the app's client to the
 * backend's cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.network")
public class StoreyGoodsAddToCartTest {

    @Test
    public void floorItemCartButtonAddsTheGoodsToTheBackendCart() throws Exception {
        RetailServer server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 901, "Pears", "Fruit", 600);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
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

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        StoreyGoodsBinder binder = new StoreyGoodsBinder();
        GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder = (GoodsListItemSpanCount3Layout.GoodsItemViewHolder)
                binder.onCreateViewHolder(LayoutInflater.from(app), list);
        GoodsItem pears = new GoodsItem();
        pears.skuId = 901;
        binder.onBindViewHolder(holder, new StoreyGoodsItem(5L, 0, pears, 50L, new HashMap<>()));

        // the button drops taps within half a second of the clock's start, as of its last tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        holder.itemView.findViewById(R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ResponseEntity<CartTotals, ResponseError> totals =
                Networks.getService(IGoodsService.class).getCartCount().toBlocking().first();
        assertEquals(1, totals.data.allItemsCounts);
        assertEquals(600, totals.data.totalAmount);
    }

    @Test
    public void floorItemWithATextTagThatHasNoStyleTextShowsItsTitle() {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        Fresco.initialize(app);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        StoreyGoodsBinder binder = new StoreyGoodsBinder();
        GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder = (GoodsListItemSpanCount3Layout.GoodsItemViewHolder)
                binder.onCreateViewHolder(LayoutInflater.from(app), list);
        GoodsItem pears = new GoodsItem();
        pears.skuId = 901;
        pears.skuTitle = new StyleText("Pears", "");
        pears.titleTags = Collections.singletonList(new StyleTag()); // a text tag (type 0) with no styleText
        binder.onBindViewHolder(holder, new StoreyGoodsItem(5L, 0, pears, 50L, new HashMap<>()));

        assertEquals("Pears", ((TextView) holder.itemView.findViewById(R.id.tv_goods_title)).getText().toString());
    }
}
