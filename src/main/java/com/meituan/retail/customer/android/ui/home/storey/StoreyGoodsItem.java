/*
 * Carries one goods entry of a storey floor into the list: the goods, its storey and floor ids,
 * its index, a style map and an optional position. Every field is set in a constructor and only
 * read afterwards. StoreyGoodsBinder reads the floor id and the goods when it binds a card.
 */
package com.meituan.retail.customer.android.ui.home.storey;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class StoreyGoodsItem {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * Only the six-argument constructor sets this field, so items built with the other constructor
     * return 0 from getPosition.
     */
    private int position;
    private long floorId;
    private int index;
    private long storeyId;
    /**
     * Kept by reference exactly as passed in, not copied.
     */
    private Map<String, Style> styles;
    private GoodsItem goods;

    public StoreyGoodsItem(int position, long storeyId, int index, GoodsItem goods, long floorId, Map<String, Style> detail) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Long(storeyId), new Integer(index), goods, new Long(floorId), detail}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Long(storeyId), new Integer(index), goods, new Long(floorId), detail}, this, sPatchRedirect, false, "");
            return;
        }
        this.position = position;
        this.storeyId = storeyId;
        this.index = index;
        this.floorId = floorId;
        this.styles = detail;
        this.goods = goods;
    }

    /**
     * Takes the same arguments as the first constructor minus position, which therefore keeps its
     * default of 0.
     */
    public StoreyGoodsItem(long storeyId, int index, GoodsItem goods, long floorId, Map<String, Style> detail) {
        if (PatchProxy.isSupport(new Object[]{new Long(storeyId), new Integer(index), goods, new Long(floorId), detail}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(storeyId), new Integer(index), goods, new Long(floorId), detail}, this, sPatchRedirect, false, "");
            return;
        }
        this.storeyId = storeyId;
        this.index = index;
        this.floorId = floorId;
        this.styles = detail;
        this.goods = goods;
    }

    public int getPosition() {
        return this.position;
    }

    public long getFloorId() {
        return this.floorId;
    }

    public int getIndex() {
        return this.index;
    }

    public long getStoreyId() {
        return this.storeyId;
    }

    public Map<String, Style> getStyles() {
        return this.styles;
    }

    /**
     * Supplies the sku id and the goods data that StoreyGoodsBinder uses for binding, reporting
     * and exposure tracking.
     */
    public GoodsItem getGoods() {
        return this.goods;
    }
}
