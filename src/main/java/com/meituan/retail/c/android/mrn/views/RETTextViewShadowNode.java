/*
 * Extends React Native's text shadow node so text can carry an indent, fake bold, HTML markup,
 * extra line spacing and a fixed line height, and so Yoga sizes it with its own measure function.
 * The prop setters only store values and call markUpdated. onBeforeLayout then flattens the node's
 * text into a Spannable and layers the extra spans onto it. The measure function and
 * onCollectExtraUpdates both read that same spannable field, so measuring requires onBeforeLayout
 * to have run first. Sizes come from one TextPaint shared by every instance, plus throwaway
 * TextView layouts that can raise the width or height a StaticLayout reports.
 */
package com.meituan.retail.c.android.mrn.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.BoringLayout;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RETTextViewShadowNode extends ReactTextShadowNode {
    /**
     * Consulted by the guard at the top of each method and constructor of the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Shared paint used for measuring text
    private static final TextPaint textPaint = new TextPaint(1);
    /**
     * Line height in sp as given to setLineHeight; -1 means unset, and the measure function then
     * uses the layout's own height.
     */
    private float lineHeight;
    /**
     * Created on the first indent prop and reused afterwards, so the span object set on the text
     * is the same one later indent values update.
     */
    private IndentSpan indentSpan;
    /**
     * Extra pixels added between lines. It is passed to the layouts and is also added again per
     * line gap in the heights the measure function returns.
     */
    private float lineSpacingAdd;
    private float lineSpacingMult;
    private boolean fakeBold;
    private boolean html;
    @Nullable
    private Spannable spannable;
    private YogaMeasureFunction measureFunction;

    /**
     * Yoga measure callback that reads the outer node's spannable and spacing fields and picks one
     * of three layouts: a StaticLayout at the text's desired width, a StaticLayout wrapped at the
     * offered width, or a BoringLayout for simple single-line text.
     */
    class TextMeasureFunction implements YogaMeasureFunction {
        public static ChangeQuickRedirect patchRedirect;

        TextMeasureFunction() {
        }

        @Override
        @TargetApi(23)
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
            Object[] objArr = new Object[]{node, new Float(width), widthMode, new Float(height), heightMode};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // When the patch proxy reports support for this call, its dispatched result is
            // returned and the rest of the body is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f291715a039404d96d53c62e8ebb7076", 4611686018427387904L)) {
                return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f291715a039404d96d53c62e8ebb7076")).longValue();
            }
            TextPaint textPaint = RETTextViewShadowNode.textPaint;
            // Throws if onBeforeLayout has not yet built the spannable for this node.
            Spanned spanned = (Spanned) Assertions.assertNotNull(RETTextViewShadowNode.this.spannable, "Spannable element has not been prepared in onBeforeLayout");
            // Returns metrics only for text simple enough to lay out on one line; otherwise it
            // returns null, and only then is the desired width computed.
            BoringLayout.Metrics boring = BoringLayout.isBoring(spanned, textPaint);
            float desiredWidth;
            if (boring == null) {
                desiredWidth = Layout.getDesiredWidth(spanned, textPaint);
            } else {
                desiredWidth = Float.NaN;
            }
            // A negative offered width is treated the same as an undefined width mode.
            boolean unconstrainedWidth = widthMode == YogaMeasureMode.UNDEFINED || width < 0.0f;
            Layout layout;
            // 0 means the height is taken from the final layout below
            int layoutHeight;
            // Non-boring text that fits, or any width is allowed: lay out at the rounded-up
            // desired width, e.g. a desired width of 120.2 gives a layout width of 121.
            if (boring == null && (unconstrainedWidth || (!YogaConstants.isUndefined(desiredWidth) && desiredWidth <= width))) {
                int ceilWidth = (int) Math.ceil(desiredWidth);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The legacy constructor takes the multiplier before the additive spacing; the
                    // Builder's setLineSpacing below takes them in the opposite order.
                    layout = new StaticLayout(spanned, textPaint, ceilWidth, Layout.Alignment.ALIGN_NORMAL, RETTextViewShadowNode.this.lineSpacingMult, RETTextViewShadowNode.this.lineSpacingAdd, RETTextViewShadowNode.this.mIncludeFontPadding);
                } else {
                    // setHyphenationFrequency(1) is Layout.HYPHENATION_FREQUENCY_NORMAL.
                    layout = StaticLayout.Builder.obtain(spanned, 0, spanned.length(), textPaint, ceilWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(RETTextViewShadowNode.this.lineSpacingAdd, RETTextViewShadowNode.this.lineSpacingMult).setIncludePad(RETTextViewShadowNode.this.mIncludeFontPadding).setBreakStrategy(RETTextViewShadowNode.this.mTextBreakStrategy).setHyphenationFrequency(1).build();
                }
                layoutHeight = 0;
            } else if (boring == null || (!unconstrainedWidth && !(boring.width <= width))) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    layout = new StaticLayout(spanned, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, RETTextViewShadowNode.this.lineSpacingMult, RETTextViewShadowNode.this.lineSpacingAdd, RETTextViewShadowNode.this.mIncludeFontPadding);
                } else {
                    layout = StaticLayout.Builder.obtain(spanned, 0, spanned.length(), textPaint, (int) width).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(RETTextViewShadowNode.this.lineSpacingAdd, RETTextViewShadowNode.this.lineSpacingMult).setIncludePad(RETTextViewShadowNode.this.mIncludeFontPadding).setBreakStrategy(RETTextViewShadowNode.this.mTextBreakStrategy).setHyphenationFrequency(1).build();
                }
                // A TextView laid out at the same width may need more height
                Layout measureLayoutForWidth = RETTextViewShadowNode.this.measureLayoutForWidth(layout.getWidth());
                // The taller of the two layouts wins, and its height is used as is; the
                // width-widening step below is skipped unless that height is 0.
                if (measureLayoutForWidth != null && layout.getHeight() < measureLayoutForWidth.getHeight()) {
                    layoutHeight = measureLayoutForWidth.getHeight();
                    layout = measureLayoutForWidth;
                } else {
                    layoutHeight = layout.getHeight();
                }
            } else {
                // Text judged boring that fits or is unconstrained gets a single-line BoringLayout
                // at exactly its measured width.
                layout = BoringLayout.make(spanned, textPaint, boring.width, Layout.Alignment.ALIGN_NORMAL, RETTextViewShadowNode.this.lineSpacingMult, RETTextViewShadowNode.this.lineSpacingAdd, boring, RETTextViewShadowNode.this.mIncludeFontPadding);
                layoutHeight = 0;
            }
            int layoutWidth = layout.getWidth();
            // The first and third branches, and a wrapped layout of zero height, take the layout's
            // height here. Their width can also grow to what an unconstrained TextView reports,
            // which stays -1 when there is no spannable and then never widens.
            if (layoutHeight == 0) {
                layoutHeight = layout.getHeight();
                int measuredWidth = RETTextViewShadowNode.this.measureTextWidth();
                if (measuredWidth > layoutWidth) {
                    layoutWidth = measuredWidth;
                }
            }
            // A line limit smaller than the line count cuts the height at the bottom of the last
            // allowed line plus the spacing for each gap. For example, 2 lines of 4 with the
            // second line ending at 60 and lineSpacingAdd 6 give 66.
            if (RETTextViewShadowNode.this.mNumberOfLines != -1
                    && !Float.isNaN(RETTextViewShadowNode.this.mNumberOfLines)
                    && RETTextViewShadowNode.this.mNumberOfLines < layout.getLineCount()) {
                return YogaMeasureOutput.make(layoutWidth, layout.getLineBottom(RETTextViewShadowNode.this.mNumberOfLines - 1)
                        + RETTextViewShadowNode.this.lineSpacingAdd
                        * (RETTextViewShadowNode.this.mNumberOfLines > 0 ? RETTextViewShadowNode.this.mNumberOfLines - 1 : 0));
            }
            // With a fixed line height, the height is lineHeight in pixels times the line count,
            // rounded. For example, 20 sp at a scale of 2 over 3 lines gives 120.
            if (RETTextViewShadowNode.this.lineHeight != -1.0f && !Float.isNaN(RETTextViewShadowNode.this.mNumberOfLines)) {
                int lineCount;
                if (RETTextViewShadowNode.this.mNumberOfLines != -1) {
                    lineCount = Math.min(RETTextViewShadowNode.this.mNumberOfLines, layout.getLineCount());
                } else {
                    lineCount = layout.getLineCount();
                }
                return YogaMeasureOutput.make(layoutWidth, (int) (PixelUtil.toPixelFromSP(RETTextViewShadowNode.this.lineHeight) * lineCount + 0.5f));
            }
            // Default height adds lineSpacingAdd once per gap between lines, e.g. a height of 90
            // with 3 lines and spacing 6 gives 102.
            return YogaMeasureOutput.make(layoutWidth, layoutHeight + RETTextViewShadowNode.this.lineSpacingAdd
                    * (layout.getLineCount() > 0 ? layout.getLineCount() - 1 : 0));
        }
    }

    /**
     * Applied over the whole text when fakeBold is set. As a CharacterStyle rather than a
     * MetricAffectingSpan, it changes only the draw state, not measured widths.
     */
    public static final class FakeBoldSpan extends CharacterStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        private FakeBoldSpan() {
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            Object[] objArr = new Object[]{paint};
            ChangeQuickRedirect changeQuickRedirect = FakeBoldSpan.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ad745573346baec2d52ae63c5c369bb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ad745573346baec2d52ae63c5c369bb");
                return;
            }
            paint.setFakeBoldText(true);
        }
    }

    /**
     * Replacement span that takes up indentWidth pixels and draws nothing, leaving a blank gap
     * where it sits. getSize leaves the font metrics untouched, so it does not change line height.
     */
    public static final class IndentSpan extends ReplacementSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int indentWidth;

        public IndentSpan(int indentWidth) {
            Object[] objArr = new Object[]{new Integer(indentWidth)};
            ChangeQuickRedirect changeQuickRedirect = IndentSpan.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aa94dbe97a2c87233234417480a9d758", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aa94dbe97a2c87233234417480a9d758");
                return;
            }
            this.indentWidth = indentWidth;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            // The width is fixed regardless of the paint or text covered.
            return this.indentWidth;
        }

        public int getIndent() {
            return this.indentWidth;
        }

        public void setIndent(int indent) {
            this.indentWidth = indent;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }

    public RETTextViewShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        // Same guard as in the methods: a supported patch handles construction and the field
        // defaults below are not assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f491ed932a9b5ce8dae9bbfff602a24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f491ed932a9b5ce8dae9bbfff602a24");
            return;
        }
        // -1 marks line height as unset. Spacing defaults of 0 added and a multiplier of 1 leave
        // StaticLayout's normal spacing unchanged.
        this.lineHeight = -1.0f;
        this.lineSpacingAdd = 0.0f;
        this.lineSpacingMult = 1.0f;
        this.fakeBold = false;
        this.html = false;
        this.measureFunction = new TextMeasureFunction();
        // Only non-virtual nodes get the measure function, matching onBeforeLayout, which builds
        // the spannable only for them.
        if (!isVirtual()) {
            setMeasureFunction(this.measureFunction);
        }
    }

    @ReactProp(name = "indent")
    public void setIndent(int indent) {
        Object[] objArr = new Object[]{new Integer(indent)};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cfa489f48ba02e25a38b18ae90e4ed84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cfa489f48ba02e25a38b18ae90e4ed84");
            return;
        }
        Context context = getThemedContext();
        // The prop arrives in dp and is stored in pixels, since the span's getSize returns pixels
        // directly.
        indent = ScreenUtils.dpToPx(context, indent);
        if (this.indentSpan == null) {
            this.indentSpan = new IndentSpan(indent);
        } else {
            this.indentSpan.setIndent(indent);
        }
        // Marks the node dirty so layout runs again and onBeforeLayout rebuilds the spannable with
        // the new value.
        markUpdated();
    }

    @ReactProp(name = "html")
    public void setHtml(boolean html) {
        Object[] objArr = new Object[]{new Byte(html ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "862204121940db5911da744db413b8be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "862204121940db5911da744db413b8be");
            return;
        }
        // Read in applySpans on the next layout pass, where the text is reparsed as HTML before
        // the other spans are added.
        this.html = html;
        markUpdated();
    }

    @ReactProp(name = "fakeBold")
    public void setFakeBold(boolean fakeBold) {
        Object[] objArr = new Object[]{new Byte(fakeBold ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91ac2138cff4a4f46ce81b791925c260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91ac2138cff4a4f46ce81b791925c260");
            return;
        }
        this.fakeBold = fakeBold;
        markUpdated();
    }

    @ReactProp(name = "lineSpacing")
    public void setLineSpacing(ReadableMap spacing) {
        Object[] objArr = new Object[]{spacing};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c09c5c9f4d2c7333189f4ba1d7e74998", 4611686018427387904L)) {
            // A null map leaves the current spacing unchanged. Keys that are missing fall back to
            // 0 added and a multiplier of 1.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c09c5c9f4d2c7333189f4ba1d7e74998");
        } else if (spacing != null) {
            int add = spacing.hasKey("add") ? spacing.getInt("add") : 0;
            // add is read as a whole dp value and converted to pixels, e.g. 3 dp at a scale of 2
            // becomes 6 px.
            this.lineSpacingAdd = (float) ScreenUtils.dpToPx(getThemedContext(), add);
            this.lineSpacingMult = spacing.hasKey("mult") ? (float) spacing.getDouble("mult") : 1.0f;
            markUpdated();
        }
    }

    @Override
    public void setLineHeight(float lineHeight) {
        Object[] objArr = new Object[]{new Float(lineHeight)};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e0cbacde73e880b9ff1ffe078d15e14b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e0cbacde73e880b9ff1ffe078d15e14b");
            return;
        }
        // The parent always receives the value; this class keeps its own copy only for finite
        // positive values, so a later 0 or NaN leaves an earlier stored value in place.
        super.setLineHeight(lineHeight);
        if (Float.isNaN(lineHeight) || lineHeight <= 0.0f) {
            return;
        }
        this.lineHeight = lineHeight;
    }

    @Override
    public void onBeforeLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8cb13af323799de6f0ead9872ebeee7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8cb13af323799de6f0ead9872ebeee7d");
            return;
        }
        // The parent's work runs first; then the spannable is rebuilt from this node's text and
        // nested children, and the extra spans are applied on top.
        super.onBeforeLayout();
        if (!isVirtual()) {
            this.spannable = spannedFromShadowNode(this, null);
            this.spannable = applySpans(this.spannable);
        }
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        Object[] objArr = new Object[]{uiViewOperationQueue};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1d4f28a14a98f2221fa73d592089ea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1d4f28a14a98f2221fa73d592089ea0");
            return;
        }
        super.onCollectExtraUpdates(uiViewOperationQueue);
        // Nothing is queued until onBeforeLayout has built the spannable. The update carries the
        // final spannable, four padding values, direction-adjusted gravity and break strategy to
        // the native view.
        if (this.spannable != null) {
            ReactTextUpdate reactTextUpdate = new ReactTextUpdate(this.spannable, -1, this.mContainsImages, getPadding(4), getPadding(1), getPadding(5), getPadding(3), getAlignmentForDirection(), this.mTextBreakStrategy, 0);
            uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), reactTextUpdate);
        }
    }

    /**
     * Mirrors horizontal gravity for right-to-left layout: LEFT becomes RIGHT and RIGHT becomes
     * LEFT, while any other gravity value passes through unchanged.
     */
    private int getAlignmentForDirection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2717b567c3b912f9a1ee8b19674354ae", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2717b567c3b912f9a1ee8b19674354ae")).intValue();
        }
        int gravity = this.mTextAlign;
        if (getLayoutDirection() == YogaDirection.RTL) {
            if (gravity == Gravity.RIGHT) {
                gravity = Gravity.LEFT;
            } else if (gravity == Gravity.LEFT) {
                gravity = Gravity.RIGHT;
            }
        }
        return gravity;
    }

    /**
     * Order matters: HTML conversion replaces the text first, fake bold is then spanned over the
     * whole result, and the indent character is inserted last at position 0. Because the bold span
     * is exclusive at both ends, it does not extend over that inserted character.
     */
    private Spannable applySpans(Spannable spannable) {
        Object[] objArr = new Object[]{spannable};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "136d4216d549f2897e3e0c0f2edcac23", 4611686018427387904L)) {
            return (Spannable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "136d4216d549f2897e3e0c0f2edcac23");
        }
        Spannable result = this.html ? convertHtmlToSpannable(spannable) : spannable;
        if (this.fakeBold) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            result.setSpan(new FakeBoldSpan(), 0, result.length(), 33);
        }
        // An indent of 0 or less adds nothing, even when the span object exists.
        if (this.indentSpan != null && this.indentSpan.getIndent() > 0) {
            SpannableStringBuilder builder;
            if (result instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) result;
            } else {
                builder = new SpannableStringBuilder();
                TextUtils.copySpansFrom(result, 0, result.length(), Object.class, builder, 0);
            }
            result = builder;
            // Placeholder character that carries the indent span
            builder.insert(0, " ");
            builder.setSpan(this.indentSpan, 0, 1, 33);
        }
        return result;
    }

    /**
     * Parses the plain characters of the input as HTML, dropping the tags from the text. The
     * input's own spans are copied first at their original offsets, limited to the new length, and
     * then the spans produced by parsing are copied, so the parsed styling sits on top.
     */
    private SpannableStringBuilder convertHtmlToSpannable(Spannable spannable) {
        Object[] objArr = new Object[]{spannable};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "368f79276aceb606295787eafe46432a", 4611686018427387904L)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "368f79276aceb606295787eafe46432a");
        }
        Spanned parseData = Html.fromHtml(spannable.toString());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(parseData.toString());
        TextUtils.copySpansFrom(spannable, 0, spannableStringBuilder.length(), Object.class, spannableStringBuilder, 0);
        TextUtils.copySpansFrom(parseData, 0, spannableStringBuilder.length(), Object.class, spannableStringBuilder, 0);
        return spannableStringBuilder;
    }

    /**
     * Width a default TextView gives the spannable when measured with unspecified specs (0, 0).
     * Only the text's own spans apply, not this node's paint or spacing settings.
     */
    private int measureTextWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "707ad50ef8d3698865136736cc159a39", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "707ad50ef8d3698865136736cc159a39")).intValue();
        }
        TextView textView = new TextView(getThemedContext().getApplicationContext());
        if (this.spannable == null) {
            return -1;
        }
        textView.setText(this.spannable);
        textView.measure(0, 0);
        return textView.getLayout().getWidth();
    }

    /**
     * Lays the spannable out in a fresh TextView fixed at the given width and returns its layout
     * so the measure function can compare heights. Returns null when there is no spannable.
     */
    private Layout measureLayoutForWidth(int width) {
        Object[] objArr = new Object[]{new Integer(width)};
        ChangeQuickRedirect changeQuickRedirect = RETTextViewShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0651071e87abb60804f2a923120f823f", 4611686018427387904L)) {
            return (Layout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0651071e87abb60804f2a923120f823f");
        }
        TextView textView = new TextView(getThemedContext().getApplicationContext());
        if (this.spannable == null) {
            return null;
        }
        textView.setWidth(width);
        textView.setText(this.spannable);
        // Both measure specs are 0, meaning UNSPECIFIED, so the width set above is what bounds the
        // wrapping.
        textView.measure(0, 0);
        return textView.getLayout();
    }
}
