/*
 * Contract for showing and hiding the tool box's tip, implemented by ToolBoxParentLayout.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

public interface ToolBoxTipCallback {
    void hideTip();

    void showTip();
}
