/*
 * Holds a promotion tag's text and two color strings; renderPromotionLabel passes backgroundColor
 * to Color.parseColor, which logs and ignores a value it cannot read.
 */
package com.meituan.retail.c.android.trade.model.label;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 商品促销标签
 */
public class PromotionLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
    促销文案
     */
    public String text;
    /**
     * 文字颜色
     */
    public String textColor;
    /**
     * 背景颜色，颜色字符串，示例#150dc8
     */
    public String backgroundColor;
}
