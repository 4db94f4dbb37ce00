package com.meituan.retail.c.android.trade.shoppingcart;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;
import com.meituan.retail.c.android.trade.model.shoppingcart.ProcessingServiceItem;

import java.util.HashMap;
import java.util.List;

/** The cart page and the presenter that loads and changes the cart for it. */
public interface ShoppingCartContract {

    /** Hears the cart manager's operations and asks it for the cart. */
    interface Presenter extends OperationListener {
        void loadCartData();

        /** Selects (or unselects) every goods the cart can buy. */
        void selectAll(boolean selected);
    }

    interface CartView {
        void setCartObserver(Presenter observer);

        /** Shows the cart the manager holds. */
        void showShoppingCartGoods();

        boolean isNeedRefresh();

        /** The end of a load: null when it worked. */
        void onRequestResult(ApiError<BaseResponse> error);

        CartService getSelectionHelper();

        void showProcessingDialog(long poiId, boolean canReduce, List<ProcessingServiceItem> items);

        /** 1 the main tab, 2 the cart screen. */
        int getHostType();

        boolean isRefreshable();

        String getPageIdentifier();

        /** Adds the page's goods to a report's fields. */
        void fillSkuListParams(HashMap<String, Object> fields);
    }
}
