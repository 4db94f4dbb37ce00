/*
 * Applies server-described text styles to TextViews. Callers store a style dictionary per module
 * key with cacheStyles; setTextWithStyleKey looks that dictionary up and hands it to
 * applyStyleText. applyStyleText sets the text and, when the StyleText's styleId is found in the
 * dictionary, calls applyStyle to recolor the border, background and text and to add an underline
 * or strikethrough span. setStyleText does the same with a dictionary passed in directly and also
 * hides the view when there is no text. Color strings go through parseColor, which yields -1 for
 * empty or invalid input.
 */
package com.meituan.retail.store.android.mine.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.Spannable;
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
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class Styles {
    /**
     * Static hook consulted by PatchProxy at the top of every method in this class, the
     * constructor included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for the warning in applyStyle and the parse error in parseColor.
     */
    public static final String TAG = Styles.class.getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
                       listSearchResultModule,
                       listAddOnModule,
                       listGoodsModule,
                       listDiscountGoodsModule,
                       listCategoryGoodsModule,
                       listCouponAddOnModule,
                       homepagePromotionModule,
                       homepageHotsellModule,
                       shoppingCartPopularModule,
                       similarGoodModule,
                       commonAddOnModule,
                       mineOftenBuyModule,
                       cookbookAllListModule,
                       cookbookDetailModule,
                       labelGoodsListPageModule,
                       homepageOptimizeModule,
                       homeModule,
               })
    public @interface StyleModule {

    }

    /**
     * Each constant is a distinct key under which one module's style map can be cached and looked
     * up again.
     */
    public static final String homeModule = "style_module_home";
    public static final String homepageOptimizeModule = "style_module_homepage_optimize";
    public static final String labelGoodsListPageModule = "style_module_label_goods_list_page";
    public static final String cookbookDetailModule = "style_module_cookbook_detail";
    public static final String cookbookAllListModule = "style_module_cookbook_all_list";
    public static final String mineOftenBuyModule = "style_module_mine_often_buy";
    public static final String commonAddOnModule = "style_module_common_add_on";
    public static final String similarGoodModule = "style_module_similar_good";
    public static final String shoppingCartPopularModule = "style_module_shopping_cart_popular";
    public static final String homepageHotsellModule = "style_module_homepage_hotsell";
    public static final String homepagePromotionModule = "style_module_homepage_promotion";
    public static final String listSearchResultModule = "style_module_list_search_result";
    public static final String listCouponAddOnModule = "style_module_list_coupon_add_on";
    public static final String listCategoryGoodsModule = "style_module_list_category_goods";
    public static final String listDiscountGoodsModule = "style_module_list_discount_goods";
    public static final String listGoodsModule = "style_module_list_goods";
    public static final String listAddOnModule = "style_module_list_add_on";

    /**
     * Only these two textDecoration values produce a span in setDecoration; any other non-empty
     * value leaves the text unspanned.
     */
    private static final String underlineDecoration = "underline";
    private static final String lineThroughDecoration = "line-through";


    //key:module value:map
    private static Map<String, Map<String, Style>> styleCache = new HashMap<>();

    /**
     * Instances hold no state, since all data and helpers here are static; the constructor body
     * only consults PatchProxy.
     */
    public Styles() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4491b15bbee7f1fb1c4c8cf408690f4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4491b15bbee7f1fb1c4c8cf408690f4e", new Class[0], Void.TYPE);
        }
    }


    /**
     * 缓存对应模块的样式列表
     * @param module 模块
     * @param styles 所有样式
     */
    public static void cacheStyles(String module, Map<String, Style> styles) {
        // As in every method here, a redirect found by PatchProxy receives the arguments, and the
        // original body in the else branch or after the return is skipped.
        if (PatchProxy.isSupport(new Object[]{module, styles}, null, changeQuickRedirect, true, "b7aecdbff7e24897a18391bdcd9a61fe", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module, styles}, null, changeQuickRedirect, true, "b7aecdbff7e24897a18391bdcd9a61fe", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            // styleCache is a static HashMap keyed by module. A second call for the same module
            // replaces the earlier map, and a null module or null map is stored as given. The map
            // is held by reference, so later changes the caller makes to it show up in lookups.
            styleCache.put(module, styles);
        }
    }

    /**
     * 获取对应模块的样式列表
     * @param module 模块
     * @return 该模块的样式列表
     */
    public static Map<String, Style> getStyles(String module) {
        if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "e83a16a69fb0df59774e06e015e20606", 4611686018427387904L, new Class[]{String.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "e83a16a69fb0df59774e06e015e20606", new Class[]{String.class}, Map.class);
        }
        // Returns null for a module that was never cached or was cached with null; downstream, a
        // null map means the text is shown without any style.
        return styleCache.get(module);
    }

    /**
     * <p/>
     * 设置带样式的文本
     *
     * @param styleText 富文本对象，包含文本信息与样式ID
     * @param module    样式文本所属模块
     */
    public static void setTextWithStyleKey(@android.support.annotation.NonNull TextView textView, @Nullable StyleText styleText, String module) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText, module}, null, changeQuickRedirect, true, "978683c5fb1f9344a5eea9fe659e8ba7", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText, module}, null, changeQuickRedirect, true, "978683c5fb1f9344a5eea9fe659e8ba7", new Class[]{TextView.class, StyleText.class, String.class}, Void.TYPE);
        } else {
            // A module with no cached map yields null here, so the text is still set but no style
            // is applied. Unlike setStyleText, this path never changes visibility.
            applyStyleText(textView, styleText, getStyles(module));
        }
    }

    /**
     * <p/>
     * 设置带样式的文本
     *
     * @param styleText 富文本对象，包含文本信息与样式ID
     * @param styles    所有样式字典
     */
    public static void setStyleText(@android.support.annotation.NonNull TextView textView, @Nullable StyleText styleText, @Nullable Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "a4583490cc89132e54d1fa37b4660713", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "a4583490cc89132e54d1fa37b4660713", new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE);
            return;
        }
        // The same emptiness test as isEmptyText: a null StyleText, a null text and "" all count
        // as empty.
        if (styleText != null && !TextUtils.isEmpty(styleText.text)) {
            // Visibility is set before styling, so a reused view that an earlier empty call hid
            // shows again.
            textView.setVisibility(View.VISIBLE);
            applyStyleText(textView, styleText, styles);
        } else {
            // The view is hidden, not cleared: its old text stays but is not shown.
            textView.setVisibility(View.GONE);
        }
    }

    public static void applyStyleText(@android.support.annotation.NonNull TextView textView, @Nullable StyleText styleText, Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "5b89b3c0f118056847c24f4c19ae27ac", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText, styles}, null, changeQuickRedirect, true, "5b89b3c0f118056847c24f4c19ae27ac", new Class[]{TextView.class, StyleText.class, Map.class}, Void.TYPE);
            return;
        }
        // 设置文本内容
        if (styleText != null && !StringUtils.isEmpty(styleText.text)) {
            // 文本内容赋值
            textView.setText(styleText.text);

            // style id 相关处理
            if (styles != null && !styles.isEmpty() && !TextUtils.isEmpty(styleText.styleId)) {
                // 获取 styleId 对应信息
                Style style = styles.get(styleText.styleId);
                // An unknown styleId leaves the plain text just set, and any colors earlier calls
                // put on this view stay as they were.
                if (style != null) {
                    // 应用样式
                    applyStyle(textView, style, styleText.text);
                }
            }
        } else {
            // Empty input clears the text but keeps visibility, colors and background from earlier
            // calls.
            textView.setText("");
        }
    }

    /**
     * 样式设置
     *
     * @param text     TextView Text
     */
    public static void applyStyle(@android.support.annotation.NonNull TextView textView, @android.support.annotation.NonNull Style style, @android.support.annotation.NonNull String text) {
        if (PatchProxy.isSupport(new Object[]{textView, style, text}, null, changeQuickRedirect, true, "87ff0f16f431eb247dad076fe51684a0", 4611686018427387904L, new Class[]{TextView.class, Style.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, style, text}, null, changeQuickRedirect, true, "87ff0f16f431eb247dad076fe51684a0", new Class[]{TextView.class, Style.class, String.class}, Void.TYPE);
            return;
        }
        // The caller has already set the text on the view; an empty string returns before any
        // color change, so border, background and color are applied only with non-empty text.
        if (TextUtils.isEmpty(text)) {
            Log.w(TAG, "style or view or text is null !!!");
            return;
        }

        //设置字体边框颜色
        if (!TextUtils.isEmpty(style.borderColor)) {
            // parseColor turns an invalid string into -1, which as ARGB is 0xFFFFFFFF, opaque
            // white, so a bad borderColor draws a white stroke rather than none.
            int textBorderColor = parseColor(style.borderColor);
            // mutate() gives this view its own drawable state, so the stroke does not spread to
            // other views that share the background resource; a view with no background gets no
            // border.
            Drawable drawable = textView.getBackground() != null ? textView.getBackground().mutate() : null;
            // Only a GradientDrawable can take a stroke; any other background ignores borderColor.
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                //设置线框宽度 0.5dp
                gradientDrawable.setStroke(ViewUtils.dpToPx(AppContext.getContext(), 0.5f), textBorderColor);
            }
        }

        //设置字体背景颜色
        if (!TextUtils.isEmpty(style.backgroundColor)) {
            // The same -1 fallback as the border: an unparsable backgroundColor paints the
            // background white.
            int textBackgroundColor = parseColor(style.backgroundColor);
            //设置背景颜色
            Drawable drawable = textView.getBackground() != null ? textView.getBackground().mutate() : null;
            // The background drawable is mutated first, so other views using the same resource
            // keep their color.
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(textBackgroundColor);
            } else if (drawable instanceof ColorDrawable) {
                ColorDrawable gradientDrawable = (ColorDrawable) drawable;
                gradientDrawable.setColor(textBackgroundColor);
            }
        }

        //设置字体颜色
        if (!TextUtils.isEmpty(style.color)) {
            // For example, "#FF5500" becomes 0xFFFF5500 and "#80FF5500" keeps its alpha of 0x80,
            // while an invalid string gives white text.
            textView.setTextColor(parseColor(style.color));
        }

        // 目前仅支持下划线与删除线
        setDecoration(textView, text, style.textDecoration);

    }

    /**
     * 普通文本设置
     */
    public static void setPlainText(TextView textView, StyleText styleText) {
        if (PatchProxy.isSupport(new Object[]{textView, styleText}, null, changeQuickRedirect, true, "b07d7e6eb31777504574c45d01f80874", 4611686018427387904L, new Class[]{TextView.class, StyleText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, styleText}, null, changeQuickRedirect, true, "b07d7e6eb31777504574c45d01f80874", new Class[]{TextView.class, StyleText.class}, Void.TYPE);
            return;
        }
        // A null view or null StyleText is ignored. A null text inside is passed on, and TextView
        // shows it as empty. No style is looked up on this path.
        if (textView == null || styleText == null) return;
        textView.setText(styleText.text);
    }

    public static int getColor(Style style) {
        if (PatchProxy.isSupport(new Object[]{style}, null, changeQuickRedirect, true, "303b915a288f181057263807801192b0", 4611686018427387904L, new Class[]{Style.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{style}, null, changeQuickRedirect, true, "303b915a288f181057263807801192b0", new Class[]{Style.class}, Integer.TYPE)).intValue();
        }
        // Same as getColorOrDefault with -1, so a missing style or color gives opaque white, which
        // cannot be told apart from a parsed "#FFFFFF".
        return getColorOrDefault(style, -1);
    }

    /**
     * 获取颜色
     *
     * @param style        样式
     * @param defaultColor 默认颜色
     * @return 颜色
     */
    public static int getColorOrDefault(Style style, @ColorInt int defaultColor) {
        if (PatchProxy.isSupport(new Object[]{style, new Integer(defaultColor)}, null, changeQuickRedirect, true, "1cc879f265085f7e2a824304fdb47d39", 4611686018427387904L, new Class[]{Style.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{style, new Integer(defaultColor)}, null, changeQuickRedirect, true, "1cc879f265085f7e2a824304fdb47d39", new Class[]{Style.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Only a null style or an empty color returns defaultColor. A non-empty but invalid color
        // goes to parseColor and comes back as -1; for example, color "#zz" with Color.BLACK as
        // the default returns -1.
        if (style == null || TextUtils.isEmpty(style.color)) {
            return defaultColor;
        }

        return parseColor(style.color);
    }


    /**
     * color转换
     */
    public static int parseColor(String colorStr) {
        if (PatchProxy.isSupport(new Object[]{colorStr}, null, changeQuickRedirect, true, "dd205e1e0ef192b907c0e6d8d0f4cbc0", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{colorStr}, null, changeQuickRedirect, true, "dd205e1e0ef192b907c0e6d8d0f4cbc0", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // -1 is both the failure value and opaque white, so callers cannot tell an error from a
        // valid white.
        int finalColor = -1;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names; anything
                // else throws IllegalArgumentException.
                finalColor = Color.parseColor(colorStr);
            } catch (IllegalArgumentException e) {
                // The parse error is logged instead of thrown, and the method returns -1.
                Log.e(TAG, "Style color error!!!" + e.getMessage());
            }
        }
        return finalColor;
    }

    public static boolean isEmptyText(StyleText styleText) {
        if (PatchProxy.isSupport(new Object[]{styleText}, null, changeQuickRedirect, true, "d833654f7ede152444ee40b4ad1f1a2b", 4611686018427387904L, new Class[]{StyleText.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{styleText}, null, changeQuickRedirect, true, "d833654f7ede152444ee40b4ad1f1a2b", new Class[]{StyleText.class}, Boolean.TYPE)).booleanValue();
        }
        // True for a null StyleText or for a null or empty text; this is the same test
        // setStyleText uses to hide the view.
        return styleText == null || TextUtils.isEmpty(styleText.text);
    }

    /**
     * 直接设置 GradientDrawable 背景颜色
     */
    public static void setBackgroundColor(TextView textView, int color) {
        if (PatchProxy.isSupport(new Object[]{textView, new Integer(color)}, null, changeQuickRedirect, true, "c97f034ad7697af0eae1f173ec9f0901", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Integer(color)}, null, changeQuickRedirect, true, "c97f034ad7697af0eae1f173ec9f0901", new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unlike the backgroundColor branch of applyStyle, only a GradientDrawable is recolored; a
        // ColorDrawable or a missing background is left alone.
        Drawable drawable = textView.getBackground();
        if (drawable instanceof GradientDrawable) {
            // mutate() runs only after the type check, and it puts the new color on this view's
            // own drawable instead of the shared resource state.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            // 设置背景图颜色
            gradientDrawable.setColor(color);
        }
    }

    private static void setDecoration(@android.support.annotation.NonNull TextView textView, String text, String textDecoration) {
        if (PatchProxy.isSupport(new Object[]{textView, text, textDecoration}, null, changeQuickRedirect, true, "862c17afb4e046723036cb12eaf2f3e4", 4611686018427387904L, new Class[]{TextView.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, text, textDecoration}, null, changeQuickRedirect, true, "862c17afb4e046723036cb12eaf2f3e4", new Class[]{TextView.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Both strings must be non-empty; with an empty decoration, the text set earlier stays as
        // it is.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(textDecoration)) {
            // Any non-empty decoration rebuilds the text as a SpannableString, even an
            // unrecognized one, which simply ends up with no span.
            SpannableString spannableString = new SpannableString(text);
            if (underlineDecoration.equals(textDecoration)) {
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // The span covers the whole text: for "¥12.80" with "line-through", indices 0 to 6
                // are struck through. EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
                // inserted at either edge.
                spannableString.setSpan(underlineSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (lineThroughDecoration.equals(textDecoration)) {
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // This replaces the plain string applyStyleText set; the colors applyStyle set remain,
            // because they belong to the view, not to the text.
            textView.setText(spannableString);
        }
    }

}
