/*
 * Carries the look of a single goods item: drawable resource ids for the add-to-cart icon in
 * enabled and disabled form, backgrounds for the will-sell, sold-out and see-similar states, a
 * width and a style-module tag. A Builder starts from fixed defaults and lets callers override the
 * two icons and the style module. build() then copies every value into a new GoodsItemStyle
 * through the Builder's static accessors. Outside code can read back only the width and the style
 * module. The constructors and build() first ask PatchProxy whether a replacement is registered on
 * changeQuickRedirect; if so, the call is handed to it and the normal body is skipped.
 */
package com.meituan.retail.consumer.android.widget.goodsitem.single;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 单品样式构建类
 */
public class GoodsItemStyle {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int addCartIcon;
    private int willSellBackground;
    private int addCartIconDisabled;
    private int soldOutBackground;
    private int seeSimilarBackground;
    private String styleModule;
    private int width;

    private GoodsItemStyle(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = GoodsItemStyle.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0dd944eb82572c932c7790b8f7fa0a0d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0dd944eb82572c932c7790b8f7fa0a0d");
            return;
        }
        // Values are copied out of the builder here, so changing or reusing the builder afterwards
        // leaves an already built style as it was.
        this.addCartIcon = Builder.getAddCartIcon(builder);
        this.willSellBackground = Builder.getWillSellBackground(builder);
        this.addCartIconDisabled = Builder.getAddCartIconDisabled(builder);
        this.soldOutBackground = Builder.getSoldOutBackground(builder);
        this.seeSimilarBackground = Builder.getSeeSimilarBackground(builder);
        this.styleModule = Builder.getStyleModule(builder);
        this.width = Builder.getWidth(builder);
    }

    public int getWidth() {
        return width;
    }

    public String getStyleModule() {
        return styleModule;
    }

    /**
     * Fluent builder: each setter returns the same Builder, and build() can be called repeatedly
     * to get independent styles from one configuration.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * willSellBackground, soldOutBackground, seeSimilarBackground and width have no setters,
         * so they always keep the values assigned in the constructor.
         */
        private int addCartIcon;
        private int willSellBackground;
        private int addCartIconDisabled;
        private int soldOutBackground;
        private int seeSimilarBackground;
        private int width;
        private String styleModule;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e950a74ce8433056dbb5696f43f0b88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e950a74ce8433056dbb5696f43f0b88");
                return;
            }
            this.addCartIcon = ControlsResources.CartCountResources.maicai_controls_ic_add_goods_to_shopping_cart_big;
            this.willSellBackground = ControlsResources.CartCountResources.maicai_controls_bg_goods_will_sell;
            this.addCartIconDisabled = ControlsResources.CartCountResources.maicai_controls_ic_add_goods_to_shopping_cart_big_not_enable;
            this.soldOutBackground = ControlsResources.CartCountResources.maicai_controls_bg_goods_sold_out_reminder;
            this.seeSimilarBackground = ControlsResources.CartCountResources.maicai_controls_bg_goods_see_similar;
            // Computed once per Builder from the application context, so AppDelegate must already
            // hold that context when a Builder is created.
            this.width = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 110f);
            // Default tag that stays in place unless setStyleModule replaces it; a null passed
            // there is stored unchanged.
            this.styleModule = "style_module_homepage_hotsell";
        }

        /**
         * Static readers that take the builder explicitly; the GoodsItemStyle constructor uses
         * them to copy the private fields.
         */
        public static int getAddCartIcon(Builder builder) {
            return builder.addCartIcon;
        }

        public static int getWillSellBackground(Builder builder) {
            return builder.willSellBackground;
        }

        public static int getAddCartIconDisabled(Builder builder) {
            return builder.addCartIconDisabled;
        }

        public static int getSoldOutBackground(Builder builder) {
            return builder.soldOutBackground;
        }

        public static int getSeeSimilarBackground(Builder builder) {
            return builder.seeSimilarBackground;
        }

        public static String getStyleModule(Builder builder) {
            return builder.styleModule;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public Builder setAddCartIcon(int addCartIcon) {
            this.addCartIcon = addCartIcon;
            return this;
        }

        public Builder setAddCartIconDisabled(int addCartIconDisabled) {
            this.addCartIconDisabled = addCartIconDisabled;
            return this;
        }

        public Builder setStyleModule(String styleModule) {
            this.styleModule = styleModule;
            return this;
        }

        /**
         * Every call creates a new GoodsItemStyle from the builder's current values.
         */
        public GoodsItemStyle build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "005fe6de7205c1d3c270cf7a26e45db1", 4611686018427387904L)) {
                return (GoodsItemStyle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "005fe6de7205c1d3c270cf7a26e45db1");
            }
            return new GoodsItemStyle(this);
        }
    }
}
