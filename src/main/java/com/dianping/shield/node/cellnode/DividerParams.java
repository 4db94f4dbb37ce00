package com.dianping.shield.node.cellnode;

import android.graphics.drawable.Drawable;

/**
 * The divider drawn under a displayed row: its height in pixels and drawable (null draws none).
 */
public class DividerParams {
    public int height = -1;
    public Drawable drawable;
}
