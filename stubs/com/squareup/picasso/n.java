// Stands in for the maker's Picasso fork: an animated image loaded as a drawable (shown by its
// first frame), which runs only while visible.
package com.squareup.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class n extends j {

    public n(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
