/*
 * Draws single-line text on a Canvas at a fixed vertical position. The constructor turns a target
 * y into a baseline once, using the paint's font metrics. drawText then reuses that baseline and
 * paint, and only x changes per call.
 */
package com.meituan.android.yoda.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaselineTextDrawer {
    public static ChangeQuickRedirect patchRedirect;
    private float baseline;
    private Paint paint;

    public BaselineTextDrawer(Paint paint, float baseline) {
        this(paint, baseline, false);
        if (PatchProxy.isSupport(new Object[]{paint, new Float(baseline)}, this, patchRedirect, false, "3b9278a74ecd83dcafe315a6f7e97615", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paint, new Float(baseline)}, this, patchRedirect, false, "3b9278a74ecd83dcafe315a6f7e97615");
            return;
        }
    }

    public BaselineTextDrawer(Paint paint, float baseline, boolean centered) {
        // When the patch redirect reports support, the call goes through PatchProxy and the normal
        // body is skipped. The same guard opens each method.
        if (PatchProxy.isSupport(new Object[]{paint, new Float(baseline), new Byte(centered ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d8d6c4e16f74740f75b1e9c1534b8e77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paint, new Float(baseline), new Byte(centered ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d8d6c4e16f74740f75b1e9c1534b8e77");
            return;
        }
        this.paint = paint;
        // Metrics are read only here, so later text-size changes on the shared paint do not move
        // the stored baseline.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        this.baseline = baseline;

        if (centered) {
            // Centres only the ascent part above the baseline on y. For example, ascent -20 gives
            // y + 10.
            this.baseline += -fontMetrics.ascent / 2f;
        } else {
            // Centres the whole span from ascent to descent on y. For example, ascent -20 and
            // descent 6 give y + 13 - 6 = y + 7.
            this.baseline += (-fontMetrics.ascent + fontMetrics.descent) / 2f - fontMetrics.descent;
        }
    }

    public void drawText(String str, float x, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{str, new Float(x), canvas}, this, patchRedirect, false, "3cff1f7e984a73a87a4e28659911f331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, new Float(x), canvas}, this, patchRedirect, false, "3cff1f7e984a73a87a4e28659911f331");
            return;
        }
        canvas.drawText(str, x, baseline, paint);
    }

}
