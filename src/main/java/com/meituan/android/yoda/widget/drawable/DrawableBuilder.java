package com.meituan.android.yoda.widget.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.meituan.android.yoda.util.DimenUtils;

/**
 * Builds a plain rounded shape: build(), then the corner radius (dp), then the colour gives the
 * drawable.
 */
public final class DrawableBuilder {
    public Shape build() {
        return new Shape();
    }

    public static final class Shape {
        private final GradientDrawable drawable = new GradientDrawable();

        public Shape setRadius(float dp) {
            drawable.setCornerRadius(DimenUtils.dpToPx(dp));
            return this;
        }

        public Drawable setColor(int color) {
            drawable.setColor(color);
            return drawable;
        }
    }
}
