package com.dianping.shield.node.cellnode;

/**
 * Whether a section draws the dividers between its rows: DEFAULT follows the page theme, NONE draws
 * none.
 */
public enum DividerShowType {
    DEFAULT,
    NONE
}
