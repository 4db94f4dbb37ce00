// Stands in for the verification SDK's drawable helper (com.meituan.android.yoda.interfaces.DrawableHelper):
// stops what a view's background still animates when the page goes.
package com.meituan.android.yoda.interfaces;

import android.graphics.drawable.Drawable;

public interface DrawableHelper {
    DrawableHelper DEFAULT = new DrawableHelperImpl();

    void release(Drawable drawable);

    final class DrawableHelperImpl implements DrawableHelper {
        @Override
        public void release(Drawable drawable) {
            recycle(drawable);
        }

        public static void recycle(Drawable drawable) {
            if (drawable instanceof Stoppable) {
                ((Stoppable) drawable).stopAnimation();
            }
        }
    }
}
