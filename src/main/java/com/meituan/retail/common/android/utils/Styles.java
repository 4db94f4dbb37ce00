/*
 * Keeps a process-wide cache of style maps keyed by a style id, and applies a chosen Style to a
 * TextView: its text, background stroke and fill, text color, and underline or strike-through
 * spans. The entry points narrow down step by step. applyStyleById looks up the cached map.
 * applyStyleText and applyRichStyle pick the Style named by the StyleText's styleId.
 * applyStyleToView styles the background and then hands off to applyTextStyle for color and spans.
 * Every method first asks PatchProxy.isSupport about a redirect on changeQuickRedirect; when it
 * agrees, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.meituan.retail.common.android.utils;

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
import android.widget.TextView;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.style.GradientColor;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.widget.richtext.DividerSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class Styles {
    /**
     * Redirect handle passed to every PatchProxy check in this class; it is public and static and
     * is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String logTag = "Styles";
    /**
     * Outer key is the style id given to putStyles; inner key is the name that a StyleText's
     * styleId refers to. Entries are only added or merged, never removed.
     */
    private static Map<String, Map<String, Style>> styleCache = new HashMap<>();

    public static void putStyles(String styleId, Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{styleId, styles}, null, changeQuickRedirect, true, "832f94b870ada19071d06074a53b76da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{styleId, styles}, null, changeQuickRedirect, true, "832f94b870ada19071d06074a53b76da");
            return;
        }
        // Merges into the existing map in place, so a map returned earlier by getStyles also sees
        // the new entries. Same-named keys are overwritten: old {a:S1} plus {a:S2, b:S3} gives
        // {a:S2, b:S3}. putAll copies entries, so later edits to the caller's map do not reach the
        // cache.
        Map<String, Style> old = styleCache.get(styleId);
        if (old == null) {
            old = new HashMap<>();
        }
        // A null styles still registers an empty map for a new id, so getStyles then returns an
        // empty map rather than null.
        if (styles != null) {
            old.putAll(styles);
        }
        styleCache.put(styleId, old);
    }

    public static Map<String, Style> getStyles(String styleId) {
        if (PatchProxy.isSupport(new Object[]{styleId}, null, changeQuickRedirect, true, "468629902883be675ab3f60c9a8788a3", 4611686018427387904L)) {
            //noinspection unchecked
            return (Map<String, Style>) PatchProxy.accessDispatch(new Object[]{styleId}, null, changeQuickRedirect, true, "468629902883be675ab3f60c9a8788a3");
        }
        // Returns null for an id never passed to putStyles; applyStyleText treats a null map as
        // "show plain text, no styling".
        return styleCache.get(styleId);
    }

    public static void applyStyleById(@NonNull TextView view, @Nullable StyleText styleText, String styleId) {
        if (PatchProxy.isSupport(new Object[]{view, styleText, styleId}, null, changeQuickRedirect, true, "ec143708516386403b14b12c9da7e152", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, styleText, styleId}, null, changeQuickRedirect, true, "ec143708516386403b14b12c9da7e152");
            return;
        }
        // An unknown styleId still sets the text, because the lookup result is only checked inside
        // applyStyleText.
        applyStyleMap(view, styleText, getStyles(styleId));
    }

    public static void applyStyleMap(@NonNull TextView view, @Nullable StyleText styleText, Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{view, styleText, styles}, null, changeQuickRedirect, true, "239e6056dd5d409b9cedc645a785c7aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, styleText, styles}, null, changeQuickRedirect, true, "239e6056dd5d409b9cedc645a785c7aa");
            return;
        }
        // Null defaults mean the text color and background get no fallback from the caller.
        applyStyleText(view, styleText, styles, null, null);
    }

    public static void applyStyleText(@NonNull TextView view, @Nullable StyleText styleText, Map<String, Style> styles, @Nullable String defText, @Nullable String defBackground) {
        if (PatchProxy.isSupport(new Object[]{view, styleText, styles, defText, defBackground}, null, changeQuickRedirect, true, "6cf2ef49d00c4c83413086daa1c55e23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, styleText, styles, defText, defBackground}, null, changeQuickRedirect, true, "6cf2ef49d00c4c83413086daa1c55e23");
            return;
        }

        // When styleText is null or FormatUtils.isBlank reports its text blank, the view is
        // cleared so old text does not linger, and no style is looked up.
        if (styleText == null || FormatUtils.isBlank(styleText.text)) {
            view.setText("");
            return;
        } else {
            // Plain text is set first, so the view shows the text even when no style matches;
            // applyTextStyle later replaces it with a SpannableString.
            view.setText(styleText.text);
        }

        // A missing or empty map, or an empty styleId, leaves the plain text and the view's
        // current colors and background untouched.
        if (styles == null || styles.isEmpty() || TextUtils.isEmpty(styleText.styleId)) {
            return;
        }

        Style style = styles.get(styleText.styleId);
        if (style == null) {
            return;
        }
        // needSpan is false here, so any '|' in the text stays a literal character and the
        // decoration covers the whole string.
        applyStyleToView(view, style, styleText.text, false, defText, defBackground);
    }

    /**
     * Same lookup as applyStyleText, but with needSpan true and no defaults, so '|' separators in
     * the text are drawn as DividerSpan marks.
     */
    public static void applyRichStyle(TextView view, @StyleModule @Nullable StyleText styleText, @StyleModule @Nullable Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{view, styleText, styles}, null, changeQuickRedirect, true, "9e0748b18e081740585e77bee2f93495", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, styleText, styles}, null, changeQuickRedirect, true, "9e0748b18e081740585e77bee2f93495");
            return;
        }
        if (styleText == null || FormatUtils.isBlank(styleText.text)) {
            view.setText("");
            return;
        } else {
            view.setText(styleText.text);
        }

        if (styles == null || styles.isEmpty() || TextUtils.isEmpty(styleText.styleId)) {
            return;
        }

        Style style = styles.get(styleText.styleId);
        if (style == null) {
            return;
        }

        applyStyleToView(view, style, styleText.text, true, null, null);
    }

    /**
     * @param view  展示的TextView
     * @param style 文字的样式
     * @param text  文字的值
     */
    public static void applyStyleToView(@NonNull TextView view, @NonNull Style style, @NonNull String text, boolean needSpan, @Nullable String defText, @Nullable String defBackground) {
        if (PatchProxy.isSupport(new Object[]{view, style, text, needSpan ? (byte) 1 : (byte) 0, defText, defBackground}, null, changeQuickRedirect, true, "59625b3388bb30de2b486122817129b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, style, text, needSpan ? (byte) 1 : (byte) 0, defText, defBackground}, null, changeQuickRedirect, true, "59625b3388bb30de2b486122817129b1");
            return;
        }
        // Only the text is checked here; the callers in this class already return early on blank
        // text.
        if (TextUtils.isEmpty(text)) {
            Log.w(logTag, "style or view or text is null !!!");
            return;
        }

        //设置圆角边框样式
        float width = 0.5f;
        String colorString = style.borderColor;
        // Without a borderColor the stroke becomes transparent and 0 dp wide, which clears a
        // border left on a reused background; otherwise it is 0.5 dp in borderColor.
        if (TextUtils.isEmpty(colorString)) {
            colorString = "#00000000";
            width = 0.0f;
        }

        int strokeColor = parseColor(colorString);

        // Stroke and gradient apply only to a GradientDrawable background. mutate() keeps the
        // change on this view instead of other drawables sharing the same state. A ColorDrawable
        // only gets a solid fill.
        Drawable bg = view.getBackground();

        boolean handleBg = bg instanceof GradientDrawable;
        if (handleBg) {
            ((GradientDrawable) bg.mutate()).setStroke(ScreenUtils.dpToPx(AppDelegate.getAppContext(), width), strokeColor);
        }

        // A valid gradient takes priority over backgroundColor. With a non-gradient background it
        // changes nothing, and the solid fill is not applied either.
        if (style.gradientColor != null && style.gradientColor.isValid()) {
            if (handleBg) {
                GradientColor gradient = style.gradientColor;

                // parseColor yields white for an empty or unparsable end color, so a bad color
                // shows as a white end of the gradient.
                int start = parseColor(gradient.fromColor);
                int end = parseColor(gradient.toColor);

                GradientDrawable drawable = ((GradientDrawable) bg.mutate());
                drawable.setOrientation(gradient.getOrientation());
                drawable.setColors(new int[]{start, end});
            }
        } else {
            int color;

            // Fill fallback chain: backgroundColor, then defBackground, then transparent. For
            // example, "#zz" with defBackground "#FF0000" fails to parse and gives red. With
            // defBackground null, parseColor(null) supplies white, so the result is white.
            if (!TextUtils.isEmpty(style.backgroundColor)) {
                color = parseColorOrDefault(style.backgroundColor, parseColor(defBackground));
            } else if (!TextUtils.isEmpty(defBackground)) {
                color = parseColor(defBackground);
            } else {
                color = parseColor("#00000000");
            }

            // Other background types are left as they are.
            if (handleBg) {
                ((GradientDrawable) bg.mutate()).setColor(color);
            } else if (bg instanceof ColorDrawable) {
                ((ColorDrawable) bg.mutate()).setColor(color);
            }
        }


        // Runs after the background work and sets the text again, this time with spans.
        applyTextStyle(view, text, style.color, style.textDecoration, needSpan, defText);
    }

    /**
     * Returns Color.WHITE for an empty string or one Color.parseColor rejects, logging the error.
     * Valid forms include #RRGGBB and #AARRGGBB; for example, "#80FF0000" is red at about half
     * opacity.
     */
    @ColorInt
    public static int parseColor(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, null, changeQuickRedirect, true, "192b2947a737822770eb51d2aacc5e8d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{color}, null, changeQuickRedirect, true, "192b2947a737822770eb51d2aacc5e8d");
        }
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE;
        }

        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException ex) {
            Log.e(logTag, "Style color error!!!" + ex.getMessage());
            return Color.WHITE;
        }
    }

    /**
     * Like parseColor, but an empty or bad string returns the caller's def. def is computed by the
     * caller before the call, whether or not it ends up being used.
     */
    @ColorInt
    public static int parseColorOrDefault(@Nullable String color, @ColorInt int def) {
        if (PatchProxy.isSupport(new Object[]{color, def}, null, changeQuickRedirect, true, "4c60ae7a2da1669dde42e19ab325d52c", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{color, def}, null, changeQuickRedirect, true, "4c60ae7a2da1669dde42e19ab325d52c");
        }

        if (TextUtils.isEmpty(color)) {
            return def;
        }

        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException ex) {
            Log.e(logTag, "parse color string error");
            return def;
        }
    }

    public static boolean isTextEmpty(StyleText text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "74d9d15a102ca04b8be5a5b5f9b1500a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "74d9d15a102ca04b8be5a5b5f9b1500a");
        }
        // Empty means a null StyleText, or text that is null or zero-length per TextUtils.isEmpty.
        return text == null || TextUtils.isEmpty(text.text);
    }


    /**
     * 仅设置TextView的背景色，不改变其他
     */
    public static void setBackgroundColor(TextView view, int bgColor) {
        if (PatchProxy.isSupport(new Object[]{view, bgColor}, null, changeQuickRedirect, true, "9c6f231c149cf6c96292ba3c86ef280e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bgColor}, null, changeQuickRedirect, true, "9c6f231c149cf6c96292ba3c86ef280e");
            return;
        }
        // GradientDrawable.setColor sets a solid fill; the stroke set by applyStyleToView is kept.
        Drawable bg = view.getBackground();
        // mutate() keeps the color change on this view only, and non-gradient backgrounds are
        // ignored.
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg.mutate()).setColor(bgColor);
        }
    }

    // 设置文字样式：字体颜色，下划线
    private static void applyTextStyle(@NonNull TextView view, String text, String colorString, String textDecoration, boolean needSpan, String def) {
        if (PatchProxy.isSupport(new Object[]{view, text, colorString, textDecoration, needSpan ? (byte) 1 : (byte) 0, def}, null, changeQuickRedirect, true, "168ee7347804e0d4a6952442aad94f5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, text, colorString, textDecoration, needSpan ? (byte) 1 : (byte) 0, def}, null, changeQuickRedirect, true, "168ee7347804e0d4a6952442aad94f5f");
            return;
        }
        if (TextUtils.isEmpty(text)) return;

        //字体颜色
        int color = view.getCurrentTextColor();
        // Text color chain: colorString, falling back to def (or white when def is empty or bad);
        // otherwise def, falling back to the current color; otherwise unchanged. For example,
        // "#bad" with def null goes through parseColorOrDefault("#bad", WHITE) and gives white.
        // The resulting color also colors the divider spans.
        if (!TextUtils.isEmpty(colorString)) {
            color = parseColorOrDefault(colorString, parseColor(def));
            view.setTextColor(color);
        } else if (!TextUtils.isEmpty(def)) {
            color = parseColorOrDefault(def, color);
            view.setTextColor(color);
        }

        //下划线
        SpannableString string = new SpannableString(text);
        // '|' marks segment boundaries only when needSpan is set; otherwise it stays in the text
        // and is treated as plain text.
        boolean needColor = text.contains("|");
        if (needSpan && needColor) {
            applyColorSpans(string, color, text, textDecoration);
        } else {
            // One decoration span over the whole text, from 0 to its length.
            applyDecorationSpan(string, textDecoration, 0, text.length());
        }

        // Replaces the plain text set earlier in applyStyleText or applyRichStyle.
        view.setText(string);
    }

    private static void applyDecorationSpan(SpannableString string, String textDecoration, int start, int end) {
        if (PatchProxy.isSupport(new Object[]{string, textDecoration, start, end}, null, changeQuickRedirect, true, "204dd4a5c230328101a01781533e6c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{string, textDecoration, start, end}, null, changeQuickRedirect, true, "204dd4a5c230328101a01781533e6c1c");
            return;
        }
        // Only the exact, case-sensitive values "underline" and "line-through" add a span; any
        // other value adds nothing.
        if (TextUtils.isEmpty(textDecoration)) return;
        if ("underline".equals(textDecoration)) {
            string.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("line-through".equals(textDecoration)) {
            string.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static void applyColorSpans(SpannableString spanStr, @ColorInt int color, String text, String textDecoration) {
        if (PatchProxy.isSupport(new Object[]{spanStr, color, text, textDecoration}, null, changeQuickRedirect, true, "8f8f8009f2fd4252c0adca9d0c5314e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{spanStr, color, text, textDecoration}, null, changeQuickRedirect, true, "8f8f8009f2fd4252c0adca9d0c5314e4");
            return;
        }
        // Splits on a literal '|'. Each part is decorated over its own range, and each separator
        // character gets a DividerSpan. For "ab|cde": decoration [0,2), divider [2,3), decoration
        // [3,6). String.split drops trailing empty parts, so for "ab|" the final '|' gets no
        // DividerSpan.
        String[] parts = text.split("\\|");
        int start = 0;
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            applyDecorationSpan(spanStr, textDecoration, start, start + part.length());
            start += part.length();

            // Between n parts there are n-1 separators, so no divider follows the last part.
            if (i == parts.length - 1) continue;
            // ++start makes the span cover exactly the one '|' character, from start to start+1,
            // and moves start past it so the next part begins right after. In "a||b" the dividers
            // land on [1,2) and [2,3).
            spanStr.setSpan(new DividerSpan(color), start, ++start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @NonNull
    public static String getTextOrEmpty(@Nullable StyleText styleText) {
        if (PatchProxy.isSupport(new Object[]{styleText}, null, changeQuickRedirect, true, "f389f24428134b35fc5d645a6603d6e7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{styleText}, null, changeQuickRedirect, true, "f389f24428134b35fc5d645a6603d6e7");
        }
        // Never returns null; a blank but non-null text is returned as it is.
        return styleText != null && styleText.text != null ? styleText.text : "";
    }

    /**
     * Source-retention marker used on applyRichStyle's parameters; it is dropped at compile time
     * and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleModule {
    }


}
