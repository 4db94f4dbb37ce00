/*
 * Applies server-defined styles to TextViews and keeps one registry of style sheets for the whole
 * process. A style sheet maps style ids to Style objects. It is stored under a module id in the
 * static moduleStyles map through putStyleModule and read back through getStyleModule. A StyleText
 * carries text plus a style id; setStyledTextById and setStyledTextOrHide both end in
 * applyStyledText, which sets the text, looks the style id up in the sheet and passes a found
 * Style to applyStyle. applyStyle changes the background border and fill, the text color and then
 * the decoration, turning color strings into ints through parseColor, which falls back to white.
 */
package com.meituan.retail.c.android.cookbook.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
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

    /**
     * Patch hook checked by every method; the static methods pass null as the target and true as
     * the static flag to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for the warning written by applyStyle and the error written by parseColor.
     */
    public static final String TAG = Styles.class.getSimpleName();

    /**
     * Marker annotation with no members; SOURCE retention means the compiler drops it, so nothing
     * can read it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleModule {
    }

    public Styles() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"9063159ba90831b8ac15a1afd8117e59",4611686018427387904L,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"9063159ba90831b8ac15a1afd8117e59",new Class[0],Void.TYPE);
        }
    }

    /**
     * Stores a style sheet under moduleId, replacing any sheet already stored under the same id;
     * the backing HashMap also accepts a null id or a null sheet.
     */
    public static void putStyleModule(final String moduleId , final Map<String, Style> styleMap ){
        if(PatchProxy.isSupport(new Object[]{moduleId,styleMap},null,changeQuickRedirect,true,"7a14db419bcef943eb7274c42d342b2a",4611686018427387904L,new Class[]{String.class,Map.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{moduleId,styleMap},null,changeQuickRedirect,true,"7a14db419bcef943eb7274c42d342b2a",new Class[]{String.class,Map.class},Void.TYPE);
        }else{
            moduleStyles.put(moduleId, styleMap);
        }

    }

    /**
     * Returns the sheet stored for moduleId, or null when none was put; setStyledTextById passes
     * that null on, which leaves the text unstyled.
     */
    public static Map<String, Style> getStyleModule(final String moduleId){
        if(PatchProxy.isSupport(new Object[]{moduleId},null,changeQuickRedirect,true,"ec9457b5bed6cd1ea1f8e089508bdd97",4611686018427387904L,new Class[]{String.class},Map.class)){
            return (Map<String, Style>) PatchProxy.accessDispatch(new Object[]{moduleId},null,changeQuickRedirect,true,"ec9457b5bed6cd1ea1f8e089508bdd97",new Class[]{String.class},Map.class);
        }else{
            Map<String, Style> styleModule = moduleStyles.get(moduleId);
            return styleModule;
        }
    }

    /**
     * Resolves the module id through the registry, then applies the text; an id that was never
     * registered behaves like a null style sheet.
     */
    public static void setStyledTextById(@NonNull TextView textView, @Nullable StyleText styledText, String styleModuleId) {
        if(PatchProxy.isSupport(new Object[]{textView,styledText,styleModuleId},null,changeQuickRedirect,true,"5a8a81e99c830b28f9322789c43d97ba",4611686018427387904L,new Class[]{TextView.class,StyleText.class,String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView,styledText,styleModuleId},null,changeQuickRedirect,true,"5a8a81e99c830b28f9322789c43d97ba",new Class[]{TextView.class,StyleText.class,String.class},Void.TYPE);
        }else{
            applyStyledText(textView, styledText, getStyleModule(styleModuleId));
        }

    }

    /**
     * Hides the view when there is no text, using GONE so the empty label takes no space.
     * Otherwise it makes the view visible again, which undoes a hide from an earlier call on the
     * same view, and applies the text.
     */
    public static void setStyledTextOrHide(@NonNull TextView textView, @Nullable StyleText styledText, @Nullable Map<String, Style> styleSheet) {
        if(PatchProxy.isSupport(new Object[]{textView,styledText,styleSheet},null,changeQuickRedirect,true,"07875fc520fd7898b54bf927baee9ab4",4611686018427387904L,new Class[]{TextView.class,StyleText.class,Map.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView,styledText,styleSheet},null,changeQuickRedirect,true,"07875fc520fd7898b54bf927baee9ab4",new Class[]{TextView.class,StyleText.class,Map.class},Void.TYPE);
        }else{
            if (styledText == null || TextUtils.isEmpty(styledText.text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                applyStyledText(textView, styledText, styleSheet);
            }
        }
    }

    /**
     * Sets the text and, when it can, its style. A null StyleText or empty text clears the view to
     * an empty string rather than leaving old text. Styling needs a non-empty sheet, a non-empty
     * style id and a Style found under that id. If any is missing, only the text changes, and
     * colors or backgrounds set by an earlier call stay on the view. Example: text "2 pcs" with
     * styleId "a" and a sheet mapping "a" to a Style whose color is "#FF0000" shows "2 pcs" in
     * red.
     */
    public static void applyStyledText(@NonNull TextView textView, @Nullable StyleText styledText, Map<String, Style> styleSheet) {
        if(PatchProxy.isSupport(new Object[]{textView,styledText,styleSheet},null,changeQuickRedirect,true,"6970c6fc22160d8554d30da046a840a6",4611686018427387904L,new Class[]{TextView.class,StyleText.class,Map.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView,styledText,styleSheet},null,changeQuickRedirect,true,"6970c6fc22160d8554d30da046a840a6",new Class[]{TextView.class,StyleText.class,Map.class},Void.TYPE);
        }else{
            if (styledText == null || StringUtils.isEmpty(styledText.text)) {
                textView.setText("");
            } else {
                // The plain text is set first; applyStyle may later replace it with a spanned copy
                // when a text decoration is given.
                textView.setText(styledText.text);
                if (styleSheet != null && !styleSheet.isEmpty() && !TextUtils.isEmpty(styledText.styleId)) {
                    Style textStyle = styleSheet.get(styledText.styleId);
                    if (textStyle != null) {
                        applyStyle(textView, textStyle, styledText.text);
                    }
                }
            }
        }
    }

    /**
     * Decoration values recognised by applyTextDecoration; they are compared with equals, so case
     * must match exactly.
     */
    private static final String UNDERLINE = "underline";
    private static final String LINE_THROUGH = "line-through";

    /**
     * Applies up to four style parts in a fixed order: border, background, text color, then
     * decoration. Each part is skipped when its Style field is empty. Decoration comes last
     * because it calls setText with a spannable copy of text. The text passed here must therefore
     * be the text already shown, or the view's content changes.
     */
    public static void applyStyle(@NonNull TextView view, @NonNull Style style, @NonNull String text) {
        if(PatchProxy.isSupport(new Object[]{view,style,text},null,changeQuickRedirect,true,"af824facc07516837b754977dba3be51",4611686018427387904L,new Class[]{TextView.class,Style.class,String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{view,style,text},null,changeQuickRedirect,true,"af824facc07516837b754977dba3be51",new Class[]{TextView.class,Style.class,String.class},Void.TYPE);
        }else{
            // Returns before touching anything when text is empty, so not even the color parts of
            // the Style reach an empty label.
            if (TextUtils.isEmpty(text)) {
                Log.w(TAG, "style or view or text is null !!!");

                return;
            }

            // The border is drawn only on a GradientDrawable background. Its width is
            // DensityUtils.dip2px of 0.5 for the app context. Any other background type, or no
            // background at all, gets no border.
            if (!TextUtils.isEmpty(style.borderColor)) {
                int color = parseColor(style.borderColor);
                Drawable drawable = view.getBackground() != null ? view.getBackground().mutate() : null;
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(DensityUtils.dip2px(AppContext.getContext(), 0.5f), color);
                }
            }

            // The fill color works on both GradientDrawable and ColorDrawable backgrounds; other
            // drawable types, or no background, are left unchanged.
            if (!TextUtils.isEmpty(style.backgroundColor)) {
                int color = parseColor(style.backgroundColor);
                Drawable drawable = view.getBackground() != null ? view.getBackground().mutate() : null;
                // The background is mutated before it is changed, so a drawable shared with
                // other views does not pass the new color on to those views.
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);
                } else if (drawable instanceof ColorDrawable) {
                    ((ColorDrawable) drawable).setColor(color);
                }
            }

            // The text color is set on the view rather than as a span, so it survives the setText
            // call in applyTextDecoration.
            if (!TextUtils.isEmpty(style.color)) {
                view.setTextColor(parseColor(style.color));
            }

            applyTextDecoration(view, text, style.textDecoration);
        }
    }



    /**
     * Sets only the raw text, with no style lookup; a null view or null StyleText makes it a
     * no-op.
     */
    public static void setPlainText(TextView textView, StyleText styledText) {
        if(PatchProxy.isSupport(new Object[]{textView,styledText},null,changeQuickRedirect,true,"98a71b2e1a9f9521fdfd6f61886275eb",4611686018427387904L,new Class[]{TextView.class,StyleText.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView,styledText},null,changeQuickRedirect,true,"98a71b2e1a9f9521fdfd6f61886275eb",new Class[]{TextView.class,StyleText.class},Void.TYPE);
        }else{
            if (textView != null && styledText != null) {
                textView.setText(styledText.text);
            }
        }
    }

    /**
     * Same as getStyleColorOrDefault with white as the default.
     */
    public static int getStyleColor(Style style) {
        if(PatchProxy.isSupport(new Object[]{style},null,changeQuickRedirect,true,"e298bf0b11c7085af98ec5845c45378a",4611686018427387904L,new Class[]{Style.class},Integer.TYPE)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{style},null,changeQuickRedirect,true,"e298bf0b11c7085af98ec5845c45378a",new Class[]{Style.class},Integer.TYPE);
        }else{
            return getStyleColorOrDefault(style, Color.WHITE);
        }
    }

    /**
     * Returns def only when style is null or its color is empty. A color string that is present
     * but cannot be parsed still goes through parseColor and yields white, not def. For example,
     * with def black and color "blue-ish", the result is white.
     */
    public static int getStyleColorOrDefault(Style style, @ColorInt int def) {
        if(PatchProxy.isSupport(new Object[]{style,def},null,changeQuickRedirect,true,"e46da06ea14f2a83c3cc168f8ac11638",4611686018427387904L,new Class[]{Style.class,Integer.TYPE},Integer.TYPE)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{style,def},null,changeQuickRedirect,true,"e46da06ea14f2a83c3cc168f8ac11638",new Class[]{Style.class,Integer.TYPE},Integer.TYPE);
        }else{
            return (style == null || TextUtils.isEmpty(style.color)) ? def : parseColor(style.color);
        }
    }

    /**
     * Turns a color string into an ARGB int with Color.parseColor, which accepts forms such as
     * #RRGGBB, #AARRGGBB and color names. Empty input and a string that throws
     * IllegalArgumentException both give white, so callers never see the exception. Example:
     * "#FF0000" gives 0xFFFF0000, and "#80FF0000" gives half-transparent red.
     */
    public static int parseColor(String color) {
        if(PatchProxy.isSupport(new Object[]{color},null,changeQuickRedirect,true,"c0f911125e0829b6520a41812ed3de44",4611686018427387904L,new Class[]{String.class},Integer.TYPE)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{color},null,changeQuickRedirect,true,"c0f911125e0829b6520a41812ed3de44",new Class[]{String.class},Integer.TYPE);
        }else{
            int parsedColor = Color.WHITE;

            if (!TextUtils.isEmpty(color)) {
                try {
                    parsedColor = Color.parseColor(color);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Style color error!!!" + e.getMessage());
                }
            }

            return parsedColor;
        }
    }

    /**
     * Uses the same test as the hide branch of setStyledTextOrHide: a null StyleText or empty
     * text.
     */
    public static boolean isTextEmpty(StyleText styledText) {
        if(PatchProxy.isSupport(new Object[]{styledText},null,changeQuickRedirect,true,"ccb40494afe1d4902db2f901ce174d9f",4611686018427387904L,new Class[]{StyleText.class},Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{styledText},null,changeQuickRedirect,true,"ccb40494afe1d4902db2f901ce174d9f",new Class[]{StyleText.class},Boolean.TYPE);
        }else{
            return styledText == null || TextUtils.isEmpty(styledText.text);
        }
    }

    /**
     * Changes only a GradientDrawable background, mutated first as in applyStyle. A ColorDrawable
     * or any other background is left as is, unlike in applyStyle.
     */
    public static void setBackgroundColor(TextView textView, int bgColor) {
        if(PatchProxy.isSupport(new Object[]{textView,bgColor},null,changeQuickRedirect,true,"46dd0eda0a659f9f67b61d9ea4971f65",4611686018427387904L,new Class[]{TextView.class,Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{textView,bgColor},null,changeQuickRedirect,true,"46dd0eda0a659f9f67b61d9ea4971f65",new Class[]{TextView.class,Integer.TYPE},Void.TYPE);
        }else{
            Drawable background = textView.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(bgColor);
            }
        }
    }

    /**
     * Wraps text in a SpannableString with one span from 0 to text.length() and sets it on the
     * view. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either end.
     */
    private static void applyTextDecoration(@NonNull TextView view, String text, String type) {
        if(PatchProxy.isSupport(new Object[]{view,text,type},null,changeQuickRedirect,true,"8d65c8fcb1a4acb890dd525a39cf10d0",4611686018427387904L,new Class[]{TextView.class,String.class,String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{view,text,type},null,changeQuickRedirect,true,"8d65c8fcb1a4acb890dd525a39cf10d0",new Class[]{TextView.class,String.class,String.class},Void.TYPE);
        }else{
            // With no decoration type, the plain text set earlier stays untouched.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(type)) {
                return;
            }

            SpannableString content = new SpannableString(text);
            // A type other than the two known values still reaches setText, with a span-free copy
            // of the same text, so the visible text does not change.
            if (UNDERLINE.equals(type)) {
                content.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (LINE_THROUGH.equals(type)) {
                content.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            view.setText(content);
        }
    }

    /**
     * Module id keys for putStyleModule, getStyleModule and setStyledTextById.
     */
    public final static String STYLE_MODULE_LIST_SEARCH_RESULT = "style_module_list_search_result";
    public final static String STYLE_MODULE_LIST_ADD_ON = "style_module_list_add_on";
    public final static String STYLE_MODULE_LIST_GOODS = "style_module_list_goods";
    public final static String STYLE_MODULE_LIST_DISCOUNT_GOODS = "style_module_list_discount_goods";
    public final static String STYLE_MODULE_LIST_CATEGORY_GOODS = "style_module_list_category_goods";
    public final static String STYLE_MODULE_LIST_COUPON_ADD_ON = "style_module_list_coupon_add_on";
    public final static String STYLE_MODULE_HOMEPAGE_PROMOTION = "style_module_homepage_promotion";
    public final static String STYLE_MODULE_HOMEPAGE_HOTSELL = "style_module_homepage_hotsell";
    public final static String STYLE_MODULE_SHOPPING_CART_POPULAR = "style_module_shopping_cart_popular" ;
    public final static String STYLE_MODULE_SIMILAR_GOOD = "style_module_similar_good" ;
    public final static String STYLE_MODULE_COMMON_ADD_ON = "style_module_common_add_on" ;
    public final static String STYLE_MODULE_MINE_OFTEN_BUY = "style_module_mine_often_buy" ;
    public final static String STYLE_MODULE_COOKBOOK_ALL_LIST = "style_module_cookbook_all_list";
    public final static String STYLE_MODULE_COOKBOOK_DETAIL = "style_module_cookbook_detail";
    public final static String STYLE_MODULE_LABEL_GOODS_LIST_PAGE = "style_module_label_goods_list_page";
    public final static String STYLE_MODULE_HOMEPAGE_OPTIMIZE = "style_module_homepage_optimize" ;
    public final static String STYLE_MODULE_HOME = "style_module_home";

    /**
     * Registry behind putStyleModule and getStyleModule, shared by all callers for the life of the
     * process. Although it is declared last, it is initialised when the class loads, before any
     * static method can run.
     */
    private static Map<String /*moduleId*/, Map<String, Style>> moduleStyles = new HashMap<>();

}
