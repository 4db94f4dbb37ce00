// Stand-in for the pay SDK's arc animation library: an arc drawn along a path, whose start
// (spinner) and length (sweep) follow key frames (b: times in ms, a: values) over a repeated run;
// a subclass sets its paint and key frames in setup() and gives the arc's angle.
package com.meituan.android.paycommon.lib.animation.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;

public abstract class ProgressArcDrawer {
    /** Key frames of one animated value: b sets the times, a the values, c reads the times. */
    public static class Track {
        private int[] times = {0};
        private float[] values = {0f};

        public void b(int... times) {
            this.times = times;
        }

        public void a(float... values) {
            this.values = values;
        }

        public int[] c() {
            return times;
        }

        float valueAt(long elapsed) {
            if (values.length == 1 || times.length < 2) {
                return values[0];
            }
            int last = times[times.length - 1];
            float t = last <= 0 ? 1f : Math.min(1f, (float) elapsed / last);
            return values[0] + (values[values.length - 1] - values[0]) * t;
        }
    }

    private final PathMeasure measure;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Track spinner = new Track();
    private final Track sweep = new Track();
    private int repeatCount;
    private long duration;
    private long startTime = -1;

    protected ProgressArcDrawer(Path path) {
        measure = new PathMeasure(path, true);
        paint.setStyle(Paint.Style.STROKE);
        setup();
    }

    protected abstract void setup();

    /** The arc's length in degrees of the path; -1 for the whole path. */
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

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public void draw(Canvas canvas) {
        float length = measure.getLength();
        if (length <= 0) {
            return;
        }
        long elapsed = startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
        int angle = getAngle();
        float start = spinner.valueAt(elapsed) * length;
        float arc = angle < 0 ? length : Math.min(length, length * angle / 360f);
        Path segment = new Path();
        measure.getSegment(start, start + arc, segment, true);
        canvas.drawPath(segment, paint);
    }
}
