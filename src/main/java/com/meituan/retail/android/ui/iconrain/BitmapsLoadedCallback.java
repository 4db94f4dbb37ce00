/*
 * Receives an icon rain configuration together with a map of the bitmaps loaded for it.
 */
package com.meituan.retail.android.ui.iconrain;

import android.graphics.Bitmap;

import com.meituan.retail.c.android.model.iconrain.IconRain;

import java.util.Map;

public interface BitmapsLoadedCallback {
    void onBitmapsLoaded(IconRain iconRain, Map<String, Bitmap> map);
}
