/*
 * Binds server-supplied text styles to TextViews. putStyles stores style maps per module name in
 * one static map. bindTextWithStyleId looks a module's map up and, like bindTextWithStyles, goes
 * through applyTextStyles, which sets the text and picks a Style by styleId. applyStyle then
 * paints the border, background and text color, and applyTextDecoration finally replaces the text
 * with an underlined or struck-through copy. putStyles for a module has to run before binding with
 * it, or the text is set unstyled. Other helpers parse colors with a -1 fallback.
 */
package com.meituan.retail.c.android.category.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class Styles {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The annotation is source-retained, so only lint checks that module arguments are among these
     * constants. At runtime putStyles and getStyles accept any string.
     */
    @StringDef({
            styleModuleListSearchResult,
            styleModuleListAddOn,
            styleModuleListGoods,
            styleModuleListDiscountGoods,
            styleModuleListCategoryGoods,
            styleModuleListCouponAddOn,
            styleModuleHomepagePromotion,
            styleModuleHomepageHotsell,
            styleModuleShoppingCartPopular,
            styleModuleSimilarGood,
            styleModuleCommonAddOn,
            styleModuleMineOftenBuy,
            styleModuleCookbookAllList,
            styleModuleCookbookDetail,
            styleModuleLabelGoodsListPage,
            styleModuleHomepageOptimize,
            styleModuleHome
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleModule {}

    // 类目搜索结果列表中的各类商品信息样式映射
    public static final String styleModuleListSearchResult = "style_module_list_search_result";
    // 类目搜索结果列表中的加价购/搭配销售商品样式映射
    public static final String styleModuleListAddOn = "style_module_list_add_on";
    // 类目搜索结果列表中的普通类目/常购清单/首页热销商品列表的其他商品信息样式映射(非加价购)
    public static final String styleModuleListGoods = "style_module_list_goods";
    // 类目搜索结果列表中的爆款商品列表的其他商品信息样式映射
    public static final String styleModuleListDiscountGoods = "style_module_list_discount_goods";
    // 类目搜索结果列表中的普通商品列表中的其他信息样式映射
    public static final String styleModuleListCategoryGoods = "style_module_list_category_goods";
    // 类目搜索结果列表中的加价购商品样式
    public static final String styleModuleListCouponAddOn = "style_module_list_coupon_add_on";
    // 首页优惠区UI优化 弹窗 的样式
    public static final String styleModuleHomepagePromotion = "style_module_homepage_promotion";
    // 首页热销区域的 爆品名称与爆品提示语 样式
    public static final String styleModuleHomepageHotsell = "style_module_homepage_hotsell";
    // 购物车热门换购 组件的 热门换购标题 样式
    public static final String styleModuleShoppingCartPopular = "style_module_shopping_cart_popular";
    public static final String styleModuleSimilarGood = "style_module_similar_good";
    // 加价加购 凑单未达标/凑单达标 的 去凑任意
    public static final String styleModuleCommonAddOn = "style_module_common_add_on";
    //立即下单商品列表商品信息
    public static final String styleModuleMineOftenBuy = "style_module_mine_often_buy";
    //食谱全部列表页
    public static final String styleModuleCookbookAllList = "style_module_cookbook_all_list";
    //食谱详情
    public static final String styleModuleCookbookDetail = "style_module_cookbook_detail";
    //新人专享类目商品列表页
    public static final String styleModuleLabelGoodsListPage = "style_module_label_goods_list_page";
    //首页新增全周购、新人专享等区域优化
    public static final String styleModuleHomepageOptimize = "style_module_homepage_optimize";
    //新首页
    public static final String styleModuleHome = "style_module_home";

    public static final String TAG = Styles.class.getSimpleName();

    /**
     * Shared by every caller and keyed by module name. Each putStyles replaces a module's whole
     * map, nothing merges or removes entries, and a module never stored gives null from getStyles.
     */
    private static Map<String, Map<String, Style>> styleCache = new HashMap<>();

    /**
     * This value and LINE_THROUGH are matched against Style.textDecoration with exact,
     * case-sensitive equals. Any other value gets no span.
     */
    private static final String UNDERLINE = "underline";

    private static final String LINE_THROUGH = "line-through";

    /**
     * Zero alpha, so it parses to 0. It is substituted when a Style has no border color.
     */
    private static final String TRANSPARENT_COLOR = "#00000000";

    /**
     * Holds no state; callers use only the static members.
     */
    public Styles() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a5c8009667b4bc9fa38c373d32b5ea2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a5c8009667b4bc9fa38c373d32b5ea2", new Class[0], Void.TYPE);
        }
    }

    public static void putStyles(@StyleModule String styleModule, Map<String, Style> styleMap) {
        if (PatchProxy.isSupport(new Object[]{styleModule, styleMap}, null, changeQuickRedirect, true, "8bfddd3c1dde24856de2baba25eae89b", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{styleModule, styleMap}, null, changeQuickRedirect, true, "8bfddd3c1dde24856de2baba25eae89b", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            // A null styleMap is stored as is, and applyTextStyles later treats it the same as
            // having no styles.
            styleCache.put(styleModule, styleMap);
        }
    }

    public static Map<String, Style> getStyles(@StyleModule String styleModule) {
        return PatchProxy.isSupport(new Object[]{styleModule}, null, changeQuickRedirect, true, "e7ebee5ab0dbb716463174b114d6f52f", 4611686018427387904L, new Class[]{String.class}, Map.class) ? (Map) PatchProxy.accessDispatch(new Object[]{styleModule}, null, changeQuickRedirect, true, "e7ebee5ab0dbb716463174b114d6f52f", new Class[]{String.class}, Map.class) : styleCache.get(styleModule);
    }

    /**
     * Unlike bindTextWithStyles, this never changes visibility; null or empty text just leaves the
     * view showing "".
     */
    public static void bindTextWithStyleId(@NonNull TextView textView, @Nullable StyleText styleText, @StyleModule String styleModule) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText, styleModule}, null, changeQuickRedirect, true, "691e7e5e32f5a8bc6e1799ccb61f2e52", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText, styleModule}, null, changeQuickRedirect, true, "691e7e5e32f5a8bc6e1799ccb61f2e52", new Class[]{TextView.class, StyleText.class, String.class}, Void.TYPE);
        } else {
            applyTextStyles(textView, styleText, getStyles(styleModule));
        }
    }

    /**
     * Hides the view for null or empty text and shows it otherwise, so a view hidden by an earlier
     * bind becomes visible again once it gets text.
     */
    public static void bindTextWithStyles(@NonNull TextView textView, @Nullable StyleText styleText, @Nullable Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "dad72695045324a4159cbf036d81b475", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "dad72695045324a4159cbf036d81b475", new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE);
        } else if (styleText != null && !TextUtils.isEmpty(styleText.text)) {
            textView.setVisibility(View.VISIBLE);
            applyTextStyles(textView, styleText, styles);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Always sets the text first. Styling follows only when styles is non-empty, styleId is set
     * and that id maps to a Style. Otherwise colors, background and decoration left by an earlier
     * call on the same view stay as they were, since nothing here resets them.
     */
    public static void applyTextStyles(@NonNull TextView textView, @Nullable StyleText styleText, Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "7e82d3274934238d283bd66077052fe5", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "7e82d3274934238d283bd66077052fe5", new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE);
        } else if (styleText == null || StringUtils.isEmpty(styleText.text)) {
            textView.setText("");
        } else {
            textView.setText(styleText.text);
            if (styles == null || styles.isEmpty() || TextUtils.isEmpty(styleText.styleId)) {
                return;
            }
            Style textStyle = styles.get(styleText.styleId);
            if (textStyle != null) {
                applyStyle(textView, textStyle, styleText.text);
            }
        }
    }

    /**
     * Changes both the view's background drawable and the passed Style object. text is used only
     * for the decoration step.
     */
    public static void applyStyle(@NonNull TextView textView, @NonNull Style style, @NonNull String text) {
        if (PatchProxy.isSupport(new Object[]{textView, style, text}, null, changeQuickRedirect, true, "1d80294230b9e7538d8f3c04fcd0c85a", 4611686018427387904L, new Class[]{TextView.class, Style.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, style, text}, null, changeQuickRedirect, true, "1d80294230b9e7538d8f3c04fcd0c85a", new Class[]{TextView.class, Style.class, String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(text)) {
            Log.w(TAG, "style or view or text is null !!!");
        } else {
            float borderWidth = 0.5f;
            // An empty border color means width 0 and a transparent color. Because the field is
            // overwritten, a later call with the same Style finds a non-empty color and keeps
            // width 0.5, but the border is still drawn with color 0 and stays invisible.
            if (TextUtils.isEmpty(style.borderColor)) {
                style.borderColor = TRANSPARENT_COLOR;
                borderWidth = 0.0f;
            }
            // mutate() gives this view's drawable its own state, so the stroke and color changes
            // below don't spread to other views built from the same drawable. A view with no
            // background gets neither border nor background color.
            Drawable background = textView.getBackground() != null ? textView.getBackground().mutate() : null;
            int borderColor = parseColor(style.borderColor);
            // Only a GradientDrawable takes a stroke. For example, borderColor "#FF0000" gives a
            // red outline whose width is 0.5 passed through DensityUtils.dp2px.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setStroke(DensityUtils.dp2px(AppContext.getContext(), borderWidth), borderColor);
            }
            // Background colors reach only GradientDrawable and ColorDrawable backgrounds; any
            // other drawable type keeps its look.
            if (!TextUtils.isEmpty(style.backgroundColor)) {
                int background2 = parseColor(style.backgroundColor);
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(background2);
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable) background).setColor(background2);
                }
            }
            // With no color in the Style, the text color is left untouched, so a reused view keeps
            // whatever color it had.
            if (!TextUtils.isEmpty(style.color)) {
                textView.setTextColor(parseColor(style.color));
            }
            // Runs last because it calls setText again with a SpannableString, replacing the plain
            // text set by applyTextStyles. The colors set above are view properties and survive
            // that.
            applyTextDecoration(textView, text, style.textDecoration);
        }
    }

    /**
     * Sets text with no styling and ignores a null view or StyleText; a null styleText.text is
     * passed to setText as is.
     */
    public static void setPlainText(TextView textView, StyleText styleText) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText}, null, changeQuickRedirect, true, "94fd7cd98854842d7ffc74900db5192e", 4611686018427387904L, new Class[]{TextView.class, StyleText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText}, null, changeQuickRedirect, true, "94fd7cd98854842d7ffc74900db5192e", new Class[]{TextView.class, StyleText.class}, Void.TYPE);
        } else if (textView == null || styleText == null) {
        } else {
            textView.setText(styleText.text);
        }
    }

    /**
     * Falls back to -1, which as an ARGB int is opaque white.
     */
    public static int getColor(Style style) {
        return PatchProxy.isSupport(new Object[]{style}, null, changeQuickRedirect, true, "a531df2e6cf7b8c5f5bdf43943b1858f", 4611686018427387904L, new Class[]{Style.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{style}, null, changeQuickRedirect, true, "a531df2e6cf7b8c5f5bdf43943b1858f", new Class[]{Style.class}, Integer.TYPE)).intValue() : getColorOrDefault(style, -1);
    }

    /**
     * def is returned only for a null Style or an empty color. A color that fails to parse gets -1
     * from parseColor instead; for example, "red1" gives -1 even if def is black.
     */
    public static int getColorOrDefault(Style style, @ColorInt int def) {
        return PatchProxy.isSupport(new Object[]{style, new Integer(def)}, null, changeQuickRedirect, true, "6ac281c552dc3289066177358b7b7d0e", 4611686018427387904L, new Class[]{Style.class, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{style, new Integer(def)}, null, changeQuickRedirect, true, "6ac281c552dc3289066177358b7b7d0e", new Class[]{Style.class, Integer.TYPE}, Integer.TYPE)).intValue() : (style == null || TextUtils.isEmpty(style.color)) ? def : parseColor(style.color);
    }

    /**
     * Wraps Color.parseColor, which accepts #RRGGBB, #AARRGGBB and a set of color names. For
     * example, "#FF0000" gives 0xFFFF0000 and "#00000000" gives 0.
     */
    public static int parseColor(String color) {
        int i = -1;
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, true, "e2fc8f1b77a15896a0735d9a717e5e34", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, true, "e2fc8f1b77a15896a0735d9a717e5e34", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Null or empty input returns -1 without logging.
        if (TextUtils.isEmpty(color)) {
            return -1;
        }
        // An unparseable string throws IllegalArgumentException, which is logged and turned into
        // the -1 default instead of reaching the caller.
        try {
            i = Color.parseColor(color);
        } catch (IllegalArgumentException ignore) {
            Log.e(TAG, "Style color error!!!" + ignore.getMessage());
        }
        return i;
    }

    /**
     * This is the same emptiness test that bindTextWithStyles uses to decide whether to hide the
     * view.
     */
    public static boolean isTextEmpty(StyleText styleText) {
        return PatchProxy.isSupport(new Object[]{styleText}, null, changeQuickRedirect, true, "d774b25dae8de30d27bfc3535a6e84d7", 4611686018427387904L, new Class[]{StyleText.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{styleText}, null, changeQuickRedirect, true, "d774b25dae8de30d27bfc3535a6e84d7", new Class[]{StyleText.class}, Boolean.TYPE)).booleanValue() : styleText == null || TextUtils.isEmpty(styleText.text);
    }

    /**
     * Only a GradientDrawable background changes, and any other background type is left alone.
     * mutate() keeps the new color from reaching other views that share the drawable.
     */
    public static void setBackgroundColor(TextView tv, @ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{tv, new Integer(color)}, null, changeQuickRedirect, true, "f8f346b245328654dcb3f9bfda113803", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, new Integer(color)}, null, changeQuickRedirect, true, "f8f346b245328654dcb3f9bfda113803", new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Drawable background = tv.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        }
    }

    /**
     * Called only from applyStyle, after the plain text has been set.
     */
    private static void applyTextDecoration(@NonNull TextView textView, String text, String decoration) {
        if (PatchProxy.isSupport(new Object[]{textView, text, decoration}, null, changeQuickRedirect, true, "18de7114159ba1d9014b48bbc373c3a7", 4611686018427387904L, new Class[]{TextView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, text, decoration}, null, changeQuickRedirect, true, "18de7114159ba1d9014b48bbc373c3a7", new Class[]{TextView.class, String.class, String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(text) || TextUtils.isEmpty(decoration)) {
        } else {
            // Any non-empty decoration rebuilds the text, even an unknown value that adds no span,
            // so the view always ends up holding a SpannableString here.
            SpannableString spannableString = new SpannableString(text);
            if (UNDERLINE.equals(decoration)) {
                // The span covers the whole text. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // later inserted at either edge is not decorated.
                spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 33);
            } else if (LINE_THROUGH.equals(decoration)) {
                spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), 33);
            }
            textView.setText(spannableString);
        }
    }
}
