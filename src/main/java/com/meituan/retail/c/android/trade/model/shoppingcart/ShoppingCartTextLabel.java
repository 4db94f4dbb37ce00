/*
 * Styled cart text piece: its position code picks where the text is shown, alongside a background
 * color.
 */
package com.meituan.retail.c.android.trade.model.shoppingcart;

import java.io.Serializable;

public class ShoppingCartTextLabel implements Serializable {
    /**
     * 0 底部文字提示 1 预计获得 2 预计实际支付 3 现价
     */
    public int position;
    public String text;
    public String backgroundColor;


    private static final long serialVersionUID = 1;
}
