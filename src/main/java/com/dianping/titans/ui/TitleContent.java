/*
 * A Toolbar item for the page title that can take a bitmap background, a click listener and
 * actions posted to the title, and can report whether the title shows.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.dianping.titans.widget.Toolbar;

public interface TitleContent extends Toolbar.ToolbarItem {
    boolean applyBackground(Bitmap bitmap);

    BitmapLoader getBitmapLoader();

    void setTitleClickListener(View.OnClickListener onClickListener);

    void postTitleAction(Runnable runnable);

    boolean isTitleVisible();

    interface BitmapLoader {
        Bitmap loadBitmap(String src);

        Bitmap loadBitmapOrDefault(String src, Bitmap defaultBitmap);
    }
}
