package com.meituan.retail.c.android.category;

/** The category pages' resource ids, by kind, as the pages name them. */
public final class CategoryRes {

    private CategoryRes() {
    }

    public static final class IdRes2 {
        public static final int fl_content = R.id.fl_content;
        public static final int fl_shopping_cart_container = R.id.fl_shopping_cart_container;
    }

    public static final class LayoutRes2 {
        public static final int category_activity_similar_goods = R.layout.category_activity_similar_goods;
        public static final int category_include_shopping_cart_new = R.layout.category_include_shopping_cart_new;
    }

    public static final class StringRes {
        public static final int category_shopping_cart_check_similar = R.string.category_shopping_cart_check_similar;
    }
}
