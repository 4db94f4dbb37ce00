// Stands in for the maker's retail page base (c.android.ui.base): the title bar's settings.
package com.meituan.retail.c.android.ui.base;

import android.view.View;
import android.widget.TextView;

/** Sets the page's title and whether its back button shows. */
public class ActionBarConfig {
    private final TextView title;
    private final View back;

    public ActionBarConfig(TextView title, View back) {
        this.title = title;
        this.back = back;
    }

    public ActionBarConfig setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public ActionBarConfig setBackVisible(boolean visible) {
        back.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionBarConfig setDisplayHomeAsUp(boolean visible) {
        return setBackVisible(visible);
    }
}
