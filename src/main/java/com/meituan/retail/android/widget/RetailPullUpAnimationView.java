/*
 * Draws a stroked circular arc that grows clockwise from the top into a full ring, then shrinks as
 * its start runs round to meet its end at the top, repeating every 60 frames. onDraw turns the
 * current arcAngle into startAngle and sweepAngle, draws using a lazily built bounds rectangle and
 * paint, advances frameIndex, and posts this Runnable again 33 ms later. run only invalidates,
 * which leads to the next onDraw, so the loop continues only while the view is being drawn.
 * stopAnimation, or detaching from the window, removes the pending tick. Color and stroke width
 * come from XML attributes, with defaults.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPullUpAnimationView extends View implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once in init and copied into the paint on the first draw.
     */
    private int circleColor;
    private int startAngle;
    private int sweepAngle;
    /**
     * Eased progress through the cycle, from 0 up to 685. Up to 360 it is the arc's length; above
     * 360 it measures how much of the ring has already been erased.
     */
    private int arcAngle;
    /**
     * Position in the 60-frame cycle, from 0 to 59; advanceFrame derives arcAngle from it.
     */
    private int frameIndex;
    private RectF arcBounds;
    private Paint paint;
    /**
     * Stroke width in pixels once init has run; arcBounds is also inset by half of it.
     */
    private int strokeWidth;

    public RetailPullUpAnimationView(Context context) {
        super(context);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        // As in every method here, when PatchProxy.isSupport finds a redirect on
        // changeQuickRedirect, the call goes to accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9f3d4b95d2cff3622247ccd062998b50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9f3d4b95d2cff3622247ccd062998b50");
            return;
        }
        // Default stroke before init. The single-argument constructor has no attributes to read,
        // so init falls back to the defaults.
        this.strokeWidth = 2;
        init(context, null);
    }

    public RetailPullUpAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d189179f426addcabaa3dfef02a2f39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d189179f426addcabaa3dfef02a2f39");
            return;
        }
        this.strokeWidth = 2;
        init(context, attributeSet);
    }

    public RetailPullUpAnimationView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = new Object[]{context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "012c38c4833ef48c9e2db5365aad6994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "012c38c4833ef48c9e2db5365aad6994");
            return;
        }
        this.strokeWidth = 2;
        init(context, attributeSet);
    }

    @TargetApi(21)
    public RetailPullUpAnimationView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Object[] objArr = new Object[]{context, attributeSet, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1fd08d1b2b4b9870799de0487dc2d5b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1fd08d1b2b4b9870799de0487dc2d5b5");
            return;
        }
        this.strokeWidth = 2;
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff89257901a3d1acf27d6157ad13c19c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff89257901a3d1acf27d6157ad13c19c");
            return;
        }
        // Each attribute that the XML does not set falls back to the default passed to its getter.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ControlsResources.ControlsStyleable.maicai_controls_RetailPullUpAnimationView);
        if (obtainStyledAttributes != null) {
            this.circleColor = obtainStyledAttributes.getColor(ControlsResources.ControlsStyleable.maicai_controls_RetailPullUpAnimationView_maicai_controls_circle_color, ContextCompat.getColor(getContext(), ControlsResources.ColorResources.maicai_controls_RGB_8F5E3C));
            // getDimensionPixelOffset returns pixels, so a value set in XML is used as given. The
            // fallback 2 here is taken as 2 pixels, while the branch below converts the
            // constructor's 2 from dp.
            this.strokeWidth = obtainStyledAttributes.getDimensionPixelOffset(ControlsResources.ControlsStyleable.maicai_controls_RetailPullUpAnimationView_maicai_controls_stroke_width, 2);
            obtainStyledAttributes.recycle();
            return;
        }
        // Reached only when no TypedArray was returned: the default color is used and the stroke
        // width is converted from dp to pixels, so 2dp becomes 4px at a density of 2.
        this.circleColor = ContextCompat.getColor(getContext(), ControlsResources.ColorResources.maicai_controls_RGB_8F5E3C);
        this.strokeWidth = ScreenUtils.dpToPx(getContext(), (float) this.strokeWidth);
    }

    private void initArcBounds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac9d728c6e338910744cd25f2b78bc24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac9d728c6e338910744cd25f2b78bc24");
        } else if (this.arcBounds == null) {
            int i = this.strokeWidth / 2;
            float f = (float) i;
            this.arcBounds = new RectF(f, f, (float) (getWidth() - i), (float) (getHeight() - i));
        }
    }

    private Paint getPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d257be96a9d2d0d6cc2e26647bc6416b", 4611686018427387904L)) {
            return (Paint) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d257be96a9d2d0d6cc2e26647bc6416b");
        }
        // Built on first use with the stroke width and color from init. The STROKE style makes
        // drawArc draw a line along the circle rather than a filled shape.
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) this.strokeWidth);
            this.paint.setColor(this.circleColor);
        }
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = new Object[]{canvas};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60acf83df032444ec138e97e07f152e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60acf83df032444ec138e97e07f152e5");
            return;
        }
        super.onDraw(canvas);
        // The angles come from the arcAngle left by the previous frame, and advanceFrame runs
        // after drawing to prepare the next one, so the very first frame draws a zero sweep.
        initArcBounds();
        updateArcAngles();
        // Passing false for useCenter draws only the curve, with no lines to the center.
        canvas.drawArc(this.arcBounds, (float) this.startAngle, (float) this.sweepAngle, false, getPaint());
        advanceFrame();
        // Removing before posting keeps at most one tick pending, even when onDraw runs for other
        // reasons such as a layout pass; otherwise extra draws would stack ticks and speed up the
        // spin.
        removeCallbacks(this);
        // 33 ms per tick is about 30 frames per second, so one 60-frame cycle takes roughly 2 s.
        postDelayed(this, 33);
    }

    // Up to 360 the arc grows from the top; beyond that its start moves on while it shrinks.
    private void updateArcAngles() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82cec2ceb15802aba7229839862d759c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82cec2ceb15802aba7229839862d759c");
            return;
        }
        int i = this.arcAngle;
        if (i <= 360) {
            // Canvas angles start at 3 o'clock and run clockwise, so 270 is the top of the circle.
            this.startAngle = 270;
            this.sweepAngle = i;
            return;
        }
        // Above 360 the end of the arc stays at the top while its start moves round. For i = 405
        // the start is 315 and the sweep is 315, ending at 630, which is 270. For i = 685 the
        // start is 235 and the sweep is 35, again ending at 270.
        this.startAngle = (((i - 360) + 270) + 360) % 360;
        this.sweepAngle = 720 - i;
    }

    private void advanceFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f3afd146b8b2cf8e112567976c99c07d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f3afd146b8b2cf8e112567976c99c07d");
            return;
        }
        // Wraps after 59, so the cycle restarts at frame 0 with an empty arc. As a result arcAngle
        // tops out at 685, at frame 59, and never reaches 720.
        this.frameIndex = (this.frameIndex + 1) % 60;
        this.arcAngle = computeArcAngle(this.frameIndex);
    }

    public void stopAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b91a71aa3e069afc7ed941ccc5ccfea2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b91a71aa3e069afc7ed941ccc5ccfea2");
        } else {
            // Only removes the pending tick. Any later onDraw, from whatever invalidation, posts a
            // new tick and resumes the spin from where frameIndex stopped.
            removeCallbacks(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7bbf68e60a9ff4cf4f67b3f060c63f9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7bbf68e60a9ff4cf4f67b3f060c63f9e");
            return;
        }
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f367a58baa85519d5903e6190d074b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f367a58baa85519d5903e6190d074b4");
        } else {
            // Runs from the view's message queue. invalidate leads to onDraw, which posts this
            // Runnable again and closes the loop.
            invalidate();
        }
    }

    // Cubic ease-in over each 30-frame half of the cycle, giving 0..720 degrees.
    private int computeArcAngle(int i) {
        Object[] objArr = new Object[]{Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "efaf6fb1a03d8ba697b3940128bbb227", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "efaf6fb1a03d8ba697b3940128bbb227")).intValue();
        }
        // Frames 0 to 30 give 360 times (i/30) cubed, so i = 15 gives 45 and i = 30 gives 360.
        // Frames 31 to 59 add 360 to the same curve applied to i - 30, so i = 45 gives 405. The
        // int cast truncates, so i = 1 gives 0.
        if (i > 30) {
            float f = ((float) (i - 30)) / 30.0f;
            return ((int) (360.0f * f * f * f)) + 360;
        }
        float f2 = ((float) i) / 30.0f;
        return (int) (360.0f * f2 * f2 * f2);
    }
}
