/*
 * Draws up to a fixed number of lines itself, breaking the text with its own Paint instead of the
 * normal text layout. computeLines fills a cache of cumulative break offsets and per-line x
 * positions. onDraw reads that cache to draw each line and can end the last line with an ellipsis.
 * The text watcher and the text-size setter drop the cache, so the next draw rebuilds it. The
 * cache can only be built once the view has a width.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WellChineseFormattedTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cumulative end offsets into the text: entry 0 stays 0 and entry n is where line n ends; null
     * means not yet computed, and trailing entries left at 0 mark lines that were never needed.
     */
    private int[] lineOffsets;
    /**
     * Despite the name, holds each line's starting x position as returned by getLineIndent.
     */
    private float[] lineWidths;
    private int lineCount;
    private float textSize;
    private int textColor;
    private float lineSpacingMultiplier = 1.3f;
    /**
     * Padding is read once in the constructor, so later padding changes are not picked up by the
     * line math.
     */
    private float paddingLeft;
    private float paddingRight;
    private float indent;
    private float trailingIndent;

    private Paint textPaint = new Paint();

    public WellChineseFormattedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs},
                this, changeQuickRedirect, false, "e98cba78b088622ba00b1afd15a774ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs},
                    this, changeQuickRedirect, false, "e98cba78b088622ba00b1afd15a774ac");
            return;
        }
        lineCount = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "lines", 2);//默认为两行

        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();
        paddingLeft = getTotalPaddingLeft();
        paddingRight = getTotalPaddingRight();

        indent = 0;
        trailingIndent = 0;

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);


        // Height fits lineCount lines at the spacing multiplier plus 10 px; for example, a 42 px
        // text size and 2 lines give 42 * 2 * 1.3 + 10 = 119.2, cast to 119.
        setHeight((int) ((int) textSize * lineCount * lineSpacingMultiplier + 10));

        // textWatcher is a field initialised before this constructor body runs, so it is already
        // non-null here.
        addTextChangedListener(textWatcher);
    }

    private void clearLayout() {
        lineOffsets = null;
        lineWidths = null;
    }

    /**
     * Dropping the cache after each text change makes the next onDraw rebuild the breaks for the
     * new text.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public ChangeQuickRedirect changeQuickRedirect;

        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "954d4831c41e183f6b86eb4a2941d173", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "954d4831c41e183f6b86eb4a2941d173");
                return;
            }
            clearLayout();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void computeLines() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "862c51da91d7ffdc080f2c53ee7f9416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "862c51da91d7ffdc080f2c53ee7f9416");
            return;
        }
        if (lineOffsets != null) {
            return;//如果不等于null，说明已经计算过了就不用再计算直接返回
        }

        String text = getText().toString();
        if (text.length() == 0 || text.trim().equals("")) {
            return;
        }
        if (lineCount <= 0) {
            return;
        }
        // getWidth() is 0 before layout, so early draws return here without caching anything, and
        // a later draw retries.
        float availableWidth = getWidth() - paddingLeft - paddingRight - indent - trailingIndent;
        if (availableWidth <= 0) {
            return;
        }

        if (textPaint.breakText(text, 0, text.length(), true, availableWidth, null) <= 0) {
            return;
        }
        lineOffsets = new int[lineCount + 1];
        lineWidths = new float[lineCount];
        for (int line = 1; line <= lineCount; line++) {
            int breaksAt = textPaint.breakText(text, 0, text.length(), true, availableWidth, null);
            if (breaksAt > text.length()) {
                breaksAt = text.length();
            }
            lineOffsets[line] = lineOffsets[line - 1] + breaksAt; //存起来，等待draw的时候调用;存的位置是截取的字串的下标位置
            lineWidths[line - 1] = getLineIndent(line, text);
            if (breaksAt != text.length()) {
                text = text.substring(breaksAt);
            } else {//当剩下的字串在这一行全部放下的时候，就不用再往下面走了
                return;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "1e88446519c0348e92bcae89cedf5abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "1e88446519c0348e92bcae89cedf5abd");
            return;
        }
        computeLines();
        // Without a cache nothing is drawn, not even by the superclass, since super.onDraw is
        // never called.
        if (lineOffsets == null) {
            return;
        }
        String text = this.getText().toString();
        /**
         * lineOffsets存放的都是一行文字在原字符串中开始和结束的位置。
         */

        //指向对应的行数
        int line = 1;
        int i = 0;
        while (i < lineOffsets.length - 1) {
            int startOfLine = lineOffsets[i];
            int endOfLine = lineOffsets[i + 1];

            if (i != 0 && (startOfLine == 0 || endOfLine == 0)) {//后面的行没有计算出来，不再绘制
                return;
            }

            //如果TextView存在Ellipsize，更改输出文字
            if (line == lineCount && endOfLine > 0 && getEllipsize() == TextUtils.TruncateAt.END) {
                // The ellipsis applies only when text remains past the last allowed line.
                if (endOfLine < text.length()) {
                    // Drops the line's last character to make room and draws the shortened copy
                    // from index 0; for start 5 and end 10 that is 4 characters plus "...", drawn
                    // over 0 to 7.
                    String v = text.substring(startOfLine, endOfLine - 1) + "...";
                    text = v;
                    endOfLine = v.length();
                    startOfLine = 0;
                }
            }
            /**
             *    canvas.drawText传入的是完整的text，然后后面的参数是按照text字符串的下标来的
             startOfLine是代表一行开始的位置，endOfLine是代表一行结束的位置，lineWidths是当该行是首行且以【开头的时候，开始的位置
             会有一定的偏移。所以就实现了每行的截取绘制。
             */
            canvas.drawText(text, startOfLine, endOfLine, lineWidths[i], line * textSize * lineSpacingMultiplier, textPaint);
            // line always equals i + 1, so line n sits on the baseline n * textSize *
            // lineSpacingMultiplier.
            line++;
            i++;
        }
    }

    private float getLineIndent(int line, String text) {
        if (PatchProxy.isSupport(new Object[]{line, text}, this, changeQuickRedirect, false, "966984dc0c379073366d96764c637e91", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[]{line, text}, this, changeQuickRedirect, false, "966984dc0c379073366d96764c637e91");
        }
        // A first line that opens with 【 is pulled left by a third of the text size; with
        // paddingLeft 20 and textSize 42 it starts at x = 6.
        boolean offset = line == 1 && !TextUtils.isEmpty(text) && "【".equals(text.substring(0, 1));
        if (offset) {
            return paddingLeft - textSize / 3;
        } else {
            return paddingLeft;
        }
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d070a50cc434f2d5f27a35540588e8e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d070a50cc434f2d5f27a35540588e8e9");
            return;

        }
        super.drawableStateChanged();
        // Picks the colour for the current drawable state, falling back to 0 when the colour list
        // has no match, then redraws because onDraw paints with textPaint rather than the
        // superclass paint.
        int color = getTextColors().getColorForState(getDrawableState(), 0);
        textPaint.setColor(color);
        this.invalidate();
    }

    public float getMYmLineSpacing() {
        return this.lineSpacingMultiplier;
    }

    public void setMYmLineSpacing(float value) {
        this.lineSpacingMultiplier = value;
    }


    public float getMYTextSize() {
        return textSize;
    }

    public void setMYTextSize(float value) {
        if (PatchProxy.isSupport(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "6070c4fa7f46de0ca8e763d93671a6cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "6070c4fa7f46de0ca8e763d93671a6cb");
            return;
        }
        this.textSize = value;
        textPaint.setTextSize(value);
        // New glyph widths change where lines break, so the cached layout is dropped for the next
        // draw.
        clearLayout();
    }


}
