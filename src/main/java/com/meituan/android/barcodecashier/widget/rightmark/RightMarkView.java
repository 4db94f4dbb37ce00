/*
 * Draws a check mark as two stroked lines: one from the left edge at mid-height down to the bottom
 * centre, and one from there up to the top-right corner. When inflated from XML, the stroke width
 * and color come from the right_mark_view attributes. initAttributes must run before initPaint,
 * because initPaint copies those fields into the Paint. The one-argument constructor skips
 * attributes, so its stroke width stays 0, which Android draws as a hairline. setRightMarkColor
 * recolors the Paint directly and redraws.
 */
package com.meituan.android.barcodecashier.widget.rightmark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightMarkView extends View {
    // ChangeQuickRedirect 用于热修复
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 means unset, and initPaint then substitutes the barcode__conch_bg resource color. An
     * explicit transparent black (0) is replaced the same way.
     */
    private int color;
    /**
     * Stroke width in pixels.
     */
    private int lineWidth;
    /**
     * Built in initPaint and used by onDraw and setRightMarkColor, so both rely on a constructor
     * having run initPaint.
     */
    private Paint paint;

    private void initPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3169bb9bbd2595a99d7a18131fb6e660", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3169bb9bbd2595a99d7a18131fb6e660");
            return;
        }
        this.paint = new Paint();
        if (this.color == 0) {
            this.color = getResources().getColor(ResourceIds.BarcodeColor.barcode__conch_bg);
        }
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(this.lineWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        Object[] objArr = { context, attrs };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06d32269228d1b36ca523b60c0978631", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06d32269228d1b36ca523b60c0978631");
            return;
        }
        // The TypedArray must be recycled once read, which happens after both values are taken.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.styleable.right_mark_view);
        try {
            // getDimensionPixelSize throws UnsupportedOperationException when the attribute holds
            // a non-dimension value. The catch then falls back to the same 5 px default.
            this.lineWidth = attributes.getDimensionPixelSize(ResourceIds.styleable.right_mark_view_line_size, 5);
        } catch (UnsupportedOperationException e) {
            this.lineWidth = 5;
        }
        // A default of 0 sends initPaint to the resource color fallback.
        this.color = attributes.getColor(ResourceIds.styleable.right_mark_view_right_color, 0);
        attributes.recycle();
    }

    public RightMarkView(Context context) {
        super(context);
        Object[] objArr = { context };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c4c9988da7db3f3c0a67a4a27326a27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c4c9988da7db3f3c0a67a4a27326a27");
        } else {
            // No AttributeSet here, so lineWidth keeps 0 and the color comes from the resource.
            initPaint();
        }
    }

    public RightMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = { context, attrs };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53bf86792b425680baf0f5d1760bd83b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53bf86792b425680baf0f5d1760bd83b");
            return;
        }
        // Attributes first, so initPaint sees the configured width and color.
        initAttributes(context, attrs);
        initPaint();
    }

    public RightMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = { context, attrs, new Integer(defStyleAttr) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef9fcc1b78e65fec5b661fc5a596a6f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef9fcc1b78e65fec5b661fc5a596a6f2");
            return;
        }
        // defStyleAttr reaches only super. initAttributes reads just attrs, so style defaults for
        // width and color are not picked up.
        initAttributes(context, attrs);
        initPaint();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = { canvas };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1252d7ff8592829fd4b7455e3011e86e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1252d7ff8592829fd4b7455e3011e86e");
            return;
        }
        super.onDraw(canvas);
        // Worked example: a 40x30 view draws from (0,15) to (20,30), then from (20,30) to (40,0).
        float startY = getHeight() / 2.0f;
        float firstX = getWidth() / 2.0f;
        float secondY = getHeight();
        float endX = getWidth();
        canvas.drawLine(0.0f, startY, firstX, secondY, this.paint);
        canvas.drawLine(firstX, secondY, endX, 0.0f, this.paint);
    }

    public void setRightMarkColor(int barcodeMarkColor) {
        Object[] objArr = { new Integer(barcodeMarkColor) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc8bb6e2799e84b1c9febbdd624af27c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc8bb6e2799e84b1c9febbdd624af27c");
            return;
        }
        // Only the Paint changes; the color field keeps its earlier value. invalidate schedules
        // the redraw with the new color.
        this.paint.setColor(barcodeMarkColor);
        invalidate();
    }
}
