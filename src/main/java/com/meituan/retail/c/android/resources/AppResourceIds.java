package com.meituan.retail.c.android.resources;

import com.meituan.retail.c.android.R;

/** Resource ids the retail screens look up. */
public class AppResourceIds {
    public static class layout {
        public static final int activity_poi_address_map = R.layout.activity_poi_address_map;
    }

    public static class id {
        public static final int toolbar = R.id.toolbar;
        public static final int tv_title_toolbar = R.id.tv_title_toolbar;
        public static final int map_poi_address = R.id.map_poi_address;
    }

    public static class drawable {
        public static final int skin_ic_poi_location_marker = R.drawable.maicai_controls_skin_ic_poi_location_marker;
    }

    public static class color {
        public static final int colorBrandPrimary = R.color.colorBrandPrimary;
        public static final int colorTransparentBrandPrimary = R.color.colorTransparentBrandPrimary;
    }
}
