package com.meituan.retail.c.android.goodsdetail.model.goods;

/**
 * A panel shown over the detail: its title and lines.
 */
public class FloatingPanelData {
    public String title;
    public java.util.List<String> lines;
}
