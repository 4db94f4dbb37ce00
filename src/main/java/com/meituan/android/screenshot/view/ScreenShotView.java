/*
 * Shows a screenshot bitmap and lets the user draw strokes over it, either as solid lines or as a
 * mosaic that reveals a second bitmap. Touch events build one Path at a time: it is started on
 * press, extended on each move that passes the slop, and stored on release. Each stroke is kept as
 * a pair of its path and the drawing mode active when it began. onDraw paints the screenshot, then
 * every stored stroke, then the stroke in progress. undo drops the newest stroke, and a listener
 * is told whether any strokes remain.
 */
package com.meituan.android.screenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.screenshot.ScreenShotResources;
import com.meituan.android.screenshot.utils.ScreenShotUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Before a member runs its body, it asks PatchProxy.isSupport with the static quickRedirect; when
 * that returns true, the call goes to accessDispatch instead and the rest of the body is skipped.
 */
public class ScreenShotView extends View {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Called with true when at least one stored stroke exists, and false when none is left.
     */
    public interface OnStrokesChangedListener {
        void onStrokesChanged(boolean hasStrokes);
    }

    /**
     * The base image drawn at (0,0); onDraw does nothing while it is null or recycled.
     */
    private Bitmap bitmap;
    private Paint linePaint;
    private Paint mosaicPaint;
    private Bitmap mosaicBitmap;
    private float lastX;
    private float lastY;
    private boolean hasMoved;
    private Path path;
    /**
     * Holds the same Path object as path, so segments added in continueStroke also appear in this
     * pair without rebuilding it.
     */
    private Pair<Path, Integer> currentStroke;
    /**
     * Stored strokes in drawing order, so later strokes paint over earlier ones and undo removes
     * the newest.
     */
    private List<Pair<Path, Integer>> strokes;
    private OnStrokesChangedListener onDrawListener;
    /**
     * 2 selects mosaic and 3 selects line; -1 at start and 1 after undo match neither branch, so
     * no segments are added in those modes.
     */
    private int drawMode;

    public ScreenShotView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "91c97ea61d324c9172862874d00a3d2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "91c97ea61d324c9172862874d00a3d2d");
            return;
        }
        // Both constructors set the same defaults before init builds the two paints.
        hasMoved = false;
        strokes = new ArrayList<>();
        drawMode = -1;
        touchSlop = 15;
        init();
    }

    public ScreenShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "cb605c80955f1ccbacd3dfb10ec12135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "cb605c80955f1ccbacd3dfb10ec12135");
            return;
        }
        hasMoved = false;
        strokes = new ArrayList<>();
        drawMode = -1;
        touchSlop = 15;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "5109bf95e5fbe984c3cf87c58dc1b0d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "5109bf95e5fbe984c3cf87c58dc1b0d5");
            return;
        }
        initMosaicPaint();
        initLinePaint();
    }

    private void initLinePaint() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "2c45daa84182095849f6e67b445916ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "2c45daa84182095849f6e67b445916ae");
            return;
        }
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        // 5 dp is converted to pixels so the line keeps the same physical width on every screen
        // density.
        linePaint.setStrokeWidth(ScreenShotUtils.dipToPixels(getContext(), 5.0F));
        linePaint.setColor(getResources().getColor(ScreenShotResources.color.screenshot_mark_line));
    }

    private void initMosaicPaint() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "47314b0de93985b44b29ca038accdcd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "47314b0de93985b44b29ca038accdcd6");
            return;
        }
        mosaicPaint = new Paint();
        mosaicPaint.setColor(Color.WHITE);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicPaint.setAntiAlias(true);
        mosaicPaint.setDither(true);
        // Strokes are 20 pixels wide; the shader set in drawMosaic supplies the fill instead of
        // the white color.
        mosaicPaint.setStrokeWidth(20);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "87a8a1f4ac9e6de108a8df89428fd8ed", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "87a8a1f4ac9e6de108a8df89428fd8ed");
        }


        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Just begin a new path at the selected point
                startStroke(event);
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(event);
                // Make sure that the bitmap is redrawn.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
            default:
                // Ignore other actions
        }

        // Returning true claims the gesture, so the view keeps getting the MOVE and UP events that
        // follow a DOWN.
        return true;
    }

    /**
     * Started a new stroke.
     */
    private void startStroke(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "dd42f5ff3bfe5a166d0b677c95d68e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "dd42f5ff3bfe5a166d0b677c95d68e1d");
            return;
        }

        lastX = event.getX();
        lastY = event.getY();

        // A new Path per stroke, so paths already stored in strokes are never changed by later
        // drawing.
        path = new Path();
        // The mode is captured now, so switching modes mid-drag does not change how this stroke is
        // drawn.
        currentStroke = new Pair<>(path, drawMode);
        path.moveTo(lastX, lastY);

    }

    /**
     * The user is scribbling.
     */
    private void continueStroke(MotionEvent event) {

        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "8743565a98f329fbd63ea1c60fb27c3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "8743565a98f329fbd63ea1c60fb27c3c");
            return;
        }

        final float x = event.getX();
        final float y = event.getY();

        final float dx = Math.abs(x - lastX);
        final float dy = Math.abs(y - lastY);
        // Moves smaller than touchSlop on both axes are dropped and lastX/lastY stay put, so small
        // moves add up: from (100,100), an event at (110,112) is ignored, and one at (116,105)
        // passes because dx is 16.
        if (dx >= touchSlop || dy >= touchSlop) {
            hasMoved = true;

            if (drawMode == 3) {
                // Curves through the previous point toward the midpoint to smooth the line; from
                // last (100,100) to (120,100) this adds a curve ending at (110,100).
                path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            } else if (drawMode == 2) {
                path.lineTo(x, y);
            }

            lastX = x;
            lastY = y;
        }
    }

    private void finishStroke() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "8f3bd2fb068a7882e852428174e3a5ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "8f3bd2fb068a7882e852428174e3a5ce");
            return;
        }

        // A tap that never passed the slop leaves hasMoved false, so nothing is stored and the
        // listener is not called; the flag is then reset for the next gesture.
        if (hasMoved) {
            strokes.add(currentStroke);
            if (onDrawListener != null) {
                onDrawListener.onStrokesChanged(hasStrokes());
            }
        }

        // 为每次点击做准备
        hasMoved = false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, "f720f7b46847fcfb2579c7cb27b3acf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, "f720f7b46847fcfb2579c7cb27b3acf0");
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The screenshot goes first so every stroke is painted over it.
        canvas.drawBitmap(bitmap, 0, 0, null);

        // draw the old strokes(mosaic red line)
        for (int i = 0; i < strokes.size(); i++) {

            Pair<Path, Integer> pair = strokes.get(i);

            if (pair == null) {
                continue;
            }

            if (pair.second == 3) {
                drawLine(pair.first, canvas);
            } else if (pair.second == 2) {
                drawMosaic(pair.first, canvas);
            }

        }

        // draw the current stroke
        if (hasMoved && currentStroke != null) {
            // The live stroke is drawn only while hasMoved is true; once finishStroke stores it
            // and clears the flag, it is drawn just once, from the list.
            if (currentStroke.second == 3) {
                drawLine(currentStroke.first, canvas);
            } else if (currentStroke.second == 2) {
                drawMosaic(currentStroke.first, canvas);
            }
        }
    }

    private void drawMosaic(Path path, Canvas canvas) {

        if (PatchProxy.isSupport(new Object[]{path, canvas}, this, quickRedirect, false, "248c21f8fb0456f6bfb89a77238d671e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, canvas}, this, quickRedirect, false, "248c21f8fb0456f6bfb89a77238d671e");
            return;
        }

        // With no mosaic bitmap set, mosaic strokes draw nothing.
        if (mosaicBitmap != null) {

            // REPEAT tiling lays the mosaic bitmap over the whole canvas from its origin, so the
            // stroke shows the tile that sits at the same screen position.
            BitmapShader mosaic = new BitmapShader(mosaicBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mosaicPaint.setShader(mosaic);
            canvas.drawPath(path, mosaicPaint);
        }
    }

    private void drawLine(Path path, Canvas canvas) {

        if (PatchProxy.isSupport(new Object[]{path, canvas}, this, quickRedirect, false, "da57b5558f4c1d050109875da23e575f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, canvas}, this, quickRedirect, false, "da57b5558f4c1d050109875da23e575f");
            return;
        }

        canvas.drawPath(path, linePaint);
    }

    /**
     * Minimum movement in pixels, on x or y, before a move event extends the path.
     */
    private int touchSlop;


    public void undo() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "d29e89d5d57dcfa79a9c5df17cd3363c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "d29e89d5d57dcfa79a9c5df17cd3363c");
            return;
        }

        // Undo also leaves the view in mode 1, so new strokes add no segments until setMosaicMode
        // or setLineMode is called.
        drawMode = 1;
        if (strokes.size() > 0) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
        // The listener is told even when the list was already empty, so it always hears the
        // current state.
        if (onDrawListener != null) {
            onDrawListener.onStrokesChanged(hasStrokes());
        }
    }

    public boolean hasStrokes() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "927b5c5c732e96db9716fa8dbe02a294", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "927b5c5c732e96db9716fa8dbe02a294");
        }


        if (strokes != null && strokes.size() > 0) {
            return true;
        }
        return false;
    }

    public void setMosaicMode() {
        drawMode = 2;
    }

    public void setLineMode() {
        drawMode = 3;
    }


    public void setViewBitmap(Bitmap bitmap) {

        if (PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, "aea0f25efc5dcb2b99a02074638cf169", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, quickRedirect, false, "aea0f25efc5dcb2b99a02074638cf169");
            return;
        }

        this.bitmap = bitmap;
        // Redraws at once; setMosaicBitmap does not, so a new mosaic shows on the next redraw.
        invalidate();
    }

    public void setOnDrawListener(OnStrokesChangedListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public void setMosaicBitmap(Bitmap mosaicBitmap) {
        this.mosaicBitmap = mosaicBitmap;
    }
}
