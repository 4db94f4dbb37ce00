package com.meituan.retail.c.android.trade.shoppingcart;

import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.easy.api.IGoodService;
import com.meituan.retail.c.android.trade.model.StyleSkuList;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.cart.CartRequest;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.android.network.NetworkResult;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the cart through the cart manager (the backend's cart) and shows it on the page when an
 * operation ends; a failed one hands the page its error. With the cart it loads the store's
 * best-selling goods (the goods service's hot-sell list), which the page shows under the cart.
 */
public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {
    private static final String TAG = "ShoppingCartPresenter";
    private static final int POPULAR_COUNT = 10;
    private final ShoppingCartContract.CartView view;

    public ShoppingCartPresenter(ShoppingCartContract.CartView view) {
        this.view = view;
        view.setCartObserver(this);
    }

    @Override
    public void loadCartData() {
        HashMap<String, Object> fields = new HashMap<>();
        view.fillSkuListParams(fields);
        Log.d(TAG, "load cart of " + view.getPageIdentifier() + " " + fields);
        ShoppingCartManager.getInstance().refresh();
        loadPopularGoods();
    }

    /** The store's best-selling goods, shown under the cart once they come. */
    private void loadPopularGoods() {
        long poiId = com.meituan.retail.android.poi.PoiManager.getInstance().getPoiId();
        Networks.create(IGoodService.class).getHotSaleGoodsList(poiId, 0, POPULAR_COUNT, "cart")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RecommendList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable RecommendList list) {
                        StyleSkuList popular = null;
                        if (list != null && list.itemList != null && !list.itemList.isEmpty()) {
                            popular = new StyleSkuList();
                            popular.skuList = list.itemList;
                            popular.strategy = list.strategy;
                        }
                        ShoppingCartManager.getInstance().setStyleSkuList(popular);
                        if (ShoppingCartManager.getInstance().getServerData() != null) {
                            view.showShoppingCartGoods();
                        }
                    }
                });
    }

    @Override
    public void selectAll(boolean selected) {
        List<Long> skus = ShoppingCartManager.getInstance().getAvailableSkuIds();
        if (skus == null || skus.isEmpty()) {
            return;
        }
        CartRequest request = CartDataConverter.toRequest(skus);
        request.setSource("CART").setType(selected ? "SELECT" : "INVERT");
        ShoppingCartManager.getInstance().opt(request);
    }

    @Override
    public void onOperationSuccess(CartResponse response, boolean isEmpty) {
        // only an answer to the cart's own operations holds the cart's goods
        if (CartResponse.matchesSource(response, "CART") || CartResponse.matchesFrom(response, "CART")) {
            view.onRequestResult(null);
            view.showShoppingCartGoods();
        } else if (response != null && view.isNeedRefresh()) {
            loadCartData();
        }
    }

    @Override
    public void onOperationFailed(CartResponse response, String errMsg) {
        NetworkResult<ResponseError> result = ShoppingCartManager.getInstance().getApiError();
        @SuppressWarnings("unchecked")
        ApiError<BaseResponse> error = result != null ? new ApiError(result) : new ApiError<BaseResponse>();
        view.onRequestResult(error);
    }
}
