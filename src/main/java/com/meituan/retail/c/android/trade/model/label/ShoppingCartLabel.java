/*
 * Extends Label with shopping cart text labels for expiry, packaging, range discount and sale
 * info, plus a similar-item entry. serialVersionUID is fixed at 1 so serialized forms stay
 * compatible while compatible fields are added.
 */
package com.meituan.retail.c.android.trade.model.label;

import com.meituan.retail.c.android.trade.model.shoppingcart.ShoppingCartTextLabel;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 购物车模块的扩展标签数据
 */
public class ShoppingCartLabel extends Label {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /*
    到期文案
    */
    public ShoppingCartTextLabel depreciateLabel;
    /*
    包装信息
    */
    public ShoppingCartTextLabel manufactureLabel;
    /*
     区间折扣的标签
     */
    public ShoppingCartTextLabel satisfyLabel;
    /**
     * 售卖信息
     */
    public ShoppingCartTextLabel sellInfoLabel;
    /**
     * 相似款入口
     */
    public SimilarCheckUrl similarCheckUrl;

    /**
     * As a non-static inner class, each instance is tied to an enclosing ShoppingCartLabel and can
     * be created only through one; its text and url describe the similar-item entry.
     */
    public class SimilarCheckUrl implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        /*
         相似款入口文案
         */
        public String text;
        /*
         相似款入口url
         */
        public String url;
    }
}
