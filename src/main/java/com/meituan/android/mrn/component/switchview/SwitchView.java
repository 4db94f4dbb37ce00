/*
 * A custom-drawn on/off toggle for React Native that reports each user toggle as a "topChange"
 * event carrying the new value. Touch input starts two animations: pressing animates pressProgress
 * and stretchFactor, which stretch the thumb and shrink a white mask over the track, and releasing
 * animates thumbPosition. When the thumb animation ends, setValue flips checked and snaps all
 * three progress fields to 0 or 1, then the event is sent. onDraw reads only these fields and the
 * colors, so every setter and animator step calls invalidate to redraw.
 */
package com.meituan.android.mrn.component.switchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchView extends View {
    /**
     * Read by the PatchProxy.isSupport guard at the top of every method here; when a guard reports
     * support, the method passes its arguments to PatchProxy.accessDispatch and returns that
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // region Values

    private boolean checked;
    /**
     * When true, onTouchEvent consumes nothing and setDisabled has faded the view to 30% alpha.
     */
    private boolean disabled;

    private int tintColor;
    private int onTintColor;
    private int thumbTintColor;

    /**
     * Runs from 0 (off) to 1 (on); it moves the thumb by up to 20 dp and blends the track from
     * tintColor to onTintColor.
     */
    private float thumbPosition;
    /**
     * Press animation progress; while unchecked it drives the mask scale in onDraw.
     */
    private float pressProgress;
    /**
     * Set equal to pressProgress on each press-animation frame; it widens the thumb toward its
     * free side.
     */
    private float stretchFactor;

    // Dimensions in px
    private int trackWidth;
    private int trackHeight;
    private int thumbMargin;
    private int thumbRadius;

    /**
     * At 0.5 dp this truncates to 0 px on screens with density below 2, which gives the stroke its
     * thinnest hairline width.
     */
    private int borderStrokeWidth;

    // Reusable helpers for rendering
    private Paint paint;
    private RectF rect;
    private Path path;

    // Current animators, so that we could ensure only one at a time.
    private ValueAnimator pressAnimator;
    private ValueAnimator thumbAnimator;

    // endregion

    // region View overrides

    public SwitchView(Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b680b9ec2bea5c070330b7ec11440c46", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b680b9ec2bea5c070330b7ec11440c46");
            return;
        }

        // Config & Initial state
        tintColor = Color.parseColor("#E5E5E5");
        onTintColor = Color.parseColor("#2A99F1");
        thumbTintColor = Color.parseColor("#FFFFFF");
        thumbPosition = 0;
        pressProgress = 0;
        stretchFactor = 0;

        // dpToPx truncates, so at density 2.0 the 13.5 dp radius becomes exactly 27 px, but at 1.5
        // it becomes 20 px (from 20.25).
        trackWidth = dpToPx(51f);
        trackHeight = dpToPx(31f);
        thumbMargin = dpToPx(2f);
        thumbRadius = dpToPx(13.5f);
        borderStrokeWidth = dpToPx(0.5f);

        paint = new Paint();
        rect = new RectF();
        // setShadowLayer, used in onDraw, draws shadows for shapes only on software canvases on
        // older Android versions, so the view is put on a software layer.
        path = new Path();

        // Enable soft shadows
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "4da8b9ddd5a239cf9513f137f30b36a6", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "4da8b9ddd5a239cf9513f137f30b36a6");
            return;
        }
        // Ignores the measure specs and always requests the fixed 51 x 31 dp track size.
        setMeasuredDimension(dpToPx(51f), dpToPx(31f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3001fa0a6767f01cb9035b0a59e6aa07", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3001fa0a6767f01cb9035b0a59e6aa07");
            return;
        }

        // One Paint object is shared by the track, mask, thumb and border, so it is reset before
        // each so no style or shadow carries over.
        paint.reset();
        paint.setAntiAlias(true);

        // Draw track (rounded-rect):
        paint.setColor(blendColor(tintColor, onTintColor, thumbPosition));

        rect.left = 0;
        rect.top = 0;
        rect.right = trackWidth;
        rect.bottom = trackHeight;
        // A 15.5 dp corner radius is half the 31 dp track height, giving a fully rounded pill.
        canvas.drawRoundRect(rect, dpToPx(15.5f), dpToPx(15.5f), paint);

        // Save for scale animation
        canvas.save();
        // Scales around a point two thirds across the track; at progress 1 the vertical factor is
        // 0 and the horizontal factor is 1/3, so the mask vanishes and the track color shows
        // fully.
        canvas.scale((1 - (checked ? thumbPosition : pressProgress) / 1.5f),
                (1 - (checked ? thumbPosition : pressProgress)), (trackWidth * 0.66f), (trackHeight * 0.5f));

        // Draw off-thumb mask:
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // Builds the white inner area: a right half-circle centered 35.5 dp across with radius
        // 13.5 dp, closed by straight edges back to x = 15.5 dp, inset by thumbMargin top and
        // bottom.
        path.reset();
        path.moveTo(dpToPx(15.5f), thumbMargin);
        path.lineTo(dpToPx(35.5f), thumbMargin);
        rect.left = dpToPx(22f);
        rect.top = thumbMargin;
        rect.right = dpToPx(49f);
        rect.bottom = dpToPx(29f);
        path.addArc(rect, -90, 180);
        path.lineTo(dpToPx(15.5f), dpToPx(29f));
        path.lineTo(dpToPx(15.5f), thumbMargin);
        path.close();

        canvas.drawPath(path, paint);
        canvas.restore();

        // Draw thumb:
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(thumbTintColor);
        paint.setStyle(Paint.Style.FILL);

        // The thumb spans 2 to 29 dp (27 dp, twice the 13.5 dp radius) when off and slides 20 dp
        // to 22 to 49 dp when on, leaving a 2 dp margin in the 51 dp track.
        float offset = thumbPosition * 20;
        // When checked, the left edge moves left by up to 6.75 dp as stretchFactor falls; for
        // example thumbPosition 1 and stretchFactor 0 give a left edge of 20 + 2 - 6.75 = 15.25
        // dp.
        rect.left = (dpToPx(offset + 2f - (this.checked ? thumbPosition * (1 - stretchFactor) * 13.5f / 2 : 0)));
        rect.top = thumbMargin;
        // When unchecked, the right edge extends by up to 6.75 dp; thumbPosition 0 with
        // stretchFactor 1 gives 29 + 6.75 = 35.75 dp.
        rect.right = dpToPx(offset + 29f + (this.checked ? 0 :
                (1 - thumbPosition) * stretchFactor * 13.5f / 2));
        rect.bottom = dpToPx(29f);
        // Shadow blur and vertical offset both equal thumbMargin, so it falls 2 dp below the
        // thumb.
        paint.setShadowLayer(thumbMargin, 0, thumbMargin, Color.parseColor("#4c000000"));

        canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);

        // Only an exactly white thumb gets the outline, drawn over the same rect and radius as the
        // fill.
        if (thumbTintColor == Color.parseColor("#FFFFFF")) {
            // White thumb -> draw border
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#E5E5E5"));
            paint.setStrokeWidth(borderStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "ccb058a3b17dc4472d0c08f553e7f5c0", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "ccb058a3b17dc4472d0c08f553e7f5c0");
        }
        // Returning false here means the view does not take the gesture, so no later MOVE or UP
        // reaches it.
        if (this.disabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press already animating is left to finish rather than restarted on a repeated
                // DOWN.
                if (pressAnimator == null || !pressAnimator.isRunning()) {
                    animatePress();
                }
                return true;
            }
            // Moves are ignored; toggling depends only on DOWN and UP, not on where the finger
            // travels.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP: {
                // While the thumb is still sliding, another release does not start a second
                // toggle.
                if (thumbAnimator == null || !thumbAnimator.isRunning()) {
                    animateThumb();
                }
                return true;
            }
        }
        // Actions other than DOWN and UP, such as cancel, go to the default View handling and
        // start no animation.
        return super.onTouchEvent(event);
    }

    // endregion

    // region Animations

    private void animateThumb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d47b07b5e4d3cabb3b1aa96e8c49932", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d47b07b5e4d3cabb3b1aa96e8c49932");
            return;
        }
        // Canceling first keeps only one thumb animator writing thumbPosition at a time.
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
        }

        // Starts from the current position rather than 0 or 1, so a toggle begun mid-slide
        // continues smoothly toward the opposite state.
        thumbAnimator = ValueAnimator.ofFloat(thumbPosition, checked ? 0.0f : 1.0f);
        thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "ad9892b471b0dcf27cdd69bbf105b67a", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "ad9892b471b0dcf27cdd69bbf105b67a");
                    return;
                }
                // Each frame stores the value and redraws; onDraw is the only consumer.
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        thumbAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "09cf34b538ed70c853d65c4570d44540", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "09cf34b538ed70c853d65c4570d44540");
                    return;
                }
                super.onAnimationEnd(animation);

                // Flipping checked before sending makes the event carry the new value; setValue
                // also snaps pressProgress and stretchFactor to match.
                setValue(!checked);
                sendChangeEvent();
            }
        });
        // 220 ms with deceleration; the press animation runs 215 ms so both settle at nearly the
        // same moment.
        thumbAnimator.setDuration(220);
        thumbAnimator.setInterpolator(new DecelerateInterpolator());
        thumbAnimator.start();
    }

    private void animatePress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3160ced76d12e7494a2659fd315ceebd", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3160ced76d12e7494a2659fd315ceebd");
            return;
        }
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }

        // An unchecked switch presses toward 1 and a checked one toward 0, matching the stretch
        // direction used for each state in onDraw.
        pressAnimator = ValueAnimator.ofFloat(pressProgress, checked ? 0.0f : 1.0f);

        pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "76d4a8631250379592e5612f463a1523", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "76d4a8631250379592e5612f463a1523");
                    return;
                }
                pressProgress = (Float) animation.getAnimatedValue();
                // Keeping stretchFactor equal to pressProgress lets one animator drive both the
                // mask scale and the thumb stretch.
                stretchFactor = pressProgress;
                invalidate();
            }
        });
        pressAnimator.setDuration(215);
        pressAnimator.setInterpolator(new DecelerateInterpolator());
        pressAnimator.start();
    }

    // endregion

    // region Utils

    private int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{dp}, this, changeQuickRedirect, false, "9932250e08dca3e5057b141326706841", 4611686018427387904L)){
            return (int) PatchProxy.accessDispatch(new Object[]{dp}, this, changeQuickRedirect, false, "9932250e08dca3e5057b141326706841");
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        // The float product is truncated toward zero, not rounded.
        return (int) (dp * density);
    }

    private int blendColor(int color1, int color2, float ratio) {
        if (PatchProxy.isSupport(new Object[]{color1, color2, ratio}, this, changeQuickRedirect, false, "7757dae4c5a00343049f6df3a6b7b2d5", 4611686018427387904L)){
            return (int) PatchProxy.accessDispatch(new Object[]{color1, color2, ratio}, this, changeQuickRedirect, false, "7757dae4c5a00343049f6df3a6b7b2d5");
        }
        // Extract each color:
        final int r1 = Color.red(color1);
        final int g1 = Color.green(color1);
        final int b1 = Color.blue(color1);

        final int r2 = Color.red(color2);
        final int g2 = Color.green(color2);
        final int b2 = Color.blue(color2);

        // Blend:
        int red = (int) (r1 + (r2 - r1) * ratio);
        int green = (int) (g1 + (g2 - g1) * ratio);
        // Color.rgb makes the result fully opaque, so any alpha in either input color is dropped.
        int blue = (int) (b1 + (b2 - b1) * ratio);

        // Return blended color
        return Color.rgb(red, green, blue);
    }

    private void sendChangeEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51117a68728108456d7973e324027ee8", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51117a68728108456d7973e324027ee8");
            return;
        }
        WritableMap event = Arguments.createMap();
        // Read after setValue in the thumb animator's end callback, so this is the post-toggle
        // state.
        event.putBoolean("value", checked);

        // Requires the view to be created with a ReactContext, otherwise this cast throws; the
        // event targets this view's id.
        ReactContext context = (ReactContext) getContext();
        context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topChange", event);
    }

    public void setValue(boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a4c4b3712cf447a2ad8fe1663ff7fdbb", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a4c4b3712cf447a2ad8fe1663ff7fdbb");
            return;
        }
        // Changes state immediately with no animation and sends no event, so setting a value from
        // outside does not echo back as a change.
        this.checked = value;

        // Update view
        thumbPosition = value ? 1 : 0;
        // Snapping press and stretch too keeps the next press animation starting from the resting
        // value for the new state.
        pressProgress = value ? 1 : 0;
        stretchFactor = value ? 1 : 0;
        invalidate();
    }

    public void setDisabled(boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59d44274120f6cc48cdabacfd387e1e9", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59d44274120f6cc48cdabacfd387e1e9");
            return;
        }
        // Only alpha and the touch check change; the drawing itself is unchanged when disabled.
        this.disabled = value;

        // Update view
        this.setAlpha(disabled ? 0.3f : 1);
    }

    public void setTintColor(Integer value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "3dc9d2c33d8e3e7a57a8fda8b1d5cfb9", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "3dc9d2c33d8e3e7a57a8fda8b1d5cfb9");
            return;
        }
        // A null color is ignored and the previous color stays; this also holds for the other two
        // color setters.
        if (value == null) return;
        this.tintColor = value;

        // Update view
        invalidate();
    }

    public void setOnTintColor(Integer value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "cc6b78f0ad7ecc7ff92cdbef3359a501", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "cc6b78f0ad7ecc7ff92cdbef3359a501");
            return;
        }
        if (value == null) return;
        this.onTintColor = value;

        // Update view
        invalidate();
    }

    public void setThumbTintColor(Integer value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "b8b05e2c1f1e6f7f132e54548a3e893a", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "b8b05e2c1f1e6f7f132e54548a3e893a");
            return;
        }
        if (value == null) return;
        this.thumbTintColor = value;

        // Update view
        invalidate();
    }
    // endregion
}
