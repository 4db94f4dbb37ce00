// Stands in for the maker's retail page base (c.android.ui.base): the older pages' title bar.
package com.meituan.retail.c.android.ui.base;

import android.app.Activity;

/** The page's own action bar under the name the older pages give it: its title and back button. */
public class TitleBar extends ActionBarConfig {
    public TitleBar(Activity activity) {
        super(activity);
    }
}
