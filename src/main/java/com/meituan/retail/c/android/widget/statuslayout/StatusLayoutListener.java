/*
 * An empty interface; the config builder carries an instance of it in its listener field.
 */
package com.meituan.retail.c.android.widget.statuslayout;

public interface StatusLayoutListener {
}
