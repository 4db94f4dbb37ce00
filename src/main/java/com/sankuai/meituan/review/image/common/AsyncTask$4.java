/*
 * Maps AsyncTask.Status ordinals to fixed case numbers, RUNNING to 1 and FINISHED to 2, so a
 * switch over a status does not depend on the enum's order.
 */
package com.sankuai.meituan.review.image.common;

import com.meituan.robust.ChangeQuickRedirect;

public class AsyncTask$4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized to the enum's constant count; any constant not mapped below keeps 0.
     */
    public static final int[] $SwitchMap$com$sankuai$meituan$review$image$common$AsyncTask$Status = new int[AsyncTask.Status.values().length];

    static {
        try {
            $SwitchMap$com$sankuai$meituan$review$image$common$AsyncTask$Status[AsyncTask.Status.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave unmapped
        }
        try {
            $SwitchMap$com$sankuai$meituan$review$image$common$AsyncTask$Status[AsyncTask.Status.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave unmapped
        }
    }
}
