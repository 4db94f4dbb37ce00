/*
 * Text view that animates one to three trailing dots after a captured base text. startAnimation
 * records the current text and posts a runnable on a Handler. Each run shows the next stage and
 * reposts itself after intervalMillis until stopAnimation removes it. The stage counter dotIndex
 * is shared between the runnable and updateDots.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PointsLoopView extends AppCompatTextView {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by every instance; with four stages a full cycle takes 4 × 600 = 2400 ms.
     */
    private static int intervalMillis = 600;
    private Handler handler;
    private Runnable dotsRunnable;
    int dotIndex = 0;
    private String baseText = "";

    public PointsLoopView(Context context) {
        super(context);
        init();
    }

    public PointsLoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PointsLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void stopAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6243)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6243);
            return;
        }
        if (handler != null) {
            // removeCallbacks drops every pending post of this runnable, so one call ends the
            // loop. The text is left at whatever stage it last showed.
            handler.removeCallbacks(dotsRunnable);
        }
    }

    public void startAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6244)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6244);
            return;
        }
        if (handler != null) {
            // The base text is re-read on every start, so text set while stopped becomes the new
            // base. Each call posts one more run, and each run reposts itself.
            baseText = getText().toString();
            handler.postDelayed(dotsRunnable, intervalMillis);
        }
    }

    private void init() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6246)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6246);
            return;
        }
        baseText = getText().toString();
        // getWidth() is still 0 while the constructor runs, so this sets the width to 150 pixels.
        setWidth(getWidth() + 150);
        // The Handler binds to the constructing thread's looper, so the runnable and its setText
        // calls run on that thread.
        handler = new Handler();
        dotsRunnable = new Runnable() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6236)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6236);
                    return;
                }
                // Wrapping before updateDots keeps the index in 0..3. After stage 3 the increment
                // gives 4, which wraps back to 0 on the next run.
                dotIndex = dotIndex % 4;
                updateDots();
                dotIndex++;
                if (handler != null)
                    handler.postDelayed(dotsRunnable, intervalMillis);
            }
        };
    }

    private void updateDots() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6247)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6247);
            return;
        }
        // Stages 0, 1 and 2 append one, two and three dots; stage 3 shows the bare base text,
        // giving a blank beat in each cycle.
        switch (dotIndex) {
            case 0:
                setText(baseText + ".");
                break;
            case 1:
                setText(baseText + "..");
                break;
            case 2:
                setText(baseText + "...");
                break;
            default:
                setText(baseText);
        }
    }
}
