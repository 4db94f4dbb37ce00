/*
 * Records a single finger stroke. A DOWN clears earlier input and starts a path, and each MOVE
 * extends it with midpoint-smoothed quadratic curves painted into an offscreen cacheBitmap. An UP
 * stores the path as the only PathStroke. Every handled event also appends a MotionPoint with view
 * coordinates, pressure and milliseconds since initTime, then passes the masked action to the
 * TouchListener. onDraw copies the cache to the screen and layers two self-timed effects kept
 * alive by repeated invalidate calls: a 600ms sideways shake after startAnimation, and a 500ms
 * expanding, colour-shifting circle at each DOWN and UP point. setInitTime should precede touches,
 * and release empties the recorded data and disables touch.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import com.meituan.android.yoda.YodaResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TouchView extends BaseImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When false, onTouchEvent returns false at once, so nothing is recorded or drawn; release
     * sets it false.
     */
    private boolean touchable = true;
    /**
     * Live pen; its colour, width and alpha apply to later MOVE drawing and are copied into each
     * committed stroke.
     */
    private Paint strokePaint;

    /**
     * Offscreen ARGB_8888 image holding the drawn stroke, created at the view's size on the first
     * MOVE and reused after that.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Path currentPath;
    /**
     * Previous touch position, used as the control point for the next quadratic segment.
     */
    private float lastX;
    private float lastY;
    private TouchListener listener;

    /**
     * Holds at most one committed stroke, because commitPath removes the old one before adding.
     */
    private List<PathStroke> strokes;

    /**
     * Every recorded event point since the last reset that a DOWN triggered.
     */
    private ArrayList<MotionPoint> motionPoints;

    /**
     * Reference time subtracted from each MotionPoint time.
     */
    private long initTime;
    /**
     * Wall-clock time of the latest DOWN, not relative to initTime.
     */
    private long firstDownTime;

    /**
     * animating and animStartTime drive the 600ms shake in onDraw; rippleStartTime drives the
     * 500ms ripple.
     */
    private boolean animating = false;
    private long animStartTime = -1;
    private long rippleStartTime = -1;

    private AccelerateInterpolator interpolator;
    private ArgbEvaluator colorEvaluator;
    private int rippleStartColor;
    private int rippleEndColor;
    private Paint ripplePaint;
    private float touchX;
    private float touchY;
    private boolean rippling = false;

    public TouchView(Context context) {
        // Delegates first, so the PatchProxy check below can only skip this constructor's empty
        // remainder, not the setup done by the two-argument constructor.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "845c65fc668e103eb8f78bf875b2e184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "845c65fc668e103eb8f78bf875b2e184");
        }
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "efc9cff16f3ee7daf2192ac44e4cce2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "efc9cff16f3ee7daf2192ac44e4cce2f");
            return;
        }
        // These steps run only when PatchProxy does not take the call; without them strokes,
        // motionPoints and the paints stay null.
        setDrawingCacheEnabled(true);
        initPaints();
    }

    public void setTouchable(boolean enable) {
        this.touchable = enable;
    }

    public long getmFirstDownTime() {
        return firstDownTime;
    }

    public long getInitTime() {
        return initTime;
    }

    /**
     * Each MotionPoint stores elapsed time from this value, so it should be set before touches
     * start.
     */
    public void setInitTime(long initTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(initTime)}, this, changeQuickRedirect, false, "162bf1d749f3e4e116245b07e14de835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(initTime)}, this, changeQuickRedirect, false, "162bf1d749f3e4e116245b07e14de835");
            return;
        }
        this.initTime = initTime;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list itself; it holds at most one stroke and is null after release.
     */
    public List<PathStroke> getPathList() {
        return strokes;
    }

    public void highlightFirstStroke() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d98af32b11d807ec12e8a4083c16bc1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d98af32b11d807ec12e8a4083c16bc1d");
            return;
        }
        // Colours the committed stroke red and replays it with the shake; the red shows only
        // because startAnimation redraws the cache from the stroke paints. strokes.get(0) throws
        // on an empty list, and startAnimation needs a cacheBitmap from an earlier MOVE; the catch
        // absorbs either case.
        try {
            if (this.strokes != null) {
                PathStroke stroke = strokes.get(0);
                if (stroke != null) {
                    stroke.paint.setColor(Color.RED);
                }
            }
            startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ed948af851fcff439d19ed4224cbb7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ed948af851fcff439d19ed4224cbb7c");
            return;
        }
        // Capacity 1 matches the single stroke that commitPath keeps; 150 is only an initial size
        // and the point list grows as needed.
        this.strokes = new ArrayList<>(1);
        this.motionPoints = new ArrayList<>(150);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Width is in pixels and is not scaled by density; setStrokeWidth replaces it.
        strokePaint.setStrokeWidth(20.0F);
        strokePaint.setColor(0xFFC4C7D0);

        currentPath = new Path();

        interpolator = new AccelerateInterpolator();
        colorEvaluator = new ArgbEvaluator();

        // The ripple copies the pen's antialiasing and flags but fills circles instead of stroking
        // them.
        ripplePaint = new Paint(strokePaint);
        ripplePaint.setStyle(Paint.Style.FILL);

        rippleStartColor = ContextCompat.getColor(getContext(), YodaResources.ColorResources.yoda_ninediagram_ripple_start_color);
        rippleEndColor = ContextCompat.getColor(getContext(), YodaResources.ColorResources.yoda_ninediagram_ripple_end_color);
        ripplePaint.setColor(rippleStartColor);
    }

    private void createCacheBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c39e8c05855adcba0f8c69aeadcada36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c39e8c05855adcba0f8c69aeadcada36");
            return;
        }
        // Sized from the current view dimensions; Bitmap.createBitmap rejects a zero width or
        // height, so the view must already have a nonzero size when the first MOVE arrives.
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
    }

    public void setPenColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "db5448185756b5d2889f8dfe968e80e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "db5448185756b5d2889f8dfe968e80e1");
            return;
        }
        // Affects later drawing and later commits only; committed strokes keep their own copied
        // Paint.
        strokePaint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "f25080f7a73559ae77c3f50946db5a02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "f25080f7a73559ae77c3f50946db5a02");
            return;
        }
        strokePaint.setStrokeWidth(width);
    }

    public void setPenAlpha(int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "0ec8d4d658b0c92ebe81c18bf65d5012", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "0ec8d4d658b0c92ebe81c18bf65d5012");
            return;
        }
        strokePaint.setAlpha(alpha);
    }

    public void startAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "187f574f133afcffd1d05560857e7515", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "187f574f133afcffd1d05560857e7515");
            return;
        }
        if (strokes != null) {
            // Rebuilds the cache from committed strokes only, wiping an in-progress path and
            // earlier pixels; cacheBitmap must already exist.
            cacheBitmap.eraseColor(0);
            for (PathStroke stroke : strokes) {
                stroke.draw(cacheCanvas);
            }
            animating = true;
            // onDraw measures the shake from this time.
            animStartTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6b3d486d5da9a84ddaa6c8fb972470d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6b3d486d5da9a84ddaa6c8fb972470d");
            return;
        }
        // Does nothing until cacheBitmap exists, that is before the first MOVE; after that it
        // clears the stroke, the recorded points, the cache pixels and the current path.
        try {
            if (cacheBitmap != null) {
                if (strokes != null) {
                    strokes.clear();
                }
                cacheBitmap.eraseColor(0);
                if (motionPoints != null) {
                    motionPoints.clear();
                }
                currentPath.rewind();
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commitPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acb8f9c119b3431a8c472e69acf47310", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acb8f9c119b3431a8c472e69acf47310");
            return;
        }
        // Only one stroke is kept: the previous one is dropped before the new one is added.
        if (strokes.size() == 1) {
            strokes.remove(0);
        }
        // Copies the path and pen so that rewinding currentPath or changing the pen later leaves
        // the stored stroke intact; highlightFirstStroke recolours this copy.
        Path path = new Path(currentPath);
        Paint paint = new Paint(strokePaint);
        PathStroke pathStroke = new PathStroke();
        pathStroke.path = path;
        pathStroke.paint = paint;
        strokes.add(pathStroke);
        currentPath.rewind();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "432fa4ec7531f4230d88733fe37a8d7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "432fa4ec7531f4230d88733fe37a8d7a");
            return;
        }
        super.onDraw(canvas);
        // Shake phase: the cached image is drawn shifted sideways, and a fresh invalidate keeps
        // frames coming until 600ms have passed.
        if (animating) {
            canvas.save();
            long curTime = System.currentTimeMillis();
            if (curTime - animStartTime < 600) {
                // jitter animation
                final float seed = 0.04f;
                final float range = 5;
                // interval grows by 0.04 per ms; adjust is its remainder modulo 4 and the sign
                // flips every 4 units, giving a sawtooth of alternating direction. E.g. 50ms gives
                // interval 2, floor 0, offset 2 and a 10px shift right; 150ms gives interval 6,
                // floor 1, adjust 2, offset -2 and a 10px shift left.
                double interval = (curTime - animStartTime) * seed;
                int floor = (int) (interval / 4.0D);
                double adjust = interval - floor * 4.0D;

                float currentOffset = (float) (adjust * Math.pow(-1, floor));
                canvas.translate(range * currentOffset, 0);
                if (cacheBitmap != null) {
                    canvas.drawBitmap(cacheBitmap, 0, 0, null);
                }

                //更新
                invalidate();
            } else {
                // The frame that ends the shake draws nothing from the cache; the extra invalidate
                // makes the next frame take the unshifted branch below.
                invalidate();
                animating = false;
            }
            // Restoring before the ripple keeps the circle at the true touch point rather than at
            // the shifted position.
            canvas.restore();
        } else if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        if (rippling) {
            long curTime = System.currentTimeMillis();
            long duration = curTime - rippleStartTime;
            if (duration < 500) {
                // AccelerateInterpolator with its default factor squares the linear fraction, so
                // the radius grows slowly, then faster, up to 100px. E.g. at 250ms the fraction is
                // 0.5, the interpolation is 0.25 and the radius is 25px. The colour uses the
                // linear fraction.
                float losses = interpolator.getInterpolation(1.0F * duration / 500);
                float currentRadius = 100 * losses;
                int colorResult = (int) colorEvaluator.evaluate(1.0F * duration / 500, rippleStartColor, rippleEndColor);
                ripplePaint.setColor(colorResult);
                canvas.drawCircle(touchX, touchY, currentRadius, ripplePaint);
                invalidate();
            } else {
                // Once 500ms have passed, the flag clears and no further invalidate is requested,
                // so the circle is gone from this frame on.
                rippling = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "b747c32f81a679502a28eb6b5775ca61", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "b747c32f81a679502a28eb6b5775ca61");
        }
        // Returning false declines the gesture, so no later MOVE or UP of it reaches this view.
        if (!touchable) {
            return false;
        }
        // Masking strips the pointer index bits, leaving codes such as DOWN, MOVE, UP, CANCEL or
        // POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float curX = event.getX();
        float curY = event.getY();
        float ratio = event.getPressure();
        long curTime = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new DOWN discards the previous stroke and points; reset runs before this
                // DOWN's point is recorded below, so that point starts the new list.
                reset();
                lastX = curX;
                lastY = curY;
                firstDownTime = curTime;
                currentPath.moveTo(curX, curY);
                rippling = true;
                rippleStartTime = System.currentTimeMillis();
                touchX = curX;
                touchY = curY;
                break;
            case MotionEvent.ACTION_UP:
                rippling = true;
                rippleStartTime = System.currentTimeMillis();
                touchX = curX;
                touchY = curY;
                invalidate();
                // No segment is added for the UP position itself, so the committed path ends at
                // the midpoint of the last two MOVE points.
                commitPath();
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control and the midpoint to the current point is the
                // end, which smooths the line; e.g. last (10,10) and current (20,30) add a curve
                // ending at (15,20).
                currentPath.quadTo(lastX, lastY, (curX + lastX) / 2, (curY + lastY) / 2);
                if (cacheBitmap == null) {
                    createCacheBitmap();
                }
                // The whole path so far is redrawn onto the cache on every MOVE, over the pixels
                // already there.
                cacheCanvas.drawPath(currentPath, strokePaint);
                invalidate();
                lastX = curX;
                lastY = curY;
                break;
        }
        // Recorded for every action that gets past the touchable check, including ones the switch
        // ignores such as CANCEL; the time is milliseconds since initTime, held as a float.
        MotionPoint motionPoint = new MotionPoint(curX, curY, System.currentTimeMillis() - initTime, ratio);
        motionPoints.add(motionPoint);
        if (listener != null) {
            listener.onAction(action);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public List<MotionPoint> getMotionList() {
        return motionPoints;
    }

    /**
     * Empties and drops both lists and the cache canvas, then blocks touch handling, which would
     * otherwise use the nulled lists; reset and startAnimation check strokes for null, so later
     * calls to them do nothing.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d442e0ae39172c1d0e293a84e20c95a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d442e0ae39172c1d0e293a84e20c95a");
            return;
        }
        if (strokes != null) {
            strokes.clear();
            strokes = null;
        }
        if (motionPoints != null) {
            motionPoints.clear();
            motionPoints = null;
        }
        if (cacheBitmap != null) {
            motionPoints = null;
        }
        if (cacheCanvas != null) {
            cacheCanvas = null;
        }
        touchable = false;
    }

    /**
     * A committed path with the paint it was drawn with; startAnimation calls draw on it to
     * rebuild the cache.
     */
    public static class PathStroke {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Path path;
        public Paint paint;

        public void draw(Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "b21440a4705f369e9be2171092e966ee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "b21440a4705f369e9be2171092e966ee");
                return;
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * One recorded touch sample: view coordinates in pixels, pressure as MotionEvent reports it,
     * and time in ms since the view's initTime.
     */
    public static class MotionPoint {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float time;
        private float pressure;

        public MotionPoint(float x, float y, float time, float pressure) {
            if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), new Float(time), new Float(pressure)}, this, changeQuickRedirect, false, "7a0d14c5ec3162908fffbcd835f0976f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), new Float(time), new Float(pressure)}, this, changeQuickRedirect, false, "7a0d14c5ec3162908fffbcd835f0976f");
                return;
            }
            this.x = x;
            this.y = y;
            this.time = time;
            this.pressure = pressure;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getTime() {
            return time;
        }

        public float getPressure() {
            return pressure;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2520e6577bef9040b67c1419058ba1a", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2520e6577bef9040b67c1419058ba1a");
            }
            // Fields are listed in the order x, y, pressure, time.
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    ", p=" + pressure +
                    ", t=" + time +
                    '}';
        }
    }

    /**
     * Called at the end of every event onTouchEvent handles, after its point is recorded, with the
     * masked action code.
     */
    public interface TouchListener {
        /**
         * 处理事件
         *
         * @param action 触摸事件的动作（如 DOWN/UP/MOVE）
         */
        void onAction(int action);
    }

}
