package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame whose content is clipped to rounded corners.
 */
public class CornersFrameLayout extends FrameLayout {
    private float cornerRadius;

    public CornersFrameLayout(Context context) {
        super(context);
    }

    public CornersFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corner radius in dp. */
    public void setCorners(float radiusDp) {
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
        invalidateOutline();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}
