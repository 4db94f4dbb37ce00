/*
 * Builds a TextView's text from a tag list and a body text. When the first tag has type 0, its
 * text goes in front of the body inside a TagSpan built from the tag's Style, with one space
 * between them. setRichText clears and refills the shared contentBuilder, sets it as the text,
 * then sets the view's text color from the body's Style. setRichTextWithStyles first turns a
 * serialized style string into the style map. refreshSpans hands the same builder to setText
 * again, and each invalidate recomputes line spacing for a 15dp tag height.
 */
package com.meituan.retail.c.android.widget.richtext;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class HeadIconTextView extends ImageSpanTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setRichText to whether the first tag had type 0, even when that tag then adds no
     * text; read through isTagApplied.
     */
    private boolean tagApplied;
    /**
     * The tag size fields are read only while a tag span is being built, so their setters must run
     * before setRichText to take effect; both stay 0 otherwise.
     */
    private int tagTextSizeInDp;
    private int tagBackgroundHeightInDp;
    /**
     * Starts from the controls color resource and is overwritten only by a style that has a color,
     * so a color from an earlier setRichText call stays when a later style has none.
     */
    private int textColor;

    /**
     * Reused across calls: cleared at the start of setRichText and passed to setText again by
     * refreshSpans.
     */
    protected SpannableStringBuilder contentBuilder;

    public HeadIconTextView(Context context) {
        this(context, null);
        // When PatchProxy reports a redirect for a method, the call is handed to accessDispatch;
        // the same check opens the methods below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2caef7a1e416c617b6d3375f01eb6460", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2caef7a1e416c617b6d3375f01eb6460");
        }
    }

    public HeadIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2bbce825b493798a8151ffdd18068201", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2bbce825b493798a8151ffdd18068201");
        }
    }

    public HeadIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "75f7f077d1acde49e2dd6742498ecbc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "75f7f077d1acde49e2dd6742498ecbc1");
            return;
        }
        setIncludeFontPadding(false);
        textColor = ContextCompat.getColor(getContext(), ControlsResources.color.maicai_controls_RGB_121924);

        contentBuilder = new SpannableStringBuilder();
    }


    public void setRichText(@NonNull List<StyleTag> styledTag, @NonNull StyleText styledText, @Nullable Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{styledTag, styledText, styles}, this, changeQuickRedirect, false, "5d70bea08db9bb2de534207949707910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{styledTag, styledText, styles}, this, changeQuickRedirect, false, "5d70bea08db9bb2de534207949707910");
            return;
        }
        // Clearing first puts the tag at index 0, which the span offsets in appendStyledText rely
        // on.
        contentBuilder.clear();
        tagApplied = false;
        // The body's style is resolved here but applied only after setText, through the view-wide
        // text color.
        Style style = findStyle(styledText, styles);
        if (CollectionUtils.isEmpty(styledTag)) {
            appendText(Styles.getTextOrEmpty(styledText));
        } else {
            // Only the first tag is examined and any further tags are ignored. Example: if the
            // first tag has tagType 1, the view shows the bare body text and tagApplied stays
            // false.
            StyleTag styletag = styledTag.get(0);
            if (isStyledTag(styletag)) {
                tagApplied = true;
                // The tag's own styleId picks the span colors; a null result sends
                // appendStyledText down its plain-text path.
                Style tagStyle = findStyle(styletag.styleText, styles);
                appendStyledText(styletag.styleText, styledText, tagStyle);
            } else {
                appendText(Styles.getTextOrEmpty(styledText));
            }
        }
        setText(contentBuilder);
        applyStyle(style);
    }

    private Style findStyle(StyleText styledText, @Nullable Map<String, Style> styles) {
        if (PatchProxy.isSupport(new Object[]{styledText, styles}, this, changeQuickRedirect, false, "587873440f62c1b231a7e35272c0bbe2", 4611686018427387904L)) {
            return (Style) PatchProxy.accessDispatch(new Object[]{styledText, styles}, this, changeQuickRedirect, false, "587873440f62c1b231a7e35272c0bbe2");
        }
        // Returns null for a null or empty map, a null text, an empty styleId, or an id that is
        // not a key in the map.
        if (styles == null || styles.size() == 0 || styledText == null || TextUtils.isEmpty(styledText.styleId)) {
            return null;
        }
        return styles.get(styledText.styleId);
    }

    private boolean isStyledTag(StyleTag styledTag) {
        // Type 0 is the only tag type drawn as a tag; a null tag counts as not styled.
        return styledTag != null && styledTag.tagType == 0;
    }

    private void appendText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "09b6d0da0a3a47ae8ea28dde8cffa00b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "09b6d0da0a3a47ae8ea28dde8cffa00b");
            return;
        }
        contentBuilder.append(text);
    }

    public void appendStyledText(StyleText tagStyledText, StyleText styledText, Style tagStyle) {
        if (PatchProxy.isSupport(new Object[]{tagStyledText, styledText, tagStyle}, this, changeQuickRedirect, false, "b986150dd3a4439d48446104cc78dcd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tagStyledText, styledText, tagStyle}, this, changeQuickRedirect, false, "b986150dd3a4439d48446104cc78dcd5");
            return;
        }
        // If the tag has no style but has a text object, the tag text is added as plain text with
        // no span, but still with the separating space.
        if (tagStyle == null && tagStyledText != null) {
            contentBuilder.append(tagStyledText.text);
            contentBuilder.append(" ");
            contentBuilder.append(styledText.text);
            return;
        }
        // If the tag has no text object, or a style but empty text, only the body is added, with
        // no leading space.
        if (tagStyledText == null || TextUtils.isEmpty(tagStyledText.text)) {
            appendText(styledText.text);
            return;
        }
        // Offsets 0 to the tag length are right only when the builder starts empty, as setRichText
        // ensures. Example: tag "New" and body "Milk" give "New Milk" with the span on indices 0
        // to 3, the space left out.
        contentBuilder.append(tagStyledText.text);
        TagSpan span = new TagSpan(tagStyle.borderColor, tagStyle.backgroundColor, tagStyle.color, tagStyle.gradientColor);
        // Uses whatever sizes the setters stored; both are 0 by default.
        span.setTextSize(tagTextSizeInDp);
        span.setMinWidth(tagBackgroundHeightInDp);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over the space and body appended right
        // after it.
        contentBuilder.setSpan(span, 0, tagStyledText.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.append(" ");
        contentBuilder.append(styledText.text);
    }

    private void applyStyle(Style style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, false, "1d590ae411da6b2c96b55a772c488530", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, false, "1d590ae411da6b2c96b55a772c488530");
            return;
        }
        // The color is updated first so that setTextColor always runs, reapplying the stored color
        // even when the style is null.
        updateTextColor(style);
        setTextColor(textColor);
    }

    private void updateTextColor(Style style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, false, "6f367ea56a4a7fd260b9a59200477bfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, false, "6f367ea56a4a7fd260b9a59200477bfa");
            return;
        }
        if (style == null) {
            return;
        }
        if (!TextUtils.isEmpty(style.color)) {
            // The current color is passed as the fallback argument.
            textColor = Styles.parseColorOrDefault(style.color, textColor);
        }
    }

    public boolean isTagApplied() {
        return tagApplied;
    }

    // styles为json序列化的各个style
    public void setRichTextWithStyles(@NonNull List<StyleTag> styledTags, @NonNull StyleText styledText, @NonNull String styles) {
        if (PatchProxy.isSupport(new Object[]{styledTags, styledText, styles}, this, changeQuickRedirect, false, "8145565312bb1b3ed8b2c7a27e917ec2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{styledTags, styledText, styles}, this, changeQuickRedirect, false, "8145565312bb1b3ed8b2c7a27e917ec2");
            return;
        }
        // Parses the serialized styles with Styles.getStyles, then does the same as setRichText.
        setRichText(styledTags, styledText, Styles.getStyles(styles));
    }

    @Override
    public void invalidate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e10a319812c540aa6e5c4f5b098bb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e10a319812c540aa6e5c4f5b098bb5");
            return;
        }
        // Line spacing is recomputed after each invalidate, so a changed line height is picked up.
        super.invalidate();
        updateLineSpacing();
    }

    /**
     * 标签不低于行高时增加行间距。<br/>
     */
    public void updateLineSpacing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb222f0dd8af77513891acc90860d5b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb222f0dd8af77513891acc90860d5b9");
            return;
        }
        // Example: at a density where 15dp is 30px and the line height is 25px, the extra spacing
        // is (30 - 25) / 2 = 2px after integer division, and equal heights add 0. A line taller
        // than the tag keeps its earlier spacing.
        int tagHeight = ScreenUtils.dpToPx(getContext(), 15.0F);
        int textViewLineHeight = getLineHeight();
        // 防止tag比TextView高
        if (tagHeight >= textViewLineHeight) {
            int lineSpacingAdd = (tagHeight - textViewLineHeight) / 2;
            // The multiplier 1 leaves the line height unscaled; only the added amount changes.
            setLineSpacing(lineSpacingAdd, 1f);
        }
    }

    @Override
    public void refreshSpans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51d8a51049e6d55b260452e5310b9059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51d8a51049e6d55b260452e5310b9059");
            return;
        }
        // Setting the same builder again makes the view lay out and draw it anew; RemoteImageSpan
        // calls this through its owner when its drawable changes.
        setText(contentBuilder);
    }

    public void setTagTextSizeInDp(int tagTextSizeInDp) {
        this.tagTextSizeInDp = tagTextSizeInDp;
    }

    public void setTagBackgroundHeightInDp(int tagBackgroundHeightInDp) {
        this.tagBackgroundHeightInDp = tagBackgroundHeightInDp;
    }
}
