package com.meituan.retail.common.android.dyres;

import android.graphics.drawable.Drawable;

/**
 * Only onDrawablesLoaded must be implemented; the other hooks default to no-ops.
 */
public abstract class DrawableCallback {
    /**
     * Receives a sized placeholder before a remote download completes.
     */
    public void onItemsLoaded(PlaceholderDrawable... items) {
        // Default implements as empty
    }

    public abstract void onDrawablesLoaded(Drawable... drawables);

    public void onEmpty() {
        // Default implements as empty
    }

    /**
     * Called once all requested ids have finished, successfully or empty.
     */
    public void onAllLoaded(Drawable... drawables) {
        // Default implements as empty
    }
}
