/*
 * Plain mutable style record for one tab: its text, selected flag and background drawable, plus
 * two colours that both default to white, with bold off.
 */
package com.dianping.picassomodule.widget.tab;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class TabItemStyle {
    public String text;
    public boolean selected;
    public GradientDrawable background;
    public int normalColor = Color.WHITE;
    public int selectedColor = Color.WHITE;
    public boolean bold = false;
}
