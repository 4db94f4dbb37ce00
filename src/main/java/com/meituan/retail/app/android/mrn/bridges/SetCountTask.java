/*
 * Captures a group index, an item index and a count so a cart count change can be queued as a
 * Runnable; run forwards them unchanged to RETShoppingCart._lambda$setCount$20.
 */
package com.meituan.retail.app.android.mrn.bridges;

public final class SetCountTask implements Runnable {

    private final int groupIndex;
    private final int itemIndex;
    private final int count;

    public SetCountTask(int groupIndex, int itemIndex, int count) {
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.count = count;
    }

    public static Runnable create(int groupIndex, int itemIndex, int count) {
        return new SetCountTask(groupIndex, itemIndex, count);
    }

    @Override
    public void run() {
        RETShoppingCart._lambda$setCount$20(groupIndex, itemIndex, count);
    }
}
