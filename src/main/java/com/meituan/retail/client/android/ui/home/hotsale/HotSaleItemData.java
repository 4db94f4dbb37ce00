/*
 * Carries one hot-sale goods entry to HomeGuessGoodsBinder and HotSaleGoodsViewBinder: the goods,
 * its list position and two tracking strings that feed exposure reports and the holder's tracking
 * extra. HomeGuessGoodsBinder uses the last flag to choose the row background and padding. The
 * setters and getters do no checks.
 */
package com.meituan.retail.client.android.ui.home.hotsale;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotSaleItemData {
    public static ChangeQuickRedirect quickRedirect;
    private String trackingKey;
    private String trackingExtra;
    private GoodsItem goods;
    /**
     * Index that goes into exposure reports and GoodsItemExtra; nothing here checks its range.
     */
    private int position;
    private boolean first;
    private boolean last;

    public HotSaleItemData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d87d423ddddc6a17d63efe0e80684b71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d87d423ddddc6a17d63efe0e80684b71");
        } else {
            // The tracking strings start empty rather than null, so the binders get a string
            // unless a setter passes null.
            this.trackingKey = "";
            this.trackingExtra = "";
        }
    }

    public boolean isFirst() {
        return this.first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public GoodsItem getGoods() {
        return this.goods;
    }

    public void setGoods(GoodsItem goods) {
        this.goods = goods;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTrackingKey() {
        return this.trackingKey;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }

    public void setTrackingExtra(String trackingExtra) {
        this.trackingExtra = trackingExtra;
    }

    public String getTrackingExtra() {
        return this.trackingExtra;
    }

    public boolean isLast() {
        return this.last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
