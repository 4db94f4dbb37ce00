/*
 * Maps each SimpleControlPanel.PanelStatus ordinal to a case number so that a switch on a status
 * can find its branch by indexing this array with status.ordinal(): IDLE 1, NOT_IN_FRONT 2,
 * LIGHT_ON 3, LIGHT_OFF 4, END_OF_PLAY 5.
 */
package com.dianping.imagemanager.video.ui;

import com.meituan.robust.ChangeQuickRedirect;

public class SimpleControlPanel$2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The array is sized from values().length, so every ordinal has a slot, and a slot left at 0
     * matches no case.
     */
    public static final int[] $SwitchMap$com$dianping$imagemanager$video$ui$SimpleControlPanel$PanelStatus = new int[SimpleControlPanel.PanelStatus.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at run time only leaves its own
        // slot at 0.
        try {
            $SwitchMap$com$dianping$imagemanager$video$ui$SimpleControlPanel$PanelStatus[SimpleControlPanel.PanelStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$video$ui$SimpleControlPanel$PanelStatus[SimpleControlPanel.PanelStatus.NOT_IN_FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$video$ui$SimpleControlPanel$PanelStatus[SimpleControlPanel.PanelStatus.LIGHT_ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$video$ui$SimpleControlPanel$PanelStatus[SimpleControlPanel.PanelStatus.LIGHT_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dianping$imagemanager$video$ui$SimpleControlPanel$PanelStatus[SimpleControlPanel.PanelStatus.END_OF_PLAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
