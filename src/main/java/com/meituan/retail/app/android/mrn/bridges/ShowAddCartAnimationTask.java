/*
 * Captures an x and a y coordinate so the add-to-cart animation can be queued as a Runnable; run
 * passes both to RETShoppingCart._lambda$showAddCartAnimation$24.
 */
package com.meituan.retail.app.android.mrn.bridges;

public final class ShowAddCartAnimationTask implements Runnable {

    private final int x;

    private final int y;

    public ShowAddCartAnimationTask(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Runnable create(int x, int y) {
        return new ShowAddCartAnimationTask(x, y);
    }

    @Override
    public void run() {
        RETShoppingCart._lambda$showAddCartAnimation$24(x, y);
    }
}
