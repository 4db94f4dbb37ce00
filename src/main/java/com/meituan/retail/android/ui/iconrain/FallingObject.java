/*
 * One bitmap that falls down a parent area of a given size, built through Builder from the bitmap,
 * the parent size and a time. On construction it picks a random start x on the top edge, a
 * downward speed of parent height divided by time, and a small sideways drift. Each drawFrame call
 * moves it, draws it at its new place and reports whether it has left the parent, so the caller
 * can drop it. In every method, when PatchProxy supports a redirect for the call, the call is
 * dispatched there and the body below is skipped.
 */
package com.meituan.retail.android.ui.iconrain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class FallingObject {
    /**
     * Redirect handed to PatchProxy at the top of each method to decide whether the call is
     * dispatched instead of run here.
     */
    public static ChangeQuickRedirect quickRedirect;

    private Bitmap bitmap;
    private float parentWidth;
    private float parentHeight;
    private float objectWidth;
    private float objectHeight;
    /**
     * Vertical distance per unit of frame time, applied in move; always positive, because
     * safeRatio replaces any ratio that is zero, negative or not finite.
     */
    private float speedY;
    /**
     * Sideways pixels per frame, from -4 to 4, added without any frame-time scaling.
     */
    private float speedX;
    /**
     * Top-left corner where the bitmap is drawn; x starts inside the parent and y starts at 0.
     */
    private float presentX;
    private float presentY;
    /**
     * Copied from the builder and read only by toString.
     */
    private int time;
    private Random random;
    /**
     * Fallback vertical speed when parent height divided by time is not a positive finite number.
     */
    private static float defaultSpeed = 1;

    private FallingObject(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0dcdf4cd9160186566e4f6ed8378dad5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0dcdf4cd9160186566e4f6ed8378dad5");
            return;
        }
        // Seeded with the current time, so objects built in the same millisecond get the same
        // start x and the same drift.
        random = new Random(System.currentTimeMillis());
        // The steps below depend on each other: initSize needs the bitmap, initPosition needs both
        // sizes, and initSpeed reads presentX to pick the drift direction.
        bitmap = Builder.getBitmap(builder);
        initSize(builder);
        initPosition();
        initSpeed(builder);
    }

    @Override
    @NonNull
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2342c28121c7d8bdb0c9738fbfb07c88", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2342c28121c7d8bdb0c9738fbfb07c88");
        }
        // The bitmap is left out; only the geometry and motion values are printed.
        return "FallingObject{" +
                "parentWidth=" + parentWidth +
                ", parentHeight=" + parentHeight +
                ", objectWidth=" + objectWidth +
                ", objectHeight=" + objectHeight +
                ", speedY=" + speedY +
                ", speedX=" + speedX +
                ", presentX=" + presentX +
                ", presentY=" + presentY +
                ", time=" + time +
                '}';
    }

    private void initSize(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4a26b48a1d04e70b9fdb5c8357c4ae1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4a26b48a1d04e70b9fdb5c8357c4ae1");
            return;
        }
        parentWidth = Builder.getParentWidth(builder);
        parentHeight = Builder.getParentHeight(builder);
        // The object's size is the bitmap's own pixel size; no scaling is applied.
        objectWidth =  bitmap.getWidth();
        objectHeight = bitmap.getHeight();
    }

    private void initPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc05090022af16a205651287cd2850fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc05090022af16a205651287cd2850fb");
            return;
        }
        // x is a whole number in [0, parentWidth - objectWidth) after truncation to int, so the
        // bitmap starts fully inside; e.g. width 1080 and bitmap 80 give 0 to 999. The parent must
        // be wider than the bitmap by at least one whole pixel, otherwise nextInt throws
        // IllegalArgumentException.
        presentX = random.nextInt((int) (parentWidth - objectWidth));
        presentY = 0;
    }

    private void initSpeed(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "877f6bcd8682b15987b2724f55e233e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "877f6bcd8682b15987b2724f55e233e3");
            return;
        }
        time = Builder.getTime(builder);
        // E.g. parent height 1600 and time 8 give 200 per unit of frame time; a time of 0 divides
        // to Infinity, so speedY falls back to defaultSpeed 1.
        speedY = safeRatio(Builder.getParentHeight(builder), Builder.getTime(builder), defaultSpeed);
        // drift towards the wider side of the parent
        int orientation = (presentX >= parentWidth - presentX) ? -1 : 1;
        // nextInt(5) yields 0 to 4, so an object may get no drift and fall straight down.
        speedX = orientation * random.nextInt(5);
    }

    public boolean drawFrame(Canvas canvas, float frameTimeMillis) {
        Object[] objArr = {canvas, new Float(frameTimeMillis)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aecf1d85641d3c9975ddb36cf4c042c6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aecf1d85641d3c9975ddb36cf4c042c6")).booleanValue();
        }
        // Moving comes before drawing, so even the first drawn frame is already shifted by one
        // step.
        move(frameTimeMillis);
        canvas.drawBitmap(bitmap, presentX, presentY, null);
        // True once this frame's move has taken it out; that frame is still drawn, partly or fully
        // outside.
        return isOffScreen();
    }

    private void move(float frameTimeMillis) {
        Object[] objArr = {new Float(frameTimeMillis)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6b551ced9f4339c0d83c3acadd1c5668", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6b551ced9f4339c0d83c3acadd1c5668");
            return;
        }
        // x changes by a fixed step per call while y is scaled by frame time, so the sideways
        // drift depends on frame rate and the fall does not.
        presentX += speedX;
        presentY += speedY * frameTimeMillis;
    }

    private boolean isOffScreen() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "218aa84800ce0636b0dde67e5ca3bb27", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "218aa84800ce0636b0dde67e5ca3bb27")).booleanValue();
        }
        // The top edge is not checked, as y only grows; the right test uses the left edge, so the
        // bitmap must be wholly past the right side.
        return presentY > parentHeight
                || presentX < -objectWidth
                || presentX > parentWidth;
    }


    /**
     * A zero denominator gives Infinity or NaN. Infinity, NaN and any ratio of zero or below
     * become defaultValue.
     */
    private static float safeRatio(float numerator, float denominator, float defaultValue) {
        Object[] objArr = {new Float(numerator), new Float(denominator), new Float(defaultValue)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a8a6ed8c41696d5bcf7fa10b9dd42a3c", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a8a6ed8c41696d5bcf7fa10b9dd42a3c")).floatValue();
        }
        // E.g. 1600 / 8 gives 200; 1600 / 0 gives Infinity and 0 / 0 gives NaN, both replaced
        // below.
        float pixPerUnit = numerator / denominator;
        if (pixPerUnit <= 0 || Float.isInfinite(pixPerUnit) || Float.isNaN(pixPerUnit)) {
            return defaultValue;
        }
        return pixPerUnit;
    }

    /**
     * Collects the inputs for one FallingObject. Unset ints stay 0: a time of 0 gives the default
     * speed, while a width of 0 makes initPosition's nextInt bound negative and throw.
     */
    public static final class Builder {
        public static ChangeQuickRedirect quickRedirect;

        private Bitmap bitmap;
        private int parentWidth;
        private int parentHeight;
        private int time;

        /**
         * Static accessors through which the FallingObject constructor reads the builder's fields.
         */
        public static Bitmap getBitmap(Builder builder) {
            return builder.bitmap;
        }

        public static int getTime(Builder builder) {
            return builder.time;
        }

        public static int getParentHeight(Builder builder) {
            return builder.parentHeight;
        }

        public static int getParentWidth(Builder builder) {
            return builder.parentWidth;
        }

        /**
         * The bitmap must be non-null, as initSize reads its width and height.
         */
        public Builder(Bitmap bitmap) {
            Object[] objArr = {bitmap};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea56248377cc5070f5591abf09404932", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea56248377cc5070f5591abf09404932");
                return;
            }
            this.bitmap = bitmap;
        }

        public Builder setParentSize(int parentWidth, int parentHeight) {
            this.parentHeight = parentHeight;
            this.parentWidth = parentWidth;
            return this;
        }

        public Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public FallingObject build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5a29d30e131e96839007a3058e74176e", 4611686018427387904L)) {
                return (FallingObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5a29d30e131e96839007a3058e74176e");
            }
            // Each call makes a new object with its own random start, so one builder can produce
            // many falling copies.
            return new FallingObject(this);
        }
    }
}
