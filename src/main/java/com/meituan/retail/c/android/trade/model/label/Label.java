/*
 * Groups the picture, price and promotion labels for one item, and makePrice builds a displayed
 * price label in place. When a patch is registered on changeQuickRedirect, PatchProxy.isSupport
 * returns true and the constructor and method forward to it instead of running their own bodies.
 */
package com.meituan.retail.c.android.trade.model.label;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Label implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicLabel picLabel;
    // 价格角标
    public PriceLabel priceMarkLabel;
    // 促销标签
    public PromotionLabel promotionLabel;

    public Label() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2832d58b2c5f5064ea82b5e6a682a30e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2832d58b2c5f5064ea82b5e6a682a30e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Replaces any existing priceMarkLabel with a new one marked for display in the given color
     * and returns this, so calls chain as new Label().makePrice(color); a null or empty color is
     * stored as is.
     */
    public Label makePrice(String priceColor) {
        if (PatchProxy.isSupport(new Object[]{priceColor}, this, changeQuickRedirect, false, "6c6fd01dcfa29b8c2284fbdc5259eca5", 4611686018427387904L, new Class[]{String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{priceColor}, this, changeQuickRedirect, false, "6c6fd01dcfa29b8c2284fbdc5259eca5", new Class[]{String.class}, Label.class);
        }
        PriceLabel priceLabel = new PriceLabel();
        priceLabel.isDisplay = true;
        priceLabel.priceColor = priceColor;
        this.priceMarkLabel = priceLabel;
        return this;
    }
}
