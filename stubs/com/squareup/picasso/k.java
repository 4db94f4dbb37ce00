// Stands in for the maker's Picasso fork: a target that shows the result in an ImageView.
package com.squareup.picasso;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class k {

    private final ImageView view;

    public k(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    /** onLoadStarted: shows the placeholder. */
    public void c(Drawable placeholder) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    /** onLoadFailed: shows the error drawable. */
    public void a(Drawable errorDrawable) {
        if (errorDrawable != null) {
            view.setImageDrawable(errorDrawable);
        }
    }

    /** onResourceReady */
    public void a(j resource, Picasso.LoadedFrom loadedFrom) {
        view.setImageDrawable(resource);
    }

    /** onLoadFailed with its cause. */
    public void a(Exception e, Drawable errorDrawable) {
        a(errorDrawable);
    }
}
