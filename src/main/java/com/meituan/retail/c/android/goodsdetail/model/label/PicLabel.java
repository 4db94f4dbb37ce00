/*
 * Plain Serializable data for a picture label: its text, its text and background colour strings,
 * and an integer position.
 */
package com.meituan.retail.c.android.goodsdetail.model.label;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PicLabel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public int position;
    public String text;
    public String textColor;
}
