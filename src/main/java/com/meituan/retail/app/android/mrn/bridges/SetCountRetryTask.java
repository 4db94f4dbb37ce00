/*
 * Captures a group index, an item index and a count so a cart count change can be queued as a
 * Runnable; run passes all three unchanged to RETShoppingCart._lambda$setCount$21.
 */
package com.meituan.retail.app.android.mrn.bridges;

public final class SetCountRetryTask implements Runnable {

    private final int groupIndex;
    private final int itemIndex;
    private final int count;

    public SetCountRetryTask(int groupIndex, int itemIndex, int count) {
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.count = count;
    }

    /**
     * Returns a new task for each call, typed as a plain Runnable.
     */
    public static Runnable create(int groupIndex, int itemIndex, int count) {
        return new SetCountRetryTask(groupIndex, itemIndex, count);
    }

    @Override
    public void run() {
        RETShoppingCart._lambda$setCount$21(groupIndex, itemIndex, count);
    }
}
