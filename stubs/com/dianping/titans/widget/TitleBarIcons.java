// Stands in for the container's title bar icon table: a provider that gives the drawable of an
// icon name (null when it has none).
package com.dianping.titans.widget;

import android.graphics.drawable.Drawable;

public final class TitleBarIcons {

    private TitleBarIcons() {
    }

    public interface DrawableProvider {
        Drawable getDrawable(String name);
    }
}
