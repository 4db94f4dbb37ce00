package com.meituan.retail.c.android.cookbook.select;

import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;

import java.util.Map;
import java.util.Set;

/** A page with a title bar its list drives: the bar's title text and divider. */
public interface TitleBarView {
    boolean hasTitleBar();

    /** Adds the ids of the page's title bar views to ids and returns it. */
    Set<Integer> addTitleBarIds(Set<Integer> ids);

    void setTitleStyle(StyleText title, Map<String, Style> styleModule);

    void setTitleBarVisibility(int visibility);

    int getTitleBarVisibility();
}
