/*
 * Extends Label with four shopping-cart text labels and a text-and-URL pair held in
 * similarCheckUrl. A cart entry therefore carries the inherited price, picture and promotion
 * labels plus these.
 */
package com.meituan.retail.c.android.model.label;

import com.meituan.retail.c.android.model.shoppingcart.ShoppingCartTextLabel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ShoppingCartLabel extends Label implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ShoppingCartTextLabel manufactureLabel;
    public ShoppingCartTextLabel satisfyLabel;
    public ShoppingCartTextLabel depreciateLabel;
    public ShoppingCartTextLabel sellInfoLabel;
    public SimilarCheckUrl similarCheckUrl;

    /**
     * As a non-static inner class, each SimilarCheckUrl holds a reference to its enclosing
     * ShoppingCartLabel, and Java serialization writes that enclosing object along with it.
     */
    public class SimilarCheckUrl implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String text;
        public String url;
    }
}
