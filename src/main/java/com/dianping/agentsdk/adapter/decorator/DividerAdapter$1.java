/*
 * Builds a lookup table from the ordinal of each DividerAdapter.ViewType constant to a small case
 * number: DIVIDER_BEFORE gets 1, DIVIDER_AFTER gets 2 and VIEW gets 3, so code can branch on the
 * number instead of on the enum.
 */
package com.dianping.agentsdk.adapter.decorator;

import com.meituan.robust.ChangeQuickRedirect;

public class DividerAdapter$1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Sized from values().length, so a constant whose slot is never assigned below keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$com$dianping$agentsdk$adapter$decorator$DividerAdapter$ViewType = new int[DividerAdapter.ViewType.values().length];

    static {
        // Each assignment has its own NoSuchFieldError catch, so one missing constant leaves only
        // its own slot at 0 and the other two are still filled.
        try {
            $SwitchMap$com$dianping$agentsdk$adapter$decorator$DividerAdapter$ViewType[DividerAdapter.ViewType.DIVIDER_BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$agentsdk$adapter$decorator$DividerAdapter$ViewType[DividerAdapter.ViewType.DIVIDER_AFTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$agentsdk$adapter$decorator$DividerAdapter$ViewType[DividerAdapter.ViewType.VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
