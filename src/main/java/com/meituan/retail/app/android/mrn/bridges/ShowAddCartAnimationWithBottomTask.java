/*
 * Captures an animator with a position, a size and a bottom value so the add-to-cart animation can
 * be queued as a Runnable. When run, all six values go unchanged to
 * RETShoppingCart._lambda$showAddCartAnimationWithBottom$25.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;

public final class ShowAddCartAnimationWithBottomTask implements Runnable {

    /**
     * Nothing here calls the animator; it is only passed through to the static target along with
     * the numbers.
     */
    private final ShoppingCartAnimator host;
    private final int x;

    private final int y;

    private final int width;

    private final int height;

    private final int bottom;

    public ShowAddCartAnimationWithBottomTask(ShoppingCartAnimator host, int x, int y, int width, int height, int bottom) {
        this.host = host;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bottom = bottom;
    }

    public static Runnable create(ShoppingCartAnimator host, int x, int y, int width, int height, int bottom) {
        return new ShowAddCartAnimationWithBottomTask(host, x, y, width, height, bottom);
    }

    @Override
    public void run() {
        RETShoppingCart._lambda$showAddCartAnimationWithBottom$25(host, x, y, width, height, bottom);
    }
}
