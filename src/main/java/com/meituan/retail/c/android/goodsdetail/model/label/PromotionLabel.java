/*
 * Plain Serializable data for a promotion label: its text plus its text and background colour
 * strings, with no behaviour.
 */
package com.meituan.retail.c.android.goodsdetail.model.label;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PromotionLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public String text;
    public String textColor;
}
