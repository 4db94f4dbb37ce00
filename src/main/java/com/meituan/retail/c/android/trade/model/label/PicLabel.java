/*
 * Describes a product image badge by its text, text and background color strings and an int
 * position code.
 */
package com.meituan.retail.c.android.trade.model.label;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 商品图片角标
 */
public class PicLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
    图片角标文案
     */
    public String text;
    /**
     * 文字颜色
     */
    public String textColor;
    /**
     * 背景颜色
     */
    public String backgroundColor;
    /*
    图片角标位置
     */
    public int position;
}
