package com.meituan.retail.android.ui.home.banner;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An {@link android.view.ViewOutlineProvider} that supplies a rounded-rectangle
 * outline of a fixed size, used to clip views to rounded corners.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundedOutlineProvider extends ViewOutlineProvider {

    private int width;
    private int height;
    private int radius;

    /**
     * Sizes and radius are in pixels as handed to Outline; no range check is made here.
     */
    public RoundedOutlineProvider(int width, int height, int radius) {
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    public void getOutline(View view, Outline outline) {

        // The outline always starts at the view's top-left and uses the size given at
        // construction, not the view's own bounds, so a view larger than width by height is
        // clipped to that area.
        Rect rect = new Rect(0, 0, width, height);
        outline.setRoundRect(rect, radius);
    }

}
