/*
 * Declares a single share hook that receives an activity and an image path, both annotated
 * non-null.
 */
package com.meituan.android.screenshot.listener;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface ScreenShotShareListener {
    /**
     * 分享
     */
    void onShare(@NonNull Activity activity,
                        @NonNull String imagePath);

}
