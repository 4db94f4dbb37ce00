/*
 * Holds the price, picture and promotion labels attached to an item, and is Serializable so the
 * whole object can be passed along. makePrice fills in only the price label and returns the same
 * object, so calls can be chained.
 */
package com.meituan.retail.c.android.model.label;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Label implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public PriceLabel priceMarkLabel;
    public PicLabel picLabel;
    public PromotionLabel promotionLabel;

    public Label() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a497489eceea52509db03d9afc97557", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a497489eceea52509db03d9afc97557", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * With no patch redirect active, this builds a fresh PriceLabel with isDisplay set to true and
     * replaces any earlier priceMarkLabel rather than editing it. A null priceColor is stored as
     * given. When PatchProxy reports a redirect, the dispatched result is returned instead.
     */
    public Label makePrice(String priceColor) {
        if (PatchProxy.isSupport(new Object[]{priceColor}, this, changeQuickRedirect, false, "a8f37cead9fdd4ab695853ec07fad2a9", 4611686018427387904L, new Class[]{String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{priceColor}, this, changeQuickRedirect, false, "a8f37cead9fdd4ab695853ec07fad2a9", new Class[]{String.class}, Label.class);
        }
        PriceLabel priceLabel = new PriceLabel();
        priceLabel.isDisplay = true;
        priceLabel.priceColor = priceColor;
        this.priceMarkLabel = priceLabel;
        return this;
    }

}
