/*
 * Parallax scrolling modes, each carrying an int value: 0, 1 and 2 in declaration order.
 */
package com.sankuai.ehwebview.ui.parallaxviewpager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视差滚动模式
 *
 */
public enum Mode {
    LEFT_OVERLAY(0x0),
    RIGHT_OVERLAY(0x1),
    NONE(0x2);

    public static ChangeQuickRedirect changeQuickRedirect;

    int value;

    Mode(int value) {
        this.value = value;
    }
}
