/*
 * Draws a colored diagonal ribbon across the top-left corner of a square view, with a text label
 * rotated -45 degrees along it. The constructor reads the label, colors and text size from XML
 * attributes. onMeasure forces a square of the smaller offered side, and onDraw derives every
 * coordinate from the current height, so the ribbon scales with the view. setText swaps the label
 * and redraws; a null or empty label draws nothing. Each method first asks PatchProxy whether
 * changeQuickRedirect supplies a replacement and, if so, runs that instead of its own body.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.resources.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SuperscriptView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint textPaint;
    private Paint bgPaint;
    private Path cornerPath;

    private int textColor;
    private int bgColor;
    private float textSize;
    private String text;

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2064f6416fd9abff15903ea87a234d4b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2064f6416fd9abff15903ea87a234d4b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cornerPath = new Path();

            // The TypedArray must be recycled once read; missing attributes fall back to the given
            // defaults, except the label, which stays null and keeps onDraw from drawing.
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.wallet__SuperscriptView);
            text = ta.getString(ResourceIds.Styleable.wallet__SuperscriptView_wallet_text);
            textColor = ta.getColor(ResourceIds.Styleable.wallet__SuperscriptView_wallet_text_color, Color.parseColor("#FFFFFF"));
            bgColor = ta.getColor(ResourceIds.Styleable.wallet__SuperscriptView_wallet_bg_color, Color.parseColor("#F84048"));
            // Default size is 9sp in whole pixels, e.g. scaledDensity 3 gives (int)(27 + 0.5) =
            // 27.
            textSize = ta.getDimension(ResourceIds.Styleable.wallet__SuperscriptView_wallet_text_size, spToPx(9f));
            ta.recycle();

            // Centered alignment makes the x passed to drawText the middle of the label, which
            // onDraw places at the view center.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public SuperscriptView(Context context) {
        // Delegates to the two-argument constructor, so attributes resolve to their defaults
        // before the redirect check here runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d9fc5e67a7aedaa2ca9d201ad5ae8d12", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d9fc5e67a7aedaa2ca9d201ad5ae8d12", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "df19e803fd9a43e02c950b03508b553e", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "df19e803fd9a43e02c950b03508b553e", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        bgPaint.setColor(bgColor);

        // The path is reused across draws, so it is reset to stop earlier outlines from
        // accumulating.
        cornerPath.reset();
        float radius = getHeight() / 2.0f; // 圆角的半径
        // With height h and r = h/2 the outline runs (0,r), (0,h), (h,0), (r,0): a band between
        // the diagonals x+y=r and x+y=h, e.g. h=40 gives corners (0,20), (0,40), (40,0), (20,0).
        cornerPath.moveTo(0, radius);
        cornerPath.lineTo(0, radius * 2);
        cornerPath.lineTo(radius * 2, 0);
        cornerPath.lineTo(radius, 0);
        cornerPath.close();

        canvas.drawPath(cornerPath, bgPaint);
        // Save and restore bracket the rotation so only the label is drawn rotated about (r, r), a
        // point on the band's outer edge.
        canvas.save();
        canvas.rotate(-45, radius, radius);
        // 旋转后文字的偏移，额外上移1.5sp
        float offset = (((float) Math.sqrt(Math.pow(radius * 2, 2) / 2)) / 2
                - (textPaint.descent() - textPaint.ascent())) / 2 + spToPx(1.5f);
        // The offset centers the text height within the band's perpendicular width r/√2, plus
        // 1.5sp; for h=40 and a 12px text height at scaledDensity 2 it is (14.14 - 12)/2 + 3 ≈
        // 4.07, so the baseline sits about 4px inside the outer edge.
        canvas.drawText(text, radius, radius - offset, textPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "1c65686d297a5b9076bdfb69646ce0a6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "1c65686d297a5b9076bdfb69646ce0a6", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Both spec sizes are taken whatever their mode, so offered 60 by 40 measures 40 by
            // 40; the ribbon geometry relies on width and height being equal.
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(size, size);
        }
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "69efa1d1fa8a6665a51fb2a419c237ce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "69efa1d1fa8a6665a51fb2a419c237ce", new Class[]{String.class}, Void.TYPE);
        } else {
            // Only invalidate is needed because the measured size does not depend on the label;
            // null or empty hides the ribbon.
            this.text = text;
            invalidate();
        }
    }

    /**
     * dp转px
     */
    private int dipToPx(float dpVal) {
        if (PatchProxy.isSupport(new Object[]{new Float(dpVal)}, this, changeQuickRedirect, false, "2295c10d5096df1ee985ae1520401aa9", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dpVal)}, this, changeQuickRedirect, false, "2295c10d5096df1ee985ae1520401aa9", new Class[]{Float.TYPE}, Integer.TYPE)).intValue();
        }
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 1.5dp at
        // density 1.5 gives (int)(2.25 + 0.5) = 2.
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px
     */
    private int spToPx(float spVal) {
        if (PatchProxy.isSupport(new Object[]{new Float(spVal)}, this, changeQuickRedirect, false, "250e737f9a0daf8e9b5e46f6de3e9256", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(spVal)}, this, changeQuickRedirect, false, "250e737f9a0daf8e9b5e46f6de3e9256", new Class[]{Float.TYPE}, Integer.TYPE)).intValue();
        }
        // Same rounding as dipToPx but scaled by scaledDensity, so the result follows the user's
        // font size setting.
        return (int) (spVal * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
