package com.meituan.retail.c.android.category;

/** The label page's resource ids, by kind, as it names them. */
public final class R2 {

    private R2() {
    }

    public static final class id {
        public static final int fl_content = R.id.fl_content;
        public static final int fl_shopping_cart_container = R.id.fl_shopping_cart_container;
        public static final int multi_opt_view = R.id.multi_opt_view;
    }

    public static final class layout {
        public static final int category_activity_label_goods_list = R.layout.category_activity_label_goods_list;
    }
}
