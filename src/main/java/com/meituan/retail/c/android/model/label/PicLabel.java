/*
 * Plain Serializable holder for a picture label's text, its text and background colours, and an
 * int position, with no logic of its own.
 */
package com.meituan.retail.c.android.model.label;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PicLabel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public int position;
    public String text;
    public String textColor;
}
