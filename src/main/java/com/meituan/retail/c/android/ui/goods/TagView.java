/*
 * Draws a row of coloured tags, arrow-shaped or rectangular, each with white text centred inside.
 * setTags or setTagsWithMode filters the caller's list into the tags field. Every onDraw then
 * drops trailing tags, or shortens the last remaining one, until they fit the view width. It then
 * rebuilds the shared per-tag lists (edges, text widths, background paths) and paints from them.
 * Most methods first offer the call to PatchProxy, and when that dispatches it the method's own
 * body is skipped.
 */
package com.meituan.retail.c.android.ui.goods;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TagView extends View {

    /**
     * Hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mode values for setTagsWithMode: arrow mode gives wider default padding and pointed ends
     * that overlap the next tag, rect mode gives flat ends separated by 5 dp.
     */
    public static final int STYLE_ARROW = 1;
    public static final int STYLE_RECT = 2;
    /**
     * Defaults are in dp and are converted with DisplayUtils.dp2px where used; DEFAULT_HEIGHT is
     * the measured height unless the parent demands an exact one.
     */
    private static final int DEFAULT_TEXT_SIZE = 9;
    private static final float DEFAULT_HEIGHT = 16f;
    private static final int DEFAULT_GAP = 4;
    private static final int DEFAULT_SPACING_LARGE = 7;
    private static final int DEFAULT_SPACING_SMALL = 4;
    private static final int DEFAULT_MAX_COUNT = 2;

    private Paint paint;
    /**
     * Tags to draw after filtering; fitTagsToWidth removes items from it while drawing, and only
     * filterTags rebuilds it.
     */
    private List<StyleText> tags;
    private int textSize;
    private int gap;
    private int paddingLeft;
    private int paddingRight;
    private int baseline;
    private int strokeWidth;
    private int maxCount;

    /**
     * Parallel lists indexed like tags; rightEdges holds each tag's width rather than an absolute
     * coordinate, so a tag's real right edge is leftEdges plus rightEdges.
     */
    private List<Float> textWidths;
    private List<Path> paths;
    private List<Float> rightEdges;
    private List<Float> leftEdges;
    private int totalWidth;
    private int viewHeight;
    private int mode;
    /**
     * Shortened text for the single remaining tag, or null; onDraw resets it before each fit.
     */
    private String ellipsizedText;

    public TagView(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2beead4cc0f4bbc7da034cf8d935e9e6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2beead4cc0f4bbc7da034cf8d935e9e6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "40a5981f8cd31d83d2c51f3639c0a87a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "40a5981f8cd31d83d2c51f3639c0a87a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cc087c18534f9d46f08e11f2f41a7f4d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cc087c18534f9d46f08e11f2f41a7f4d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Set before readAttributes so arrow mode is the default when no attributes are given.
        mode = STYLE_ARROW;
        tags = new ArrayList<>();
        textWidths = new ArrayList<>();
        paths = new ArrayList<>();
        rightEdges = new ArrayList<>();
        leftEdges = new ArrayList<>();
        // readAttributes must run before initPaint because the paint takes its text size from it;
        // with null attrs, textSize, gap and maxCount stay 0.
        readAttributes(attrs);
        initPaint();
    }

    public void setTagsWithMode(int type, List<StyleText> styles) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), styles}, this, changeQuickRedirect, false, "a66e5012f2f190e19d1671998c8fa301", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), styles}, this, changeQuickRedirect, false, "a66e5012f2f190e19d1671998c8fa301", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
            return;
        }
        // mode is stored before filtering because filterTags derives the padding from it.
        mode = type;
        filterTags(styles, maxCount);
    }

    public void setTags(List<StyleText> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "bb61330fd29a161ed1bed97ed73b6902", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "bb61330fd29a161ed1bed97ed73b6902", new Class[]{List.class}, Void.TYPE);
        } else {
            setTagsWithMode(STYLE_ARROW, tags);
        }
    }

    public void filterTags(List<StyleText> tags, int maxCount) {
        if (PatchProxy.isSupport(new Object[]{tags, new Integer(maxCount)}, this, changeQuickRedirect, false, "e81e0ea0565fe40fdec204ddea759bff", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags, new Integer(maxCount)}, this, changeQuickRedirect, false, "e81e0ea0565fe40fdec204ddea759bff", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.tags.clear();
        // Padding is recomputed from mode here, replacing any padding read from XML attributes.
        paddingLeft = DisplayUtils.dp2px(getContext(), mode == STYLE_ARROW ? DEFAULT_SPACING_LARGE : DEFAULT_SPACING_SMALL);
        paddingRight = DisplayUtils.dp2px(getContext(), mode == STYLE_ARROW ? DEFAULT_SPACING_LARGE : DEFAULT_SPACING_SMALL);
        if (tags != null) {
            for (StyleText tag : tags) {
                // Keeps only tags with non-empty text and a type of 1, 2 or 3; a null element in
                // the list would throw here.
                if (!TextUtils.isEmpty(tag.text) && 1 <= tag.type && tag.type <= 3) {
                    this.tags.add(tag);
                }
            }
        }
        // Keeps the first maxCount survivors, e.g. four valid tags with maxCount 2 leave the first
        // two; with maxCount 0 none remain, so setMaxCount must be called first when the view was
        // built without XML attributes.
        if (this.tags.size() > maxCount) {
            this.tags = this.tags.subList(0, maxCount);
        }
    }

    /**
     * 标签总宽度超出容器时移除末尾标签；只剩一个标签时截断文字并加省略号
     */
    private void fitTagsToWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f44c9caf92dd95844a46094701b8d4ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f44c9caf92dd95844a46094701b8d4ac", new Class[0], Void.TYPE);
            return;
        }
        // Each tag counts its text plus both paddings; the arrow overlap and rect spacing used by
        // computeLayout are not included.
        float width = 0;
        for (StyleText tag : tags) {
            width += paint.measureText(tag.text) + paddingLeft + paddingRight;
        }

        if (getWidth() < width) {
            Logger.log("TagView", "容器宽度 " + getWidth() + "  小于 标签宽度 : " + width);
            int size = tags.size();
            // Drops the last tag and measures again by recursion until the rest fit or one tag is
            // left; removed tags stay gone on later draws until filterTags runs again.
            if (size > 1) {
                Logger.log("TagView", "移除标签： " + tags.get(size - 1).text);
                // 移除标签
                tags.remove(size - 1);
                fitTagsToWidth();
            } else {
                // Example: a 20-char text measuring 200 px with 14 px paddings gives width 228;
                // with "..." at 12 px, originTextWidth is 240; a 130 px view with 10 dp = 20 px
                // gives scale 110/240 ≈ 0.458, so 9 characters are kept plus "...".
                String text = tags.get(0).text;
                float originTextWidth = width + paint.measureText("...");
                float scale = 1f * (getWidth() - DisplayUtils.dp2px(getContext(), 10)) / originTextWidth;
                char[] texts = text.toCharArray();
                // The cast truncates towards zero; if the view is narrower than 10 dp the scale is
                // negative, no characters are copied and only "..." is shown.
                int index = (int) (texts.length * scale);
                StringBuilder builder = new StringBuilder();
                for (int idx = 0; idx < index; idx++) {
                    builder.append(texts[idx]);
                }
                builder.append("...");
                // The shortened text is kept apart from the caller's StyleText object, so a later
                // draw starts again from the full text.
                ellipsizedText = builder.toString();
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "6da18fb54dcca52befbaabc15bcd9aeb", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "6da18fb54dcca52befbaabc15bcd9aeb", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        if (attrs != null) {
            // The indices 0 to 5 read below are positions within R.styleable.TagView.
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TagView, 0, 0);
            mode = typedArray.getDimensionPixelSize(5, STYLE_ARROW);
            textSize = typedArray.getDimensionPixelSize(0, DisplayUtils.dp2px(getContext(), DEFAULT_TEXT_SIZE));
            gap = typedArray.getDimensionPixelOffset(1, DisplayUtils.dp2px(getContext(), DEFAULT_GAP));
            paddingLeft = typedArray.getDimensionPixelOffset(2, DisplayUtils.dp2px(getContext(), mode == STYLE_ARROW ? DEFAULT_SPACING_LARGE : DEFAULT_SPACING_SMALL));
            paddingRight = typedArray.getDimensionPixelOffset(3, DisplayUtils.dp2px(getContext(), mode == STYLE_ARROW ? DEFAULT_SPACING_LARGE : DEFAULT_SPACING_SMALL));
            maxCount = typedArray.getInt(4, DEFAULT_MAX_COUNT);
            // The TypedArray goes back to the framework here and must not be read afterwards.
            typedArray.recycle();
        }
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c6c911ab06152cc2c774b62756397b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c6c911ab06152cc2c774b62756397b7", new Class[0], Void.TYPE);
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // strokeWidth is also used by drawTags to shift text left in arrow mode.
        strokeWidth = DisplayUtils.dp2px(getContext(), 1);
        paint.setColor(-256);
        // This colour is only a starting value; drawTags sets a colour for each background and for
        // the text.
        paint.setTextSize(textSize);
        paint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1));
    }

    public void computeLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9000389249594798f9de77bc82fd3965", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9000389249594798f9de77bc82fd3965", new Class[0], Void.TYPE);
            return;
        }
        // The loops below only append, so clearing first keeps every list the same size as tags.
        clearLists();

        float lastEdge = 0;
        float offset = 0;
        for (int i = 0; i < tags.size(); i++) {
            // Each tag starts where the previous one ends, pulled back by gap in arrow mode; e.g.
            // gap 8 and a first tag 88 wide put the second at 80, or at 88 plus 5 dp in rect mode.
            if (i > 0) {
                //箭头样式时后一个tag与前一个tag的尖角重叠
                offset += lastEdge - (i > 0 ? (mode == STYLE_ARROW ? gap : 0) : 0);
            }
            // 矩形加间隔
            if (i != 0) {
                offset += (mode == STYLE_RECT ? DisplayUtils.dp2px(getContext(), 5) : 0);
            }
            leftEdges.add(offset);

            //左内边距+第i个tag文字部分的宽度
            float textSegmentEdge = paddingLeft + paint.measureText(textAt(i));
            //第i个tag的宽度
            lastEdge = textSegmentEdge + paddingRight;
            rightEdges.add(lastEdge);

            //第i个tag的文字的宽度
            float textWidth = paint.measureText(textAt(i));
            textWidths.add(textWidth);
        }

        // Left edge of the last tag plus its width; in the example, a second tag 70 wide gives 80
        // + 70 = 150.
        totalWidth = (int) (lastEdge + offset);

        // Uses the current height, so this needs a laid-out view; onDraw is where it is called.
        viewHeight = getHeight();
        for (int i = 0; i < tags.size(); i++) {
            //每循环一次 产生一个标签背景路径（箭头形或矩形）
            Path path = new Path();
            // Both shapes start with the left side from top to bottom; paint's default fill style
            // closes the path when drawn.
            path.moveTo(leftEdges.get(i), 0);
            path.lineTo(leftEdges.get(i), viewHeight);
            // Arrow ends go in by gap at top and bottom and meet at a point halfway down, which
            // covers the start of the next tag.
            if (mode == STYLE_ARROW) {
                path.lineTo(rightEdges.get(i) + leftEdges.get(i) - gap, viewHeight);
                path.lineTo(rightEdges.get(i) + leftEdges.get(i), viewHeight / 2);
                path.lineTo(rightEdges.get(i) + leftEdges.get(i) - gap, 0);
            } else {
                path.lineTo(rightEdges.get(i) + leftEdges.get(i), viewHeight);
                path.lineTo(rightEdges.get(i) + leftEdges.get(i), 0);
            }
            paths.add(path);
        }
        // Centres the text vertically: with height 32, top -20 and bottom 5, baseline = 16 + 10 -
        // 2.5 = 23.5, stored as 23.
        Paint.FontMetrics fm = paint.getFontMetrics();
        baseline = (int) (getHeight() / 2 - fm.top / 2 - fm.bottom / 2);
    }

    private void clearLists() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b808fe43ad8539812c3e1d2051cded2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b808fe43ad8539812c3e1d2051cded2", new Class[0], Void.TYPE);
            return;
        }
        textWidths.clear();
        paths.clear();
        rightEdges.clear();
        leftEdges.clear();
    }

    private String textAt(int i) {
        // Only index 0 can be shortened because fitTagsToWidth ellipsizes text only when a single
        // tag remains.
        return (i == 0 && ellipsizedText != null) ? ellipsizedText : tags.get(i).text;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2d08e767f1ff1680d2d8142597ec2724", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2d08e767f1ff1680d2d8142597ec2724", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Width always takes the size from the spec; height is 16 dp unless the parent gives an
        // exact height.
        setMeasuredDimension(resolveSpecSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
                resolveSpecSize(DisplayUtils.dp2px(getContext(), DEFAULT_HEIGHT), heightMeasureSpec));
    }

    public static int resolveSpecSize(int size, int measureSepc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size), new Integer(measureSepc)}, null, changeQuickRedirect, true, "0673d2d4290945b8b517cb4c21d0580f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(size), new Integer(measureSepc)}, null, changeQuickRedirect, true, "0673d2d4290945b8b517cb4c21d0580f", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }
        // EXACTLY takes the spec size; AT_MOST and UNSPECIFIED keep the requested size, even when
        // it exceeds an AT_MOST limit.
        int result = size;
        int specMode = MeasureSpec.getMode(measureSepc);
        int specSize = MeasureSpec.getSize(measureSepc);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "27890919da1103d57ec6eff037f1a016", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "27890919da1103d57ec6eff037f1a016", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);

        // Order matters: the fit reads getWidth and the full texts, the layout reads the fitted
        // tags and text, and drawing reads the layout; all of it is redone every frame.
        ellipsizedText = null;
        fitTagsToWidth();
        computeLayout();
        drawTags(canvas);
    }

    private void drawTags(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "90094fb816167ae51435a354d99b70e4", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "90094fb816167ae51435a354d99b70e4", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Nothing is drawn without tags or paths, so an empty list leaves the view blank.
        if (tags.size() == 0 || paths.size() == 0) return;
        // 倒着画
        for (int i = tags.size() - 1; i >= 0; i--) {
            //第i个tag的背景色
            paint.setColor(getResources().getColor(tags.get(i).getTagColor()));
            //画第i个tag的背景
            canvas.drawPath(paths.get(i), paint);
            // White is set after each background so the text contrasts with it, and the next loop
            // pass sets a new background colour.
            paint.setColor(Color.WHITE);
            //第i个tag的文字
            String text = textAt(i);
            //第i个tag起点加上左右留白的一半，使文字居中
            float textath = (rightEdges.get(i) - textWidths.get(i)) / 2 + leftEdges.get(i);
            //箭头样式时文字左移一个描边宽度
            canvas.drawText(text, (paddingLeft - paddingRight) / 2 + textath - (mode == STYLE_ARROW ? strokeWidth : 0), baseline, paint);
        }
    }
}
