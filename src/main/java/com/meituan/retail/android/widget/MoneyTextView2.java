/*
 * Draws a single-line price string in two sizes: a leading U+00A5 character at rmbSymbolSize, then
 * a gap of rmbDigitGap pixels, then the rest of the text at digitTextSize, all in fake bold. The
 * constructor reads the three sizes from the maicai_controls_MoneyTextView2 styleable, and onDraw
 * uses them in place of the normal text drawing. Text that is empty, not a plain String, or laid
 * out on more than one line falls back to the superclass drawing.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.retail.c.android.controls.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoneyTextView2 extends VerticalCenterTextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel gap after the symbol. It defaults to 4 when attributes are read, but stays at 0 when
     * the view is created without an AttributeSet.
     */
    private int rmbDigitGap;
    private int rmbSymbolSize;
    private int digitTextSize;

    public MoneyTextView2(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64027250942080b4627346567e37235f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64027250942080b4627346567e37235f");
        }
    }

    public MoneyTextView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b27ca41459417ab776a9f704be8e6f8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b27ca41459417ab776a9f704be8e6f8f");
        }
    }

    public MoneyTextView2(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Object[] objArr = {context, attributeSet, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f501b86659c343861e1b2a4105c93633", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f501b86659c343861e1b2a4105c93633");
            return;
        }
        // These defaults are raw pixels, not density-scaled. They apply when no attributes are
        // given or when an attribute is missing.
        this.rmbSymbolSize = 22;
        this.digitTextSize = 30;
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.maicai_controls_MoneyTextView2, i2, 0);
            this.rmbSymbolSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.maicai_controls_MoneyTextView2_maicai_controls_rmbSymbolSize, this.rmbSymbolSize);
            this.digitTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.maicai_controls_MoneyTextView2_maicai_controls_digitTextSize, this.digitTextSize);
            this.rmbDigitGap = obtainStyledAttributes.getDimensionPixelSize(R.styleable.maicai_controls_MoneyTextView2_maicai_controls_rmbDigitGap, 4);
            obtainStyledAttributes.recycle();
        }
        // getPaint returns the view's own paint, so fake bold also applies when the superclass
        // draws the text.
        TextPaint paint = getPaint();
        paint.setFakeBoldText(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i2;
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed43dcbd7c02f954f33ff9d75ee7981a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed43dcbd7c02f954f33ff9d75ee7981a");
            return;
        }
        CharSequence text = getText();
        // Spanned or other non-String text goes through the normal draw and keeps its own styling.
        if (TextUtils.isEmpty(text) || !(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        Layout layout = getLayout();
        // The custom path draws everything on one baseline, so wrapped text or a missing layout
        // goes to the superclass.
        if (layout == null || layout.getLineCount() > 1) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The superclass onDraw is skipped on this path, so the current text color is set on the
        // paint here.
        paint.setColor(getCurrentTextColor());
        // Baseline y is the top padding plus the first line's baseline, e.g. padding 6 and
        // baseline 28 give 34. Gravity is not applied to x, which starts at the left padding.
        int paddingTop = getPaddingTop() + layout.getLineBaseline(0);
        float paddingLeft = (float) getPaddingLeft();
        String str = (String) text;
        // A leading currency sign is drawn smaller, followed by a gap before the digits
        if (str.startsWith("\u00a5") || str.startsWith("\u00a5")) {
            paint.setTextSize((float) this.rmbSymbolSize);
            String substring = str.substring(0, 1);
            canvas.drawText(substring, paddingLeft, (float) paddingTop, paint);
            // Example: with rmbSymbolSize 22, a symbol 13 pixels wide, a gap of 4 and left padding
            // 0, the digits start at x = 17.
            paddingLeft += paint.measureText(substring) + ((float) this.rmbDigitGap);
            i2 = 1;
        } else {
            i2 = 0;
        }
        // These setTextSize calls change the view's own paint, which is left at digitTextSize
        // after drawing. i2 skips the symbol when one was drawn, so only the remaining characters
        // are drawn here.
        paint.setTextSize((float) this.digitTextSize);
        canvas.drawText(str.substring(i2), paddingLeft, (float) paddingTop, paint);
    }
}
