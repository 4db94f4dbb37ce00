/*
 * Holds a width and height pair that image options use as a requested size.
 */
package com.meituan.retail.c.android.image.options;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Size2 {

    private int width;
    private int height;

    /**
     * The constructor accepts any ints, including zero and negatives; ImageOptions.Builder.setSize
     * only calls it when both values are above zero.
     */
    public Size2(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, quickRedirect, false, "5e2065c8455418867e5dc76561dd0f5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, quickRedirect, false, "5e2065c8455418867e5dc76561dd0f5b");
            return;
        }
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
    public static ChangeQuickRedirect quickRedirect;
}
