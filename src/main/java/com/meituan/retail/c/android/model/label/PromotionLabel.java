/*
 * Plain Serializable holder for a promotion label's text and its text and background colours, with
 * no logic.
 */
package com.meituan.retail.c.android.model.label;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PromotionLabel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public String text;
    public String textColor;
}
