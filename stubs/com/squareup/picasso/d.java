// Stands in for the maker's Picasso fork: a transformation with a context and the request's target
// size (d = width, e = height).
package com.squareup.picasso;

import android.content.Context;

public abstract class d implements aa {

    protected final Context c;
    protected int d;
    protected int e;

    public d(Context context) {
        this.c = context;
    }

    public void setTargetSize(int width, int height) {
        this.d = width;
        this.e = height;
    }
}
