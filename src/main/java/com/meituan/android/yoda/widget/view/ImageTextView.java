/*
 * Draws one line of text with a bitmap icon inserted at a chosen character index, with the whole
 * line centred in the view. setIconText first sets the text through the overridden setText, whose
 * splitText call cuts fullText into leadingText and trailingText. It then calls setIcon, which
 * stores the bitmap, re-splits the text at the new index and requests layout. onMeasure sizes the
 * content as the text width plus a square icon as tall as the text. onDraw moves x from the
 * centred start across the leading text, then the icon, then the trailing text, using a TextPaint
 * built once at construction.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.util.BaselineTextDrawer;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageTextView extends BaseTextView {
    public static ChangeQuickRedirect patchRedirect;
    private Bitmap icon;
    private Rect iconSrcRect;
    private RectF iconDstRect;
    private Rect textBounds;
    private int iconPadding;
    private String leadingText;
    private String trailingText;
    private String fullText;
    /**
     * Both values are set by onMeasure and read by onDraw, and both include a 4 px margin.
     * contentHeight is also the side of the icon square.
     */
    private int contentHeight;
    private int contentWidth;
    private BaselineTextDrawer textRenderer;
    private TextPaint textPaint;
    /**
     * Character position of the icon. leadingText holds fullText before this index, and
     * trailingText holds the rest.
     */
    private int splitIndex;

    public ImageTextView(Context context) {
        this(context, null, 0);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "08069f6e961f8bbb7ae2b87a6f5d15fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "08069f6e961f8bbb7ae2b87a6f5d15fa");
        }
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "909ec610c04deb614d631f6be6e7abba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "909ec610c04deb614d631f6be6e7abba");
        }
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1a15062e2d66af9a7a3b605699bfff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1a15062e2d66af9a7a3b605699bfff0");
            return;
        }
        this.textBounds = new Rect();
        this.iconSrcRect = new Rect();
        this.iconDstRect = new RectF();
        this.splitIndex = 0;
        this.iconPadding = 0;
        initText();
    }

    private void initText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "96830242948a67eb29cb08e2e4bb5145", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "96830242948a67eb29cb08e2e4bb5145");
            return;
        }
        // Until a split happens, the whole string is trailingText and leadingText stays null.
        // onDraw treats null as empty, so all the text draws after the icon position.
        this.fullText = getText().toString();
        this.trailingText = this.fullText;
        initPaint();
    }

    /**
     * index is the icon's character position, and iconPadding is the gap in pixels on each side of
     * the icon.
     */
    public void setIconText(String text, Bitmap bitmap, int index, @IntRange(from = 0) int iconPadding) {
        Object[] objArr = {text, bitmap, Integer.valueOf(index), Integer.valueOf(iconPadding)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0cad0f4f260a16e615856869b3cf8131", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0cad0f4f260a16e615856869b3cf8131");
            return;
        }
        // setText splits the text at the old index first, and setIcon then re-splits it at the new
        // one. requestLayout is needed because the measured width depends on the text, the icon
        // and the padding.
        setText(text);
        setIcon(bitmap, index, iconPadding);
        requestLayout();
    }

    private void setIcon(Bitmap icon, int splitIndex, @IntRange(from = 0) int iconPadding) {
        Object[] objArr = {icon, Integer.valueOf(splitIndex), Integer.valueOf(iconPadding)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3507e370357c87b89da581ab89c543f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3507e370357c87b89da581ab89c543f8");
        } else if (icon != null) {
            this.icon = icon;
            this.iconPadding = iconPadding;
            this.iconSrcRect.set(0, 0, icon.getWidth(), icon.getHeight());
            splitText(getText().toString(), splitIndex);
        } else {
            this.icon = null;
            this.iconSrcRect.set(0, 0, 0, 0);
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25813905040dc8916f078923afe30b5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25813905040dc8916f078923afe30b5c");
            return;
        }
        // Height is measured from a fixed string resource rather than from the displayed text, so
        // it does not vary with the characters shown.
        this.contentHeight = KeyboardUtils.measureTextHeight(this.textPaint, DimenUtils.getString(YodaResources.YodaStringRes.yoda_verify_common_text1), this.textBounds);
        this.contentWidth = 0;
        if (this.fullText != null) {
            this.contentWidth = (int) (this.contentWidth + this.textPaint.measureText(this.fullText));
        }
        if (this.icon != null) {
            // The icon counts as a square whose side equals the text height, plus padding on both
            // sides. For example, text 100 px wide and 20 px tall with padding 5 gives 100 + 20 +
            // 10 = 130, which becomes 134 after the margin below, with a height of 24.
            this.contentWidth += this.contentHeight + (this.iconPadding * 2);
        }
        this.contentHeight += 4;
        this.contentWidth += 4;
        int widthModel = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. In both modes the content
        // size is used, even when it exceeds an AT_MOST limit; EXACTLY uses the spec size.
        setMeasuredDimension(widthModel == Integer.MIN_VALUE || widthModel == 0 ? this.contentWidth : widthSize, heightModel == Integer.MIN_VALUE || heightModel == 0 ? this.contentHeight : heightSize);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9714b05ca31d98800f511bf8b392731b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9714b05ca31d98800f511bf8b392731b");
            return;
        }
        if (this.textRenderer == null) {
            // The renderer is created on the first draw, using half of that draw's height, and
            // then kept. Later height changes therefore do not move its vertical position.
            this.textRenderer = new BaselineTextDrawer(this.textPaint, ((float) getHeight()) / 2.0f, false);
        }
        // The start x centres the content. A width of 200 with contentWidth 134 gives (200 - 134)
        // >> 1 = 33. Content wider than the view gives a negative start.
        float x = (float) (getWidth() - this.contentWidth >> 1);
        if (!TextUtils.isEmpty(this.leadingText)) {
            this.textRenderer.drawText(this.leadingText, x, canvas);
            x += this.textPaint.measureText(this.leadingText);
        }
        if (this.icon != null) {
            float left = ((float) this.iconPadding) + x;
            // The icon square is centred vertically. For example, a height of 40 with
            // contentHeight 24 gives top 8 and bottom 32. x then advances past the icon and its
            // right padding.
            this.iconDstRect.set(left, (float) (getHeight() - this.contentHeight >> 1), this.contentHeight + left, (float) (getHeight() + this.contentHeight >> 1));
            canvas.drawBitmap(this.icon, this.iconSrcRect, this.iconDstRect, null);
            x = left + ((float) (this.contentHeight + this.iconPadding));
        }
        if (!TextUtils.isEmpty(this.trailingText)) {
            this.textRenderer.drawText(this.trailingText, x, canvas);
        }
    }

    private void initPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3a046f0d5523792626d71348e064ca0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3a046f0d5523792626d71348e064ca0");
        } else if (this.textPaint == null) {
            this.textPaint = new TextPaint();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.textPaint.setColor(-16777216);
            this.textPaint.setDither(true);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setTextSize(getTextSize());
        }
    }

    private void splitText(String text, int splitIndex) {
        Object[] objArr = {text, Integer.valueOf(splitIndex)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f6222efe2fabe11239f12c78d6b3225", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f6222efe2fabe11239f12c78d6b3225");
            return;
        }
        if (text == null) {
            text = "";
        }
        String text2 = text;
        // The text is re-split only when there is no stored text yet, or when the text or the
        // index has changed. Repeated identical calls leave both halves as they are.
        if (this.fullText == null || splitIndex != this.splitIndex || !text2.equals(this.fullText)) {
            this.splitIndex = splitIndex;
            this.fullText = text2;
            // An index past the end is clamped to the length. For example, "abcdef" at 4 gives
            // "abcd" and "ef", while at 9 it gives "abcdef" and an empty string.
            int idx = this.splitIndex > this.fullText.length() ? this.fullText.length() : this.splitIndex;
            this.leadingText = this.fullText.substring(0, idx);
            this.trailingText = this.fullText.substring(idx, this.fullText.length());
        }
    }

    @Override // android.widget.TextView
    public void setText(CharSequence text, TextView.BufferType type) {
        Object[] objArr = {text, type};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fac229f66ed3421f772466e178542903", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fac229f66ed3421f772466e178542903");
            return;
        }
        super.setText(text, type);
        String str = "";
        if (text != null) {
            str = text.toString();
        }
        // The new text is split at the current index, so the icon keeps its character position
        // when only the text changes.
        splitText(str, this.splitIndex);
    }
}
