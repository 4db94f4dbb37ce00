/*
 * Keeps a static registry of style maps keyed by module name, and renders StyleText values onto
 * TextViews with them. Callers register a module's map with putStyles before binding.
 * bindStyleModule looks that map up and passes it to applyStyledText, which sets the text and,
 * when the text's styleId names an entry, hands that Style to applyStyle. applyStyle recolors the
 * border, background and text, then rewrites the text with an underline or strike-through span.
 * The color helpers fall back to white for missing or unparseable colors.
 */
package com.meituan.retail.core.android.trade;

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

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.trade.model.style.Style;
import com.meituan.retail.common.utils.DisplayUtils;
import com.meituan.retail.android.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class Styles {

    /**
     * Restricts module parameters to the listed keys at compile time; with SOURCE retention there
     * is no check at run time.
     */
    @StringDef({
        Styles.MODULE_SEARCH_RESULT, Styles.MODULE_ADD_ON, Styles.MODULE_GOODS, Styles.MODULE_DISCOUNT_GOODS,
        Styles.MODULE_CATEGORY_GOODS, Styles.MODULE_COUPON_ADD_ON, Styles.MODULE_HOMEPAGE_PROMOTION,
        Styles.MODULE_HOMEPAGE_HOTSELL, Styles.MODULE_SHOPPING_CART_POPULAR, Styles.MODULE_SIMILAR_GOOD,
        Styles.MODULE_COMMON_ADD_ON, Styles.MODULE_MINE_OFTEN_BUY, Styles.MODULE_COOKBOOK_ALL_LIST,
        Styles.MODULE_COOKBOOK_DETAIL, Styles.MODULE_LABEL_GOODS_LIST_PAGE, Styles.MODULE_HOMEPAGE_OPTIMIZE,
        Styles.MODULE_HOME
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleModule {
    }

    // 首页活动
    public static final String MODULE_HOMEPAGE_PROMOTION = "style_module_homepage_promotion";
    // 首页优化
    public static final String MODULE_HOMEPAGE_OPTIMIZE = "style_module_homepage_optimize";

    public static final String MODULE_DISCOUNT_GOODS = "style_module_list_discount_goods";
    // 分类列表
    public static final String MODULE_CATEGORY_GOODS = "style_module_list_category_goods";
    public static final String MODULE_GOODS = "style_module_list_goods";
    // 加价购
    public static final String MODULE_ADD_ON = "style_module_list_add_on";
    // 搜索商品列表
    public static final String MODULE_SEARCH_RESULT = "style_module_list_search_result";
    // 优惠券加购
    public static final String MODULE_COUPON_ADD_ON = "style_module_list_coupon_add_on";
    // 首页热卖
    public static final String MODULE_HOMEPAGE_HOTSELL = "style_module_homepage_hotsell";
    // 购物车热门商品推荐
    public static final String MODULE_SHOPPING_CART_POPULAR = "style_module_shopping_cart_popular";
    //相似商品
    public static final String MODULE_SIMILAR_GOOD = "style_module_similar_good";
    //通用加价购
    public static final String MODULE_COMMON_ADD_ON = "style_module_common_add_on";
    // 我常买
    public static final String MODULE_MINE_OFTEN_BUY = "style_module_mine_often_buy";
    //食谱 - 全部食材列表
    public static final String MODULE_COOKBOOK_ALL_LIST = "style_module_cookbook_all_list";
    //食谱 - 食材详情
    public static final String MODULE_COOKBOOK_DETAIL = "style_module_cookbook_detail";

    // 标签商品分组列表页
    public static final String MODULE_LABEL_GOODS_LIST_PAGE = "style_module_label_goods_list_page";

    // 首页
    public static final String MODULE_HOME = "style_module_home";

    public static final String TAG = Styles.class.getSimpleName();

    private static final String SPAN_UNDERLINE = "underline";
    private static final String SPAN_STRIKETHROUGH = "line-through";

    /**
     * Holds one style map per module key, shared by all callers for the life of the process;
     * putStyles replaces a module's whole map rather than merging into it.
     */
    private static Map<String, Map<String, Style>> styleMaps = new HashMap<>();

    public Styles() {
    }

    public static void putStyles(@StyleModule String module, Map<String, Style> style) {
        styleMaps.put(module, style);
    }

    /**
     * Returns null for a module that was never registered, and the apply methods treat that as no
     * styling.
     */
    public static Map<String, Style> getStyles(@StyleModule String module) {
        return styleMaps.get(module);
    }

    /**
     * 需要对style进行处理的情况可以直接调用这个函数
     */
    public static void bindStyleModule(@NonNull TextView txtView, @Nullable StyleText styledText, @StyleModule String module) {
        // Unlike bindStyleText, this leaves the view's visibility as it is.
        Styles.applyStyledText(txtView, styledText, Styles.getStyles(module));
    }

    /**
     * 按照传入的Map<String,Style>中的设置来渲染TextView,会主动控制textview的显隐
     */
    public static void bindStyleText(@NonNull TextView txtView, @Nullable StyleText styledText, @Nullable Map<String, Style> map) {
        // Null or empty text hides the view; any other text sets it visible, so a view hidden by
        // an earlier call is shown again.
        if (styledText == null || TextUtils.isEmpty(styledText.text)) {
            txtView.setVisibility(View.GONE);
            return;
        }
        txtView.setVisibility(View.VISIBLE);

        applyStyledText(txtView, styledText, map);
    }

    public static void applyStyledText(@NonNull TextView textView, @Nullable StyleText styledText, Map<String, Style> styleMap) {
        // Empty text clears the view instead of leaving a previous value, but visibility is not
        // touched.
        if ((styledText == null || StringUtils.isEmpty(styledText.text))) {
            textView.setText("");
            return;
        }

        // The plain text is set first, so the view still shows the text when no style matches.
        textView.setText(styledText.text);

        // Without a map or a styleId, the text stays unstyled.
        if (styleMap == null || styleMap.isEmpty() || TextUtils.isEmpty(styledText.styleId)) {
            return;
        }
        Style style = styleMap.get(styledText.styleId);
        if (style != null) {
            applyStyle(textView, style, styledText.text);
        }
    }

    /**
     * apply一个style到一个textview上
     *
     * @param target textview控件
     * @param style  样式定义，颜色，背景色，textDecoration
     * @param text   文本
     */
    public static void applyStyle(@NonNull TextView target, @NonNull Style style, @NonNull String text) {
        // Only the text is checked; empty text returns before any color or decoration changes.
        if (TextUtils.isEmpty(text)) {
            Log.w(TAG, "style or view or text is null !!!");
            return;
        }

        //parse border color
        if (!TextUtils.isEmpty(style.borderColor)) {
            int colorInt = parseColor(style.borderColor);
            // A border is drawn only on a GradientDrawable background, with a fixed 0.5dp stroke;
            // other background types, or no background, ignore borderColor.
            Drawable dr = target.getBackground() != null ? target.getBackground().mutate() : null;
            if (dr instanceof GradientDrawable) {
                ((GradientDrawable) dr).setStroke(DisplayUtils.dp2px(AppDelegate.getAppContext(), 0.5F), colorInt);
            }
        }

        //parse a background_color
        if (!TextUtils.isEmpty(style.backgroundColor)) {
            int colorInt = parseColor(style.backgroundColor);

            // The background drawable is mutated first, so other views sharing it keep their
            // color.
            Drawable dr = target.getBackground() != null ? target.getBackground().mutate() : null;
            // ColorDrawable backgrounds are recolored too; any other drawable type keeps its
            // color.
            if (dr instanceof GradientDrawable) {
                ((GradientDrawable) dr).setColor(colorInt);
            } else if (dr instanceof ColorDrawable) {
                ((ColorDrawable) dr).setColor(colorInt);
            }
        }

        //parse a color
        if (!TextUtils.isEmpty(style.color)) {
            // An unparseable color becomes white through parseColor instead of throwing.
            target.setTextColor(parseColor(style.color));
        }

        //apply text decoration
        applyTextDecoration(target, text, style.textDecoration);
    }

    public static void setPlainText(TextView textView, StyleText styledText) {
        if (textView == null || styledText == null) {
            return;
        }
        textView.setText(styledText.text);
    }


    public static int getColor(Style style) {
        return Styles.getColorOrDefault(style, Color.WHITE);
    }

    public static int getColorOrDefault(Style style, @ColorInt int defaultValue) {
        if (style == null || TextUtils.isEmpty(style.color)) {
            return defaultValue;
        }
        return parseColor(style.color);
    }

    /**
     * 解析16进制色值，如"#666666"
     */
    public static int parseColor(String color) {
        // White is the result for null, empty or unparseable input, so a failed parse looks like
        // real white. For example, "#666666" yields opaque gray, while "666666" without the hash
        // makes Color.parseColor throw, which is logged and gives white.
        int colorInt = Color.WHITE;
        if (!TextUtils.isEmpty(color)) {
            try {
                colorInt = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Style color error!!!" + e.getMessage());
            }
        }
        return colorInt;
    }

    @NonNull
    public static String getText(@Nullable StyleText styledText) {
        // This never returns null, so callers can use the result directly.
        if (styledText != null && styledText.text != null) {
            return styledText.text;
        }
        return "";
    }

    /**
     * Uses the same emptiness test as bindStyleText, so true here means bindStyleText would hide
     * the view.
     */
    public static boolean isTextEmpty(StyleText styledText) {
        if (styledText == null || TextUtils.isEmpty(styledText.text)) {
            return true;
        }
        return false;
    }

    public static void setBackgroundColor(TextView textView, int color) {
        // Only GradientDrawable backgrounds change; unlike applyStyle, ColorDrawable backgrounds
        // are left alone.
        Drawable dr = textView.getBackground();
        if (dr instanceof GradientDrawable) {
            ((GradientDrawable) dr.mutate()).setColor(color);
        }
    }

    /**
     * The decoration values use CSS text-decoration names. Any other non-empty value still
     * replaces the text with a span string that carries no span.
     */
    private static void applyTextDecoration(TextView target, String text, String decoration) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(decoration)) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);

        if (SPAN_UNDERLINE.equals(decoration)) {
            // The span covers the whole string, for example indices 0 to 4 for "9.90"; the
            // exclusive flags keep it from spreading to text inserted at either end.
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (SPAN_STRIKETHROUGH.equals(decoration)) {
            spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // This second setText replaces the plain text set by applyStyledText; the text color set
        // earlier belongs to the view and survives it.
        target.setText(spannableString);
    }
}
