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

    /** into(target) */
    public void a(b target) {
        picasso.run(this, target);
    }
}
