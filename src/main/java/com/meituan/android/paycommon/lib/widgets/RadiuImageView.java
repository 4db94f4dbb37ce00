/*
 * Draws an image with corners rounded independently. The caller supplies the bitmap through
 * setSrcBitmap and the four radii through the setters. onLayout allocates a view-sized offscreen
 * buffer once. On each onDraw, when both bitmaps exist and are not recycled, the buffer is wiped,
 * clipped to a rounded rectangle built from the radii, filled with the scaled source and drawn
 * over whatever super.onDraw painted. The setters only store values and request no redraw, so a
 * change appears on the next draw.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Set the radius imageview to defined the radius for the imageview edges.
 */
public class RadiuImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private float radiusTopLeft = 0;
    private float radiusTopRight = 0;
    private float radiusBottomLeft = 0;
    private float radiusBottomRight = 0;

    /**
     * The eight values Path.addRoundRect expects: an x and a y radius for each corner, in the
     * order top-left, top-right, bottom-right, bottom-left.
     */
    float[] radii = new float[8];
    private RectF roundRect;
    private RectF maskBounds;
    private Bitmap srcBitmap;
    /**
     * Offscreen buffer with the view's size, where the rounded image is composed before being
     * drawn to the screen.
     */
    private Bitmap maskBuffer;
    private Path clipPath;
    /**
     * Draws into maskBuffer once onLayout has bound it to that buffer.
     */
    private Canvas maskCanvas;
    private Paint imagePaint;
    private Paint maskPaint;

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Initial the radius imageview edge paint color and path.
     */
    private void initPaints() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11320)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11320);
            return;
        }
        clipPath = new Path();
        roundRect = new RectF();
        maskCanvas = new Canvas();
        maskBounds = new RectF();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setStyle(Paint.Style.FILL);
        imagePaint.setStrokeWidth(1);
        imagePaint.setColor(Color.WHITE);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setStrokeWidth(1);
        maskPaint.setColor(getResources().getColor(R.color.paycommon__translucent));
        // With CLEAR the translucent colour never shows: filling with this paint erases the buffer
        // to fully transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Radii are in pixels; a value of 0 leaves that corner square.
     */
    public void setRadiuTopLeft(float radiuTopLeft) {
        this.radiusTopLeft = radiuTopLeft;
    }

    public void setRadiuTopRight(float radiuTopRight) {
        this.radiusTopRight = radiuTopRight;
    }

    public void setRadiuBottomLeft(float radiuBottomLeft) {
        this.radiusBottomLeft = radiuBottomLeft;
    }

    public void setRadiuBottomRight(float radiuBottomRight) {
        this.radiusBottomRight = radiuBottomRight;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 11321)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 11321);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout with a non-zero size allocates the buffer; it keeps that size if
        // the view is later resized.
        if (maskBuffer == null && getWidth() > 0 && getHeight() > 0) {
            maskBuffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(maskBuffer);
        }
    }

    protected void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11322)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 11322);
            return;
        }
        super.onDraw(canvas);
        // Until setSrcBitmap is called, or while either bitmap is recycled, only the normal
        // ImageView drawing shows.
        if (hasBitmaps()) {
            // Fill the corner radii, two values for each corner.
            roundRect.set(0, 0, getWidth(), getHeight());
            maskBounds.set(0, 0, getWidth(), getHeight());
            // For example, top radii of 8 and bottom radii of 0 give [8,8,8,8,0,0,0,0], rounding
            // only the top edge.
            radii[0] = radiusTopLeft;
            radii[1] = radiusTopLeft;
            radii[2] = radiusTopRight;
            radii[3] = radiusTopRight;
            radii[4] = radiusBottomRight;
            radii[5] = radiusBottomRight;
            radii[6] = radiusBottomLeft;
            radii[7] = radiusBottomLeft;
            clipPath.reset();
            // The clip path for the round rectangle
            clipPath.addRoundRect(roundRect, radii, Path.Direction.CCW);
            // Clear the buffer first
            maskCanvas.drawRect(maskBounds, maskPaint);
            // save and restore bracket the clip, so the next frame's clear covers the whole buffer
            // again.
            maskCanvas.save();
            // Clip the mask canvas to the round rectangle.
            maskCanvas.clipPath(clipPath, Region.Op.REPLACE);
            // Draw the src bitmap into the mask buffer.
            maskCanvas.drawBitmap(srcBitmap, null, roundRect, imagePaint);
            // Passing null as the source rectangle scales the whole source bitmap into roundRect,
            // ignoring the ImageView's scaleType.
            maskCanvas.restore();
            // Draw the mask bitmap on the canvas
            canvas.drawBitmap(maskBuffer, 0, 0, imagePaint);
        }
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    private boolean hasBitmaps() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11323)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11323)).booleanValue();
        }
        // Both bitmaps must be present and not recycled, because drawing a recycled bitmap throws.
        return maskBuffer != null && !maskBuffer.isRecycled()
                && srcBitmap != null && !srcBitmap.isRecycled();
    }

}
