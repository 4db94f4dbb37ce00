// Stand-in for the Shield SDK's DividerThemePackage (com.dianping.shield.node): the page-wide
// default divider height and drawable.
package com.dianping.shield.node;

import android.graphics.drawable.Drawable;

public class DividerThemePackage {
    public int defaultHeight;
    public Drawable defaultDrawable;

    public DividerThemePackage(int defaultHeight, Drawable defaultDrawable) {
        this.defaultHeight = defaultHeight;
        this.defaultDrawable = defaultDrawable;
    }
}
