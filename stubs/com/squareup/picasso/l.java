// Stands in for the maker's Picasso fork: a drawable target with no view of its own; subclasses
// take the loaded drawable (the rich-text image span).
package com.squareup.picasso;

import android.graphics.drawable.Drawable;

public class l {

    private j resource;

    /** onLoadStarted */
    public void c(Drawable placeholder) {
    }

    /** onResourceReady: keeps the drawable for getResource. */
    public void a(j resource, Picasso.LoadedFrom loadedFrom) {
        this.resource = resource;
    }

    /** onLoadFailed with its cause. */
    public void a(Exception e, Drawable errorDrawable) {
        this.resource = null;
    }

    public j getResource() {
        return resource;
    }
}
