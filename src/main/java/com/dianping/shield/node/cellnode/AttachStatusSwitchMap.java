/*
 * Builds a lookup table that turns each AttachStatus constant's ordinal into a fixed case number
 * (1, 2 or 3). The table is filled once when the class initializes, so switch statements over
 * AttachStatus can branch on plain integers.
 */
package com.dianping.shield.node.cellnode;

import com.meituan.robust.ChangeQuickRedirect;

public class AttachStatusSwitchMap {
    public static ChangeQuickRedirect patchRedirect;
    // Maps each AttachStatus ordinal to its switch case index.
    public static final int[] $SwitchMap$com$dianping$shield$node$cellnode$AttachStatus = new int[AttachStatus.values().length];

    static {
        // Each entry is set in its own try block, so a constant that is missing at run time leaves
        // only its own slot at 0 and the other slots are still filled.
        try {
            $SwitchMap$com$dianping$shield$node$cellnode$AttachStatus[AttachStatus.FULLY_ATTACHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$shield$node$cellnode$AttachStatus[AttachStatus.PARTLY_ATTACHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$shield$node$cellnode$AttachStatus[AttachStatus.DETACHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
