package com.dianping.imagemanager.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * The drawing settings made on a wrapper, kept so they can be replayed onto another drawable.
 * Only the settings that were made are applied.
 */
public class DrawableProperties {
    private static final int UNSET = -1;

    private int alpha = UNSET;
    private boolean colorFilterSet;
    private ColorFilter colorFilter;
    private int dither = UNSET;
    private int filterBitmap = UNSET;

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        this.colorFilterSet = true;
    }

    public void setDither(boolean dither) {
        this.dither = dither ? 1 : 0;
    }

    public void setFilterBitmap(boolean filterBitmap) {
        this.filterBitmap = filterBitmap ? 1 : 0;
    }

    public void applyTo(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (alpha != UNSET) {
            drawable.setAlpha(alpha);
        }
        if (colorFilterSet) {
            drawable.setColorFilter(colorFilter);
        }
        if (dither != UNSET) {
            drawable.setDither(dither != 0);
        }
        if (filterBitmap != UNSET) {
            drawable.setFilterBitmap(filterBitmap != 0);
        }
    }
}
