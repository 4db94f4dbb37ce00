package com.meituan.retail.c.android.cookbook.res;

import com.meituan.retail.c.android.cookbook.R;

/** The cookbook pages' layouts. */
public final class CookbookLayout {
    public static final int cookbook_activity_recipe = R.layout.cookbook_activity_recipe;
}
