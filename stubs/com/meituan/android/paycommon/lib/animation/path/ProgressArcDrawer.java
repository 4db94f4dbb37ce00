// Stand-in for the pay SDK's arc animation (com.meituan.android.paycommon.lib.animation.path): draws
// an arc of a circle path. Two key-frame tracks drive it over its duration: the spinner (b: arc
// lengths in degrees, a: the alpha fractions they're drawn at) and the sweep (b: start angles in
// degrees, a: the angles they're offset by). getAngle() gives the arc's length (-1: the whole circle).
package com.meituan.android.paycommon.lib.animation.path;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class ProgressArcDrawer {
    /** One key-frame track: int values (b) and float values (a), read at the animation's fraction. */
    public static class Track {
        private int[] ints = new int[]{0};
        private float[] floats = new float[]{1f};

        public void b(int... values) {
            if (values != null && values.length > 0) {
                ints = values.clone();
            }
        }

        public void a(float... values) {
            if (values != null && values.length > 0) {
                floats = values.clone();
            }
        }

        public int[] c() {
            return ints.clone();
        }

        float[] floats() {
            return floats.clone();
        }

        int intAt(float fraction) {
            return Math.round(at(fraction, toFloats(ints)));
        }

        float floatAt(float fraction) {
            return at(fraction, floats);
        }

        private static float[] toFloats(int[] v) {
            float[] f = new float[v.length];
            for (int i = 0; i < v.length; i++) {
                f[i] = v[i];
            }
            return f;
        }

        private static float at(float fraction, float[] v) {
            if (v.length == 1) {
                return v[0];
            }
            float pos = Math.max(0f, Math.min(1f, fraction)) * (v.length - 1);
            int i = Math.min((int) pos, v.length - 2);
            return v[i] + (v[i + 1] - v[i]) * (pos - i);
        }
    }

    private final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Track spinner = new Track();
    private final Track sweep = new Track();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ProgressArcDrawer(Path path) {
        this.path = path;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        setup();
    }

    /** Sets the paint and the tracks. */
    protected abstract void setup();

    /** The arc's length in degrees; -1 draws the whole circle. */
    public abstract int getAngle();

    public Paint getPaint() {
        return paint;
    }

    public Track getSpinner() {
        return spinner;
    }

    public Track getSweep() {
        return sweep;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setDuration(long millis) {
        animator.setDuration(millis);
    }

    public void start() {
        animator.start();
    }

    public float getFraction() {
        return animator.getAnimatedFraction();
    }

    public void draw(Canvas canvas) {
        RectF oval = new RectF();
        path.computeBounds(oval, true);
        float fraction = getFraction();
        int alpha = paint.getAlpha();
        paint.setAlpha(Math.round(alpha * Math.max(0f, Math.min(1f, spinner.floatAt(fraction)))));
        float start = sweep.intAt(fraction) + sweep.floatAt(fraction) - 90f;
        if (getAngle() < 0) {
            canvas.drawOval(oval, paint);
        } else {
            canvas.drawArc(oval, start, Math.min(getAngle(), spinner.intAt(fraction) == 0 ? getAngle() : spinner.intAt(fraction)), false, paint);
        }
        paint.setAlpha(alpha);
    }
}
