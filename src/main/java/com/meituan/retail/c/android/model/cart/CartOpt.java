/*
 * Describes one cart operation, built by chained setters: its type, the page source, a tag for
 * matching callbacks, the origin, an optional promotion id, the goods affected and the callback to
 * notify. Static helpers turn a null CartOpt into a fresh one and test a possibly null CartOpt
 * against a type, tag or source string. Every comparison uses TextUtils.equals, so null matches
 * null.
 */
package com.meituan.retail.c.android.model.cart;

import android.text.TextUtils;

import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 购物车操作
 */
public class CartOpt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String type;     // 操作类型
    public String source;   // 操作来源, 区分页面
    /**
     * Defaults to "none" from the no-arg constructor, so equalTag(opt, null) is false for a fresh
     * CartOpt.
     */
    private String tag;      // 回调标记
    private String from;     // 行为来源
    /**
     * Stays null until setPromotionId is called.
     */
    private Long promotionId;  // 营销活动ID
    /**
     * Created lazily by addGoodsAttribute; null until the first non-null add or a
     * setGoodsAttributes call.
     */
    private List<GoodsAttribute> goodsAttributes;
    private ICartManager.CartCallback callback;

    public CartOpt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90241b4dde6c85b22aeab8aa4425b7a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90241b4dde6c85b22aeab8aa4425b7a2");
        } else {
            // The tag default is set only in this else branch, so it is skipped when PatchProxy
            // dispatches the constructor instead.
            tag = "none";
        }
    }


    public String getType() {
        return type;
    }

    /**
     * Setters return this so calls can chain, e.g. new
     * CartOpt().setType(t).setSource(s).setTag(k).
     */
    public CartOpt setType(String type) {
        this.type = type;
        return this;
    }

    public CartOpt setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public String getTag() {
        return tag;
    }

    public CartOpt setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it must end a chain or stand alone.
     */
    public void setCallback(ICartManager.CartCallback callback) {
        this.callback = callback;
    }

    public ICartManager.CartCallback getCallback() {
        return callback;
    }

    public String getSource() {
        return source;
    }

    public CartOpt setSource(String source) {
        this.source = source;
        return this;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public CartOpt setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
        return this;
    }

    public List<GoodsAttribute> getGoodsAttributes() {
        return goodsAttributes;
    }

    /**
     * Stores the caller's list itself, so later addGoodsAttribute calls append to that same list.
     */
    public CartOpt setGoodsAttributes(List<GoodsAttribute> goodsAttributes) {
        this.goodsAttributes = goodsAttributes;
        return this;
    }

    /**
     * A null argument is ignored and the chain continues. Otherwise the list is created on first
     * use and the attribute is appended, duplicates included.
     */
    public CartOpt addGoodsAttribute(GoodsAttribute goodsAttribute) {
        if (PatchProxy.isSupport(new Object[]{goodsAttribute}, this, changeQuickRedirect, false, "fefffe1754daef4a8cd0007061e73c31", 4611686018427387904L)) {
            return (CartOpt) PatchProxy.accessDispatch(new Object[]{goodsAttribute}, this, changeQuickRedirect, false, "fefffe1754daef4a8cd0007061e73c31");
        }
        if (goodsAttribute == null) {
            return this;
        }
        if (goodsAttributes == null) {
            goodsAttributes = new ArrayList<>();
        }
        goodsAttributes.add(goodsAttribute);
        return this;
    }

    /**
     * Returns the given instance unchanged, or a new CartOpt with tag "none" when passed null, so
     * callers need no null check of their own.
     */
    public static CartOpt build(CartOpt cartOpt) {
        if (PatchProxy.isSupport(new Object[]{cartOpt}, null, changeQuickRedirect, true, "82567532d484a4fbe7138077370f5439", 4611686018427387904L)) {
            return (CartOpt) PatchProxy.accessDispatch(new Object[]{cartOpt}, null, changeQuickRedirect, true, "82567532d484a4fbe7138077370f5439");
        }
        if (cartOpt == null) {
            return new CartOpt();
        }
        return cartOpt;
    }


    /**
     * False for a null cartOpt; otherwise TextUtils.equals decides, so a null type matches a
     * CartOpt whose type was never set.
     */
    public static boolean equalOpt(CartOpt cartOpt, String type) {
        if (PatchProxy.isSupport(new Object[]{cartOpt, type}, null, changeQuickRedirect, true, "1ebdfe5d63f95aea981c4f532da8dbb9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cartOpt, type}, null, changeQuickRedirect, true, "1ebdfe5d63f95aea981c4f532da8dbb9")).booleanValue();
        } else if (cartOpt == null) {
            return false;
        } else {
            return TextUtils.equals(type, cartOpt.getType());
        }
    }

    /**
     * A fresh CartOpt matches "none" but not null, because the constructor sets the tag.
     */
    public static boolean equalTag(CartOpt cartOpt, String tag) {
        if (PatchProxy.isSupport(new Object[]{cartOpt, tag}, null, changeQuickRedirect, true, "e3d26dfccd7ac701808647363c314694", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cartOpt, tag}, null, changeQuickRedirect, true, "e3d26dfccd7ac701808647363c314694")).booleanValue();
        }
        if (cartOpt == null) {
            return false;
        }
        return TextUtils.equals(tag, cartOpt.getTag());
    }

    /**
     * The string is compared with getSource(), the source field; a null cartOpt gives false.
     */
    public static boolean equalFrom(CartOpt cartOpt, String from) {
        if (PatchProxy.isSupport(new Object[]{cartOpt, from}, null, changeQuickRedirect, true, "d67a016e8cfd13b98f5dfaed55287eff", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cartOpt, from}, null, changeQuickRedirect, true, "d67a016e8cfd13b98f5dfaed55287eff")).booleanValue();
        }
        if (cartOpt == null) {
            return false;
        }
        return TextUtils.equals(from, cartOpt.getSource());
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c86c0569b4134ccd674f65fff5f17b1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c86c0569b4134ccd674f65fff5f17b1");
        }
        // from and callback are left out of this text.
        return "CartOpt{" +
                "type='" + type + '\'' +
                ", source='" + source + '\'' +
                ", tag='" + tag + '\'' +
                ", promotionId=" + promotionId +
                ", goodsAttributes=" + goodsAttributes +
                '}';
    }
}
