/*
 * Value object for one goods cell of the promotion row. PromotionViewHolder.bindGoodsModule
 * creates one for each non-null sku, with its list index, the area's sceneId and the promotion
 * style map. GoodsItemBinder reads sceneId and the goods item when binding. Fields are set only by
 * the constructor and have no setters.
 */
package com.meituan.retail.android.ui.home.promotion;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PromotionItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int position;
    private int sceneId;

    private Map<String, Style> styles;
    private GoodsItem goodsItem;

    public PromotionItem(int position, GoodsItem goodsItem, int sceneId, Map<String, Style> styles) {
        // position and sceneId are boxed because the redirect check takes all the arguments as one
        // Object array.
        Object[] args = {new Integer(position), goodsItem, new Integer(sceneId), styles};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e1b5fc9676da405a7098b87141198884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e1b5fc9676da405a7098b87141198884");
            return;
        }
        this.position = position;
        this.sceneId = sceneId;
        this.styles = styles;
        this.goodsItem = goodsItem;
    }

    public int getPosition() {
        return position;
    }

    public int getSceneId() {
        return sceneId;
    }

    public Map<String, Style> getStyles() {
        return styles;
    }

    public GoodsItem getGoodsItem() {
        return goodsItem;
    }
}
