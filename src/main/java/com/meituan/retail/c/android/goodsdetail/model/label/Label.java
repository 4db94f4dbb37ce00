/*
 * Groups three optional labels for a goods item: a picture label, a price-mark label and a
 * promotion label. makePrice is a chainable shortcut that sets only the price mark. It replaces
 * any existing priceMarkLabel with a new PriceLabel that has isDisplay set to true and the given
 * colour string, then returns this same Label.
 */
package com.meituan.retail.c.android.goodsdetail.model.label;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Label implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicLabel picLabel;
    public PriceLabel priceMarkLabel;
    public PromotionLabel promotionLabel;

    public Label() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "553ebf6bc5c29f774b0c75f5c954e6d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "553ebf6bc5c29f774b0c75f5c954e6d5", new Class[0], Void.TYPE);
        }
    }

    /**
     * For example, new Label().makePrice(c) gives a Label whose priceMarkLabel has isDisplay true
     * and priceColor c, while picLabel and promotionLabel stay null.
     */
    public Label makePrice(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "5f44d8ae0199690d6ed70326638b7dcc", 4611686018427387904L, new Class[]{String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "5f44d8ae0199690d6ed70326638b7dcc", new Class[]{String.class}, Label.class);
        }
        PriceLabel priceLabel = new PriceLabel();
        priceLabel.isDisplay = true;
        priceLabel.priceColor = str;
        this.priceMarkLabel = priceLabel;
        return this;
    }
}
