// Stands in for the maker's Picasso fork: a still image loaded as a drawable.
package com.squareup.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class i extends j {

    public i(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
