package com.meituan.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The side index of the country code list: draws one letter per section from top to bottom and
 * tells the listener which section a touch is on.
 */
public class QuickAlphabeticBar extends View {

    public interface OnLetterChangedListener {
        void scrollToSection(int section);

        /** The bar's letters were replaced. */
        void onReload();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] alphas;
    private OnLetterChangedListener listener;
    private int touchedSection = -1;

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letters' colour and size (in scaled pixels). */
    public void setLetterStyle(int color, int textSizeSp) {
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setAlphas(String[] alphas) {
        this.alphas = alphas;
        touchedSection = -1;
        if (listener != null) {
            listener.onReload();
        }
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphas == null || alphas.length == 0) {
            return;
        }
        float cell = (float) getHeight() / alphas.length;
        for (int i = 0; i < alphas.length; i++) {
            canvas.drawText(alphas[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alphas == null || alphas.length == 0 || getHeight() <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedSection = -1;
            return true;
        }
        int section = (int) (event.getY() / getHeight() * alphas.length);
        section = Math.max(0, Math.min(alphas.length - 1, section));
        if (section != touchedSection) {
            touchedSection = section;
            if (listener != null) {
                listener.scrollToSection(section);
            }
        }
        return true;
    }
}
