/*
 * Draws a solid right triangle that covers half of the view's rectangle, with the right angle in
 * the corner chosen by direction. The constructor reads the color (default white) and the
 * direction (default bottom-left) from XML attributes. updatePath turns the direction and the
 * current size into path, and onDraw fills that path with paint. The path is rebuilt when layout
 * reports changed bounds and when setAngleDirection switches corners, so drawing always uses the
 * most recently built geometry.
 */
package com.meituan.retail.c.android.trade.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RightAngleView extends View {
    /**
     * Robust patch hook: each method first asks PatchProxy.isSupport whether a replacement is
     * registered; if one is, accessDispatch runs it and the code after the check is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Corner that holds the right angle; DIRECTION_NONE matches no case in updatePath, so the path
     * stays empty and nothing is drawn.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_TOP_LEFT = 1;
    public static final int DIRECTION_TOP_RIGHT = 2;
    public static final int DIRECTION_BOTTOM_LEFT = 3;
    public static final int DIRECTION_BOTTOM_RIGHT = 4;

    /**
     * Source retention means only lint checks callers of setAngleDirection. The int read from XML
     * in the constructor is not checked, and any value outside 0 to 4 falls through the switch and
     * leaves an empty path.
     */
    @IntDef({DIRECTION_NONE, DIRECTION_TOP_LEFT, DIRECTION_TOP_RIGHT, DIRECTION_BOTTOM_LEFT, DIRECTION_BOTTOM_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Direction {
    }

    private int direction;

    /**
     * Rebuilt in place by updatePath and reused by every onDraw, so drawing allocates no new
     * objects.
     */
    private Path path;
    private Paint paint;

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied and the values come
     * from attrs alone.
     */
    public RightAngleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "6d07d51621a546b91c165e5efc3dcb63", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "6d07d51621a546b91c165e5efc3dcb63", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public RightAngleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "cd19ebc0ebd9bc32b20dbce100036699", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "cd19ebc0ebd9bc32b20dbce100036699", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        direction = DIRECTION_NONE;
        path = new Path();
        paint = new Paint();
        // Attributes missing from XML fall back to Color.WHITE and DIRECTION_BOTTOM_LEFT. Both
        // values are copied into locals or fields before the TypedArray is recycled, and it must
        // not be read after recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TradeResources.styleable.RightAngleView);
        int color = typedArray.getColor(TradeResources.styleable.RightAngleView_color, Color.WHITE);
        direction = typedArray.getInt(TradeResources.styleable.RightAngleView_direction, DIRECTION_BOTTOM_LEFT);
        typedArray.recycle();
        paint.setColor(color);
        // FILL paints the interior. The three-point contour is never closed explicitly, but a fill
        // treats it as closed, so the third edge is still drawn.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, "f9394458b0034cf9410a3cadf997b019", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, quickRedirect, false, "f9394458b0034cf9410a3cadf997b019", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // The size is only known after layout. Rebuilding when the bounds change keeps the
        // vertices at the real width and height; for example, a 20×10 view with BOTTOM_LEFT gets
        // (0,0), (0,10) and (20,10).
        if (changed) {
            updatePath();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, "f7b93437cf3067d1427364a31e4d938f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, "f7b93437cf3067d1427364a31e4d938f", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            canvas.drawPath(path, paint);
        }
    }

    public void setAngleDirection(@RightAngleView.Direction int direction) {
        if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, quickRedirect, false, "a7d9a20287a25459e6eb0b5ee351eabe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, quickRedirect, false, "a7d9a20287a25459e6eb0b5ee351eabe", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.direction != direction) {
            this.direction = direction;
            updatePath();
            invalidate();
        }
    }

    private void updatePath() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d7d8bf7603d02073497aeba1c2291e1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d7d8bf7603d02073497aeba1c2291e1b", new Class[0], Void.TYPE);
            return;
        }
        // rewind drops the previous triangle but keeps the path's storage. Without it, each
        // rebuild would add another contour on top of the old one.
        path.rewind();
        switch (direction) {
            // Each case joins three of the view's four corners and leaves out the one opposite the
            // right angle. For TOP_RIGHT the missing corner is (0,h), so the triangle fills the
            // upper-right half.
            case DIRECTION_TOP_LEFT:
                path.moveTo(0, 0);
                path.lineTo(getWidth(), 0);
                path.lineTo(0, getHeight());
                break;
            case DIRECTION_TOP_RIGHT:
                path.moveTo(0, 0);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth(), getHeight());
                break;
            case DIRECTION_BOTTOM_LEFT:
                path.moveTo(0, 0);
                path.lineTo(0, getHeight());
                path.lineTo(getWidth(), getHeight());
                break;
            case DIRECTION_BOTTOM_RIGHT:
                path.moveTo(getWidth(), 0);
                path.lineTo(0, getHeight());
                path.lineTo(getWidth(), getHeight());
                break;
        }
    }
}
