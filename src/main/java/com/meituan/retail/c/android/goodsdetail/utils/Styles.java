/*
 * Keeps a static registry of per-module style maps and uses it to render StyleText values into
 * TextViews. Callers register a Map of style id to Style under a module name with registerStyles;
 * bindStyleById, or bindStyleText with a map it already has, then sets the view's text and, when
 * the text's styleId is found in that map, applyStyle changes the border, background and text
 * colour and rewraps the text with an underline or strikethrough span. Colour strings are read by
 * parseColor, which falls back to white. Every method first asks PatchProxy.isSupport and, when it
 * reports support, hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.retail.c.android.goodsdetail.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static helpers; the registry is shared by all callers in the
 * process.
 */
public class Styles {
    /**
     * Passed to each PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "Styles";

    /**
     * Module names used as keys into styleModules; callers pass one of them to registerStyles and
     * later to getStyles or bindStyleById. The StyleModule mark has source retention, so it is
     * gone after compilation and has no runtime effect.
     */
    @StyleModule
    public static final String searchResultModule = "style_module_list_search_result";
    @StyleModule
    public static final String listAddOnModule = "style_module_list_add_on";
    @StyleModule
    public static final String listGoodsModule = "style_module_list_goods";
    @StyleModule
    public static final String listDiscountGoodsModule = "style_module_list_discount_goods";
    @StyleModule
    public static final String listCategoryGoodsModule = "style_module_list_category_goods";
    @StyleModule
    public static final String listCouponAddOnModule = "style_module_list_coupon_add_on";
    @StyleModule
    public static final String homepagePromotionModule = "style_module_homepage_promotion";
    @StyleModule
    public static final String homepageHotsellModule = "style_module_homepage_hotsell";
    @StyleModule
    public static final String shoppingCartPopularModule = "style_module_shopping_cart_popular";
    @StyleModule
    public static final String similarGoodModule = "style_module_similar_good";
    @StyleModule
    public static final String commonAddOnModule = "style_module_common_add_on";
    @StyleModule
    public static final String mineOftenBuyModule = "style_module_mine_often_buy";
    @StyleModule
    public static final String cookbookAllListModule = "style_module_cookbook_all_list";
    @StyleModule
    public static final String cookbookDetailModule = "style_module_cookbook_detail";
    @StyleModule
    public static final String labelGoodsListPageModule = "style_module_label_goods_list_page";
    @StyleModule
    public static final String homepageOptimizeModule = "style_module_homepage_optimize";

    public static final String homeModule = "style_module_home";

    /**
     * Only these two exact, case-sensitive strings in Style.textDecoration produce a span in
     * applyDecoration.
     */
    private static final String underlineDecoration = "underline";
    private static final String lineThroughDecoration = "line-through";

    /**
     * Module name to that module's style map; the map is stored as given, not copied.
     */
    private static Map<String, Map<String, Style>> styleModules;

    static {
        // Creates the registry unless the PatchProxy check takes over class initialisation.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d609375ea8bd08cdcd01805cc5bc9b61", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d609375ea8bd08cdcd01805cc5bc9b61", new Class[0], void.class);
        } else {
            styleModules = new HashMap<>();
        }
    }

    public Styles() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ca0d7a8c90c119328a2c7672e4f6a79", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ca0d7a8c90c119328a2c7672e4f6a79", new Class[0], void.class);
        }
    }

    /**
     * HashMap.put replaces any map already registered under the same name, so the last
     * registration wins; a null map may also be stored.
     */
    public static void registerStyles(String moduleName, Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{moduleName, styles}, null, changeQuickRedirect, true, "0060b95ace6ae91f054440215c80581f", 4611686018427387904L, new Class[]{String.class, Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, styles}, null, changeQuickRedirect, true, "0060b95ace6ae91f054440215c80581f", new Class[]{String.class, Map.class}, void.class);
            return;
        }
        styleModules.put(moduleName, styles);
    }

    /**
     * Returns null for a module that was never registered, which setStyledText treats as "no
     * styles" and so shows the text unstyled.
     */
    public static Map<String, Style> getStyles(String module) {
        return PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "918cbe0517151490cf9cc1b1627d8bf7", 4611686018427387904L, new Class[]{String.class}, Map.class) ? (Map) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "918cbe0517151490cf9cc1b1627d8bf7", new Class[]{String.class}, Map.class) : styleModules.get(module);
    }

    /**
     * Unlike bindStyleText, this never changes visibility; a null or empty text just clears the
     * view.
     */
    public static void bindStyleById(@NonNull TextView view, @Nullable StyleText text, String moduleId) {
        if (PatchProxy.isSupport(new Object[]{view, text, moduleId}, null, changeQuickRedirect, true, "888e5ee2266a97027ef70c5d0fa54952", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, text, moduleId}, null, changeQuickRedirect, true, "888e5ee2266a97027ef70c5d0fa54952", new Class[]{TextView.class, StyleText.class, String.class}, void.class);
        } else {
            setStyledText(view, text, getStyles(moduleId));
        }
    }

    /**
     * Hides the view when there is nothing to show and makes it visible again otherwise, so a
     * recycled view that was hidden earlier reappears once it gets text.
     */
    public static void bindStyleText(@NonNull TextView view, @Nullable StyleText text, @Nullable Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{view, text, styles}, null, changeQuickRedirect, true, "5d7311609c8436c21a0f8c46062bfaab", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, text, styles}, null, changeQuickRedirect, true, "5d7311609c8436c21a0f8c46062bfaab", new Class[]{TextView.class, StyleText.class, Map.class}, void.class);
        } else if (text == null || TextUtils.isEmpty(text.text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            setStyledText(view, text, styles);
        }
    }


    /**
     * Styling is skipped, leaving the plain text set, when the map is null or empty, the styleId
     * is empty, or the id has no entry in the map.
     */
    public static void setStyledText(@NonNull TextView view, @Nullable StyleText text, Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{view, text, styles}, null, changeQuickRedirect, true, "4b8c0bc23b7226699b90f7bf7a591138", 4611686018427387904L, new Class[]{TextView.class, StyleText.class, Map.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, text, styles}, null, changeQuickRedirect, true, "4b8c0bc23b7226699b90f7bf7a591138", new Class[]{TextView.class, StyleText.class, Map.class}, void.class);
        } else if (text == null || StringUtils.isEmpty(text.text)) {
            view.setText("");
        } else {
            // The text must be set before applyStyle runs, because applyDecoration replaces it
            // with a spannable copy; setting it afterwards would drop the underline or
            // strikethrough.
            view.setText(text.text);
            if (styles != null && !styles.isEmpty() && !TextUtils.isEmpty(text.styleId)) {
                Style style = styles.get(text.styleId);
                if (style != null) {
                    applyStyle(view, style, text.text);
                }
            }
        }
    }

    /**
     * Each style field is applied only when it is non-empty, so properties a Style leaves blank
     * keep whatever the view already had, including values left by a previous bind of a recycled
     * view.
     */
    public static void applyStyle(@NonNull TextView view, @NonNull Style style, @NonNull String text) {
        if (PatchProxy.isSupport(new Object[]{view, style, text}, null, changeQuickRedirect, true, "49a5df5f323d90a7eef2cf51f95b80d5", 4611686018427387904L, new Class[]{TextView.class, Style.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, style, text}, null, changeQuickRedirect, true, "49a5df5f323d90a7eef2cf51f95b80d5", new Class[]{TextView.class, Style.class, String.class}, void.class);
            return;
        }
        // With empty text nothing is changed at all, not even colours.
        if (TextUtils.isEmpty(text)) {
            Log.w(TAG, "style or view or text is null !!!");

        } else {
            int backgroundColor;
            int textColor;

            // The border is drawn only when the background is a GradientDrawable; a null
            // background fails the instanceof test and is skipped.
            if (!TextUtils.isEmpty(style.borderColor)) {
                int borderColor = parseColor(style.borderColor);
                Drawable drawable = view.getBackground() != null ? view.getBackground().mutate() : null;
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(DensityUtils.dpToPx(AppContext.getContext(), 0.5f), borderColor);
                }
            }

            // The view's background drawable is mutated first and then changed in place, so
            // drawables that share constant state with other views do not show the change there.
            // Background types other than GradientDrawable or ColorDrawable are left untouched.
            if (!TextUtils.isEmpty(style.backgroundColor)) {
                backgroundColor = parseColor(style.backgroundColor);
                Drawable drawable = view.getBackground() != null ? view.getBackground().mutate() : null;
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(backgroundColor);

                } else if (drawable instanceof ColorDrawable) {
                    ((ColorDrawable) drawable).setColor(backgroundColor);
                }
            }

            // A colour string that cannot be parsed still sets a colour: white, from parseColor's
            // fallback.
            if (!TextUtils.isEmpty(style.color)) {
                textColor = parseColor(style.color);
                view.setTextColor(textColor);
            }

            // Runs last and always, but only changes the view when the decoration is non-empty.
            applyDecoration(view, text, style.textDecoration);
        }
    }

    /**
     * Sets the raw text with no styling and no visibility change; a null view or StyleText leaves
     * the view as it was.
     */
    public static void setPlainText(TextView tv, StyleText styleText) {
        if (PatchProxy.isSupport(new Object[]{tv, styleText}, null, changeQuickRedirect, true, "5e65d304aec499da09ce677c865c4b88", 4611686018427387904L, new Class[]{TextView.class, StyleText.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tv, styleText}, null, changeQuickRedirect, true, "5e65d304aec499da09ce677c865c4b88", new Class[]{TextView.class, StyleText.class}, void.class);
            return;
        }
        if (tv == null || styleText == null) {
            return;
        }
        tv.setText(styleText.text);
    }

    /**
     * Same as getStyleColorOrDefault with white as the default.
     */
    public static int getStyleColor(Style style) {
        return PatchProxy.isSupport(new Object[]{style}, null, changeQuickRedirect, true, "a39a718f876db380f25443c6831f8ecb", 4611686018427387904L, new Class[]{Style.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{style}, null, changeQuickRedirect, true, "a39a718f876db380f25443c6831f8ecb", new Class[]{Style.class}, Integer.TYPE)).intValue() : getStyleColorOrDefault(style, Color.WHITE);
    }

    /**
     * The default covers only a null style or empty colour; a non-empty but unparseable colour
     * yields parseColor's white instead, so with defColor black and colour "blue2" the result is
     * white.
     */
    public static int getStyleColorOrDefault(Style style, @ColorInt int defColor) {
        return PatchProxy.isSupport(new Object[]{style, new Integer(defColor)}, null, changeQuickRedirect, true, "2527bfbac5ae016855e84a7ec157b687", 4611686018427387904L, new Class[]{Style.class, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{style, new Integer(defColor)}, null, changeQuickRedirect, true, "2527bfbac5ae016855e84a7ec157b687", new Class[]{Style.class, Integer.TYPE}, Integer.TYPE)).intValue() : (style == null || TextUtils.isEmpty(style.color)) ? defColor : parseColor(style.color);
    }

    /**
     * Accepts what Color.parseColor accepts, such as "#FF0000", "#80FF0000" or "red". For example,
     * "#FF0000" becomes 0xFFFF0000, while "FF0000" without the hash throws, is logged and returns
     * white.
     */
    public static int parseColor(String style) {
        if (PatchProxy.isSupport(new Object[]{style}, null, changeQuickRedirect, true, "7b6eb42a65848bf546364f333aa40ab9", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{style}, null, changeQuickRedirect, true, "7b6eb42a65848bf546364f333aa40ab9", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // White is also the result for a null or empty string, which never reaches
        // Color.parseColor.
        int color = Color.WHITE;
        if (!TextUtils.isEmpty(style)) {
            try {
                color = Color.parseColor(style);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Style color error!!!" + e.getMessage());
            }
        }

        return color;
    }

    /**
     * True for a null StyleText or one whose text is null or empty; this is the same test
     * bindStyleText uses to hide its view.
     */
    public static boolean isTextEmpty(StyleText styleText) {
        return PatchProxy.isSupport(new Object[]{styleText}, null, changeQuickRedirect, true, "3d45a9eee509496cfd755a5c492d503c", 4611686018427387904L, new Class[]{StyleText.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{styleText}, null, changeQuickRedirect, true, "3d45a9eee509496cfd755a5c492d503c", new Class[]{StyleText.class}, Boolean.TYPE)).booleanValue() : styleText == null || TextUtils.isEmpty(styleText.text);
    }

    /**
     * Never returns null: a null StyleText or null text gives an empty string.
     */
    @NonNull
    public static String getText(@Nullable StyleText text) {
        return PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "891501bece3bbb049b86dd5236f306cb", 4611686018427387904L, new Class[]{StyleText.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "891501bece3bbb049b86dd5236f306cb", new Class[]{StyleText.class}, String.class) : (text == null || text.text == null) ? "" : text.text;
    }

    /**
     * Falls back to defaultColor when the text, its styleId or the map is null, or the id is not
     * in the map; otherwise the style's colour string is resolved by ColorUtils.getColorOrDefault
     * with the same default.
     */
    @ColorInt
    public static int resolveColor(@Nullable StyleText text, @Nullable Map<String, Style> styles, @ColorInt int defaultColor) {
        Style style;
        if (PatchProxy.isSupport(new Object[]{text, styles, new Integer(defaultColor)}, null, changeQuickRedirect, true, "5f106af9057ca14e2ee8346a06d48916", 4611686018427387904L, new Class[]{StyleText.class, Map.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{text, styles, new Integer(defaultColor)}, null, changeQuickRedirect, true, "5f106af9057ca14e2ee8346a06d48916", new Class[]{StyleText.class, Map.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return (text == null || text.styleId == null || styles == null || (style = styles.get(text.styleId)) == null) ? defaultColor : ColorUtils.getColorOrDefault(style.color, defaultColor);
    }

    /**
     * Only a GradientDrawable background is recoloured, unlike applyStyle, which also handles
     * ColorDrawable; it is mutated first so other views sharing its state are not changed.
     */
    public static void setBackgroundColor(TextView tv, int color) {
        if (PatchProxy.isSupport(new Object[]{tv, new Integer(color)}, null, changeQuickRedirect, true, "1d782b55292e3885b1743e00c28b025f", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tv, new Integer(color)}, null, changeQuickRedirect, true, "1d782b55292e3885b1743e00c28b025f", new Class[]{TextView.class, Integer.TYPE}, void.class);
            return;
        }
        Drawable drawable = tv.getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setColor(color);
        }
    }

    /**
     * Replaces the view's current text with a spannable copy of the given text, so the text passed
     * in must match what should be shown.
     */
    private static void applyDecoration(TextView textView, String text, String decoration) {
        if (PatchProxy.isSupport(new Object[]{textView, text, decoration}, null, changeQuickRedirect, true, "ad51ecd522951601680359cb3c0947c4", 4611686018427387904L, new Class[]{TextView.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{textView, text, decoration}, null, changeQuickRedirect, true, "ad51ecd522951601680359cb3c0947c4", new Class[]{TextView.class, String.class, String.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(decoration)) {
            return;
        }
        // An unrecognised decoration still reaches setText below with a span-free copy, which
        // replaces the text without styling it.
        SpannableString ss = new SpannableString(text);
        if (underlineDecoration.equals(decoration)) {
            // The span covers the whole string; for "¥12.50" that is 0 to 6, and
            // EXCLUSIVE_EXCLUSIVE keeps it from growing if text is later inserted at either end.
            ss.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (lineThroughDecoration.equals(decoration)) {
            ss.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(ss);
    }

    /**
     * Marker for the module name constants; it has source retention, so nothing can read it at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleModule {

    }
}
