// Stands in for the maker's Picasso fork: a bitmap transformation.
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface aa {

    Bitmap a(Bitmap source);

    /** The key that tells this transformation's results apart in the cache. */
    String a();
}
