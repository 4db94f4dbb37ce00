package com.meituan.retail.c.android.resources;

import com.meituan.retail.c.android.R;

/** Resource ids the retail screens look up. */
public class AppResourceIds {
    public static class layout {
        public static final int activity_poi_address_map = R.layout.activity_poi_address_map;
        public static final int activity_pick_address_map = R.layout.activity_pick_address_map;
        public static final int fragment_address_search = R.layout.fragment_address_search;
        public static final int item_nearby_address = R.layout.item_nearby_address;
    }

    public static class id {
        public static final int toolbar = R.id.toolbar;
        public static final int tv_title_toolbar = R.id.tv_title_toolbar;
        public static final int map_poi_address = R.id.map_poi_address;
        public static final int et_search_address_keyword = R.id.et_search_address_keyword;
        public static final int iv_center_location = R.id.iv_center_location;
        public static final int iv_change_city = R.id.iv_change_city;
        public static final int iv_re_locate = R.id.iv_re_locate;
        public static final int iv_search_address = R.id.iv_search_address;
        public static final int ll_change_city = R.id.ll_change_city;
        public static final int ll_search_address = R.id.ll_search_address;
        public static final int map = R.id.map;
        public static final int rv_nearby_address = R.id.rv_nearby_address;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_change_city = R.id.tv_change_city;
        public static final int tv_locate_failed_hint = R.id.tv_locate_failed_hint;
        public static final int tv_nearby_address_detail = R.id.tv_nearby_address_detail;
        public static final int tv_nearby_address_name = R.id.tv_nearby_address_name;
        public static final int tv_search_city = R.id.tv_search_city;
    }

    public static class drawable {
        public static final int skin_ic_poi_location_marker = R.drawable.maicai_controls_skin_ic_poi_location_marker;
        public static final int skin_ic_map_location = R.drawable.skin_ic_map_location;
    }

    public static class color {
        public static final int colorBrandPrimary = R.color.colorBrandPrimary;
        public static final int colorTransparentBrandPrimary = R.color.colorTransparentBrandPrimary;
        public static final int colorTitleBarBg = R.color.colorTitleBarBg;
        public static final int skin_address_delivery_polygon_color = R.color.skin_address_delivery_polygon_color;
        public static final int skin_address_delivery_polygon_fill_color = R.color.skin_address_delivery_polygon_fill_color;
    }

    public static class string {
        public static final int shopping_address_title_choose_address = R.string.shopping_address_title_choose_address;
        public static final int pick_address_msg_not_dispatchable = R.string.pick_address_msg_not_dispatchable;
        public static final int shopping_address_label_locate_failed = R.string.shopping_address_label_locate_failed;
    }

    public static class anim {
        public static final int jump_up = R.anim.jump_up;
    }
}
