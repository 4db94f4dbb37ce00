package com.meituan.retail.c.android.model.shoppingcart;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;

import java.util.List;
import java.util.Map;

/** The backend's goods like a goods (IPromotionGoodsService.getSimilarGoods): the goods, their styles and the strategy that chose them. */
public class SimilarGoods {
    public List<GoodsItem> itemList;
    public Map<String, Style> styleMap;
    public String strategy;
}
