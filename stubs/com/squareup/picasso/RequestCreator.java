// Stands in for the maker's Picasso fork: one image request being built.
package com.squareup.picasso;

import android.net.Uri;

public class RequestCreator {

    private final Picasso picasso;
    final Uri uri;
    int targetWidth;
    int targetHeight;
    boolean centerInside;
    boolean onlyScaleDown;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /** resize(width, height) */
    public RequestCreator a(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /** centerInside() */
    public RequestCreator h() {
        centerInside = true;
        return this;
    }

    /** onlyScaleDown() */
    public RequestCreator e() {
        onlyScaleDown = true;
        return this;
    }

    /** priority(priority) */
    public RequestCreator a(Picasso.Priority priority) {
        return this;
    }

    /** fetch(): warms the cache; network images are not fetched here, local ones need no fetch. */
    public void l() {
    }

    /** Loads without a placeholder. */
    public RequestCreator j() {
        return this;
    }

    /** into(target) for a real-named target. */
    public void a(final y target) {
        picasso.run(this, new b() {
            @Override
            public void a(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void b(android.graphics.drawable.Drawable errorDrawable) {
                target.onBitmapFailed(errorDrawable);
            }

            @Override
            public void c(android.graphics.drawable.Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        });
    }

    /** into(target) */
    public void a(b target) {
        picasso.run(this, target);
    }
}
