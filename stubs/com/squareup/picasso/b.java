// Stands in for the maker's Picasso fork: a target that receives the loaded bitmap.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class b {

    /** onBitmapLoaded */
    public void a(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    /** onBitmapFailed */
    public void b(Drawable errorDrawable) {
    }

    /** onPrepareLoad */
    public void c(Drawable placeHolderDrawable) {
    }
}
