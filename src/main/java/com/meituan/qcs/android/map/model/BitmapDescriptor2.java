/*
 * BitmapProvider that holds a ready-made Bitmap and returns it both as the icon and as the native
 * object.
 */
package com.meituan.qcs.android.map.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.qcs.android.map.interfaces.BitmapProvider;

public class BitmapDescriptor2 implements BitmapProvider {

    private Bitmap bitmap;

    public BitmapDescriptor2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap toBitmap(Context context) {
        // The Context is ignored; the same stored instance is returned on every call, null
        // included.
        return this.bitmap;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T unwrap() {
        // Unchecked cast: a caller that asks for any type other than Bitmap gets a
        // ClassCastException at its own assignment.
        return (T) this.bitmap;
    }
}
