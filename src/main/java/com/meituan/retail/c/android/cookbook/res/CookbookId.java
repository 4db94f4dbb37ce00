package com.meituan.retail.c.android.cookbook.res;

import com.meituan.retail.c.android.cookbook.R;

/** The cookbook pages' view ids. */
public final class CookbookId {
    public static final int view_container = R.id.view_container;
    public static final int btn_back = R.id.btn_back;
    public static final int tv_title_name = R.id.tv_title_name;
    public static final int view_title_bar_divider = R.id.view_title_bar_divider;
    public static final int title_bar_select_cook_recipe = R.id.title_bar_select_cook_recipe;
}
