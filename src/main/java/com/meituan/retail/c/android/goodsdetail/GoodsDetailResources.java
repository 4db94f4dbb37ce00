package com.meituan.retail.c.android.goodsdetail;

/**
 * Resource ids of this module by kind; each points at the R field of the same name.
 */
public final class GoodsDetailResources {

    private GoodsDetailResources() {
    }

    public static final class GoodsDetailResLayout {
        public static final int goods_detail_view_home_banner_indicator = R.layout.goods_detail_view_home_banner_indicator;
        public static final int goods_detail_view_num_banner_indicator = R.layout.goods_detail_view_num_banner_indicator;
        public static final int goods_detail_view_detail_num_banner_indicator = R.layout.goods_detail_view_detail_num_banner_indicator;
    }

    public static final class GoodsDetailResString {
        public static final int indicator_icon = R.string.indicator_icon;
        public static final int indicator_num = R.string.indicator_num;
        public static final int detail_indicator_num = R.string.detail_indicator_num;
    }

    public static final class GoodsDetailResStyleable {
        public static final int[] PagerIndicator = R.styleable.PagerIndicator;
        public static final int PagerIndicator_indicatoSytle = R.styleable.PagerIndicator_indicatoSytle;
    }
}
