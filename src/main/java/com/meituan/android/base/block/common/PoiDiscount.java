/*
 * Serializable holder of three public strings for a POI discount. The color is kept as a string
 * and is not parsed here.
 */
package com.meituan.android.base.block.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class PoiDiscount implements Serializable {

    // ChangeQuickRedirect 用于热修复
    public static ChangeQuickRedirect changeQuickRedirect;

    public String color; //折扣颜色
    public String festival;
    public String shorttag;
}
