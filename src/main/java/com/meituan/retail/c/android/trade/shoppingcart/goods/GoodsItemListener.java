package com.meituan.retail.c.android.trade.shoppingcart.goods;

import com.meituan.retail.c.android.trade.model.shoppingcart.ProcessingServiceItem;
import com.meituan.retail.c.android.trade.shoppingcart.CartService;

import java.util.List;

/** What a goods row asks of the cart page. */
public interface GoodsItemListener {
    /** The page's mode and edit selection. */
    CartService getSelectionHelper();

    /** Shows the services chosen for a goods. */
    void showProcessingDialog(long skuId, boolean canReduce, List<ProcessingServiceItem> items);

    /** Signs in, asked from a row's dialog. */
    void onLoginFromDialog();
}
