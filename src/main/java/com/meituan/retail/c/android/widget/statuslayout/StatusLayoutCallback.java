/*
 * An empty interface; the config builder carries an instance of it in its callback field.
 */
package com.meituan.retail.c.android.widget.statuslayout;

public interface StatusLayoutCallback {
}
