package com.meituan.retail.common.android.utils;

import android.view.View;

import com.meituan.retail.android.ui.goods.GoodsCartAdder;
import com.meituan.retail.android.ui.home.promotion.PromotionAdapter;
import com.meituan.retail.c.android.model.goods.GoodsItem;

/**
 * The add-to-cart tap of a promotion strip's goods: the layout's tag is the sell state the holder
 * bound (2 sellable, 1 not); a sellable goods is added to the cart.
 */
public final class AddToCartClickListener implements View.OnClickListener {

    private final PromotionAdapter.PromotionGoodsViewHolder holder;

    public AddToCartClickListener(PromotionAdapter.PromotionGoodsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        GoodsItem goods = holder.getGoodsItem();
        if (goods != null && ViewUtils.getViewTag(view) == 2) {
            GoodsCartAdder.addToCart(goods, null);
        }
    }
}
