/*
 * Handles the user actions reported by a single goods item view. A default click opens the goods
 * detail page, an image click adds the goods to the cart and posts an AddToCartEvent once the cart
 * manager finishes, an add-to-cart click toggles the arrival reminder through a network call, and
 * a shown category title registers an exposure for tracking. The handlers finish by calling empty
 * after-hooks that subclasses override; three of them return before the hook when the item or its
 * extra data is null.
 */
package com.meituan.retail.consumer.android.widget.goodsitem.single;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.SubscribeStatus;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.IGoodsDetailService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.retail.core.android.widget.goodsitem.GoodsItemExtra;
import com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailOpener;
import com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailParams;

import java.util.HashMap;
import java.util.Map;

public class SingleGoodsItemListener<T extends GoodsItemExtra> implements SingleGoodsItemView.GoodsItemEventListener<T> {

    /**
     * Reads the current POI id from PoiManager rather than from the item, and passes the extra
     * data's trace and strategy plus the view's refer page module into the detail route.
     */
    @Override
    public final void onDefaultClick(SingleGoodsItemView<T> goodsView, View v) {
        GoodsItem goodsItem = goodsView.getGoodsItem();
        GoodsItemExtra extraData = goodsView.getExtraData();
        if (goodsItem == null || extraData == null) {
            return;
        }

        final long poiId = PoiManager.getInstance().getPoiId2();
        final long skuId = goodsItem.skuId;
        String appTrace = extraData.trace;
        String strategy = extraData.strategy;
        GoodsDetailParams params = GoodsDetailParams.builder(poiId, skuId)
                .withAppTrace(appTrace)
                .withReferPageModule(goodsView.getReferPageModule())
                .withStrategy(strategy)
                .build();
        GoodsDetailOpener.openGoodsDetail(v.getContext(), params);
        afterItemClick(goodsView.getGoodsItem(), goodsView.getExtraData());
    }

    /**
     * Unlike most handlers, the after-hook here runs even when the view has no goods item, so it
     * can receive a null item, and it is not tied to the Finishable callback.
     */
    @Override
    public final void onImageClick(SingleGoodsItemView<T> goodsView, View v) {
        GoodsItem goodsItem = goodsView.getGoodsItem();
        if (goodsItem != null) {
            // On Add to cart.
            CartRequest cartRequest = new CartRequest.CartRequestBuilder()
                    .setSource("ITEMLIST")
                    .setType("INCREASE")
                    .addGoods(goodsItem)
                    .build();
            ServiceProvider.getCartManager2().addGoods(cartRequest, new ICartManager.Finishable() {
                @Override
                public void onFinished() {
                    // Posted only when the cart manager reports it finished, carrying the clicked
                    // view v.
                    EventBus.getInstance().postToBus(new AddToCartEvent(v));
                }
            });
        }
        afterAddToCart(goodsView.getGoodsItem(), goodsView.getExtraData());
    }

    @Override
    public final void onAddToCartClick(SingleGoodsItemView<T> goodsView, View v) {
        GoodsItem goodsItem = goodsView.getGoodsItem();
        GoodsItemExtra extraData = goodsView.getExtraData();
        if (goodsItem == null || extraData == null) {
            return;
        }

        // The extra data is cast to T to match the parameter type; the request itself uses only
        // the goods item and the view.
        subscribeArrival(goodsView, goodsItem, (T) extraData);
        afterArrivalClick(goodsView.getGoodsItem(), goodsView.getExtraData());
    }

    @Override
    public final void onSkuClick(SingleGoodsItemView<T> goodsView, View v) {
        // A SKU click only forwards to afterExpose; nothing is tracked here.
        afterExpose(goodsView.getGoodsItem(), goodsView.getExtraData());
    }

    @CallSuper
    @Override
    public final void onCategoryTitleShown(SingleGoodsItemView<T> goodsView, View v) {
        GoodsItem goodsItem = goodsView.getGoodsItem();
        GoodsItemExtra extraData = goodsView.getExtraData();
        if (goodsItem == null || extraData == null) {
            return;
        }

        // The exposure label carries a fixed bid and the item's title, and the tracker gets the
        // item's list position from extraData.index.
        Map<String, Object> values = new HashMap<>();
        values.put("bid", "b_zup290b7");
        values.put("title", goodsItem.skuTitle.text);
        GAExposeTracker.getInstance().addExposeViewWithLab(v, values, extraData.index);
        afterVisible(goodsView.getGoodsItem(), goodsView.getExtraData());
    }

    /**
     * Sends the current POI, the SKU and an action code: 2 when the item is already subscribed, 1
     * otherwise. The response is observed on the Android main thread because the handler rebinds
     * the view and shows a toast.
     */
    private void subscribeArrival(SingleGoodsItemView<T> goodsView, GoodsItem goodsItem, T extraData) {
        Networks.getService(IGoodsDetailService.class)
                .getGoodsArrival(PoiManager.getInstance().getPoiId2(),
                        goodsItem.skuId,
                        goodsItem.subStatus ? 2 : 1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onResponse(@Nullable Object result) {
                        handleArrivalResponse((SubscribeStatus) result);
                    }

                    // Failures are ignored, leaving the item and its button unchanged.
                    @Override
                    public void onFailed(@NonNull NetworkResult result) {
                    }

                    /**
                     * 处理响应数据
                     */
                    public void handleArrivalResponse(@Nullable SubscribeStatus result) {
                        // A null result, or one without a message, changes nothing, so the item
                        // keeps its old state and no toast appears.
                        if (result == null || TextUtils.isEmpty(result.message))
                            return;

                        // Only status 1 marks the item subscribed; for example, status 2 sets
                        // subStatus to false, so the next click sends action 1 again.
                        goodsItem.subStatus = result.status == 1;
                        // Statuses other than 1, 2 and 3 keep the current button text, although
                        // subStatus has already been set to false above.
                        switch (result.status) {
                            case 1:
                                goodsItem.sellButton.text = "取消提醒";
                                break;
                            case 2:
                            case 3:
                                goodsItem.sellButton.text = "到货提醒";
                                break;
                        }
                        // Rebinding pushes the changed subStatus and button text back into the
                        // view.
                        goodsView.bindGoodsItem(goodsItem);
                        ToastUtils2.showToastMessage(result.message);
                    }
                });
    }

    /**
     * Empty hooks for subclasses, each given the view's item and extra data; afterItemClick,
     * afterArrivalClick and afterVisible run only after a null check on both.
     */
    public void afterItemClick(GoodsItem goodsItem, GoodsItemExtra extraData) {
    }

    public void afterAddToCart(GoodsItem goodsItem, GoodsItemExtra extraData) {
    }

    public void afterArrivalClick(GoodsItem goodsItem, GoodsItemExtra extraData) {
    }

    public void afterVisible(GoodsItem goodsItem, GoodsItemExtra extraData) {
    }

    public void afterExpose(GoodsItem goodsItem, GoodsItemExtra extraData) {
    }
}
