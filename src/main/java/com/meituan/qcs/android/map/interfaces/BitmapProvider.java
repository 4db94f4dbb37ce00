/*
 * Supplies a Bitmap built with a Context, and can unwrap its native object.
 */
package com.meituan.qcs.android.map.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProvider extends NativeWrapper {

    Bitmap toBitmap(Context context);

}
