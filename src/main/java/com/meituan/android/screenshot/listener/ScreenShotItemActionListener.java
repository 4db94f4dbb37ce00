/*
 * Declares a single-method callback that receives an activity, an item model, a URL string and an
 * int width, with the three object arguments annotated non-null.
 */
package com.meituan.android.screenshot.listener;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.android.screenshot.model.ScreenShotItemModel;

/**
 * 截屏按钮的点击回调
 */
public interface ScreenShotItemActionListener {

    void onItemAction(@NonNull Activity activity,
                             @NonNull ScreenShotItemModel itemModel,
                             @NonNull String url, int width);

}
