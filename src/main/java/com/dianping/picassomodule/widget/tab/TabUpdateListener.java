/*
 * Callback with no arguments that signals a change in tab content.
 */
package com.dianping.picassomodule.widget.tab;

public interface TabUpdateListener {
    void onChanged();
}
