/*
 * Serializable text label for a cart item: its text, a background color and a position code.
 */
package com.meituan.retail.c.android.model.shoppingcart;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 购物车文本标签
 */
public class ShoppingCartTextLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    public int position; // 标签显示位置
    /**
     * Position codes, 101 being the default; the position field is a plain int and accepts other
     * values too.
     */
    public static final int ITEM_TEXT_NORMAL = 101; // 默认
    public static final int ITEM_TEXT_TITLE_DOWN = 102;
    public static final int ITEM_TEXT_RIGHT_DOWN = 103;
    public String backgroundColor;
}
