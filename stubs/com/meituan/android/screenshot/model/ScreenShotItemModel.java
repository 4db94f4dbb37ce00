// Stands in for the maker's screenshot-share SDK models.
package com.meituan.android.screenshot.model;

import android.graphics.drawable.Drawable;

import com.meituan.android.screenshot.listener.ScreenShotItemActionListener;

/**
 * One button of the screenshot float: its icon and text, and either a link to open or a listener.
 * showActivityName, when set, limits the button to that activity.
 */
public class ScreenShotItemModel {

    public Drawable imageDrawable;
    public String itemText;
    public ScreenShotItemActionListener listener;
    public String jumpUrl;
    public String showActivityName;

    public ScreenShotItemModel(Drawable imageDrawable, String itemText, ScreenShotItemActionListener listener) {
        this.imageDrawable = imageDrawable;
        this.itemText = itemText;
        this.listener = listener;
    }
}
