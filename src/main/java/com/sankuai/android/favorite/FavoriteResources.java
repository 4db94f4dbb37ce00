package com.sankuai.android.favorite;

/**
 * Resource ids of the favorite screens, pointing at R.
 */
public final class FavoriteResources {
    private FavoriteResources() {
    }

    public static final class IdRes2 {
        public static final int recent_edit = R.id.recent_edit;
        public static final int sliding_tab_layout = R.id.sliding_tab_layout;
        public static final int view_pager = R.id.view_pager;
        public static final int indicator_text = R.id.indicator_text;
        public static final int edit = R.id.edit;
        public static final int delete = R.id.delete;
        public static final int invalid_net = R.id.invalid_net;
        public static final int empty_container = R.id.empty_container;
        public static final int empty_text = R.id.empty_text;
    }

    public static final class ColorRes2 {
        public static final int favorite_tab_green_color = R.color.favorite_tab_green_color;
    }

    public static final class DimenRes {
        public static final int favorite_list_viewpager_indicator_thickness = R.dimen.favorite_list_viewpager_indicator_thickness;
    }

    public static final class LayoutRes2 {
        public static final int favorite_activity_main = R.layout.favorite_activity_main;
        public static final int favorite_tab_indicator_item = R.layout.favorite_tab_indicator_item;
        public static final int favorite_footer_delete = R.layout.favorite_footer_delete;
        public static final int favorite_empty_view_layout = R.layout.favorite_empty_view_layout;
    }

    public static final class MenuRes {
        public static final int favorite_edit_menu = R.menu.favorite_edit_menu;
    }

    public static final class StringRes2 {
        public static final int favorite_cid = R.string.favorite_cid;
        public static final int favorite_done = R.string.favorite_done;
        public static final int favorite_edition = R.string.favorite_edition;
        public static final int favorite_delete = R.string.favorite_delete;
        public static final int favorite_delete_count = R.string.favorite_delete_count;
        public static final int favorite_click = R.string.favorite_click;
        public static final int favorite_del = R.string.favorite_del;
        public static final int favorite_sure = R.string.favorite_sure;
        public static final int favorite_cancel = R.string.favorite_cancel;
        public static final int favorite_toast_net_error = R.string.favorite_toast_net_error;
        public static final int favorite_list_empty = R.string.favorite_list_empty;
        public static final int favorite_select_delete_item = R.string.favorite_select_delete_item;
        public static final int favorite_deleting = R.string.favorite_deleting;
        public static final int favorite_delete_failure = R.string.favorite_delete_failure;
        public static final int favorite_del_failure = R.string.favorite_del_failure;
    }
}
