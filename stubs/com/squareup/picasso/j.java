// Stands in for the maker's Picasso fork: a loaded image as a drawable, with its bitmap.
package com.squareup.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public abstract class j extends BitmapDrawable {

    protected j(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** The bitmap shown. */
    public Bitmap b() {
        return getBitmap();
    }
}
