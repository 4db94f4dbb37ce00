package com.meituan.retail.c.android.goodsdetail.model.goods;

import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;

import java.util.Map;

/**
 * The footer's tip that similar goods are to be had, with its styles.
 */
public class SimilarTip {
    public StyleText tipBar;
    public Map<String, Style> styleMap;
}
