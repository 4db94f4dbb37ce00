/*
 * Builds a lookup table for switching on MyTask.Status: RUNNING's ordinal maps to 1, FINISHED's to
 * 2, and every other status keeps the array default of 0.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;

public class MyTask$3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$dianping$util$MyTask$Status = new int[MyTask.Status.values().length];

    static {
        try {
            $SwitchMap$com$dianping$util$MyTask$Status[MyTask.Status.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$util$MyTask$Status[MyTask.Status.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
