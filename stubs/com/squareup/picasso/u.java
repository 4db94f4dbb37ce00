// Stands in for the maker's Picasso fork: one image request being built (the fork's request
// builder type; RequestCreator is its real-named subclass).
package com.squareup.picasso;

import android.net.Uri;

public class u {

    private final Picasso picasso;
    final Uri uri;
    int targetWidth;
    int targetHeight;
    boolean centerInside;
    boolean onlyScaleDown;
    java.util.List<aa> transformations;
    android.graphics.drawable.Drawable placeholder;
    NetworkPolicy networkPolicy;
    DiskCacheStrategy diskCacheStrategy;
    v<Uri, j> listener;

    u(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /** resize(width, height) */
    public u a(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /** centerInside() */
    public u h() {
        centerInside = true;
        return this;
    }

    /** onlyScaleDown() */
    public u e() {
        onlyScaleDown = true;
        return this;
    }

    /** priority(priority) */
    public u a(Picasso.Priority priority) {
        return this;
    }

    /** fetch(): loads the image into the memory cache without a target. */
    public void l() {
        picasso.run(this, new b());
    }

    /** Starts a load without a target, as l() does. */
    public void k() {
        l();
    }

    /** transform(list) */
    public u a(java.util.List<aa> transformations) {
        this.transformations = transformations;
        return this;
    }

    /** placeholder(drawable) */
    public u a(android.graphics.drawable.Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** placeholder(resId) */
    public u a(int placeholderResId) {
        this.placeholder = picasso.context.getResources().getDrawable(placeholderResId);
        return this;
    }

    /** into(target) */
    public void into(y target) {
        a(target);
    }

    /** networkPolicy(policy) */
    public u a(NetworkPolicy policy) {
        this.networkPolicy = policy;
        return this;
    }

    /** diskCacheStrategy(strategy) */
    public u a(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    /** listener(listener): told of the result before the target; a true answer keeps it from the target. */
    public u a(v<Uri, j> listener) {
        this.listener = listener;
        return this;
    }

    /** into(target) for an ImageView target. */
    public void a(final k target) {
        target.c(placeholder);
        picasso.run(this, new b() {
            @Override
            public void a(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                target.a(new i(target.getView().getResources(), bitmap), from);
            }

            @Override
            public void b(android.graphics.drawable.Drawable errorDrawable) {
                target.a(new java.io.IOException("image not loaded: " + uri), placeholder);
            }
        });
    }

    /** Loads without a placeholder. */
    public u j() {
        return this;
    }

    /** into(target) at the given size. */
    public void a(y target, int width, int height) {
        a(width, height);
        a(target);
    }

    /** into(target) for a real-named target; nothing reaches a target cancelled since (Picasso.b). */
    public void a(final y target) {
        Picasso.CANCELLED.remove(target);
        picasso.run(this, new b() {
            @Override
            public void a(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                if (!Picasso.CANCELLED.remove(target)) {
                    target.onBitmapLoaded(bitmap, from);
                }
            }

            @Override
            public void b(android.graphics.drawable.Drawable errorDrawable) {
                if (!Picasso.CANCELLED.remove(target)) {
                    target.onBitmapFailed(errorDrawable);
                }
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

    /** into(target) for a drawable target without a view. */
    public void a(final l target) {
        target.c(placeholder);
        picasso.run(this, new b() {
            @Override
            public void a(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                target.a(new i(android.content.res.Resources.getSystem(), bitmap), from);
            }

            @Override
            public void b(android.graphics.drawable.Drawable errorDrawable) {
                target.a(new java.io.IOException("image not loaded: " + uri), errorDrawable);
            }
        });
    }

    // ---- Favorites (ImageUtils): error image, fading, crop and a load into an ImageView ----
    android.graphics.drawable.Drawable error;
    boolean noFade;
    boolean centerCrop;

    /** networkPolicy(policy, additional) */
    public u a(NetworkPolicy policy, NetworkPolicy... additional) {
        return a(policy);
    }

    /** noFade() */
    public u d() {
        noFade = true;
        return this;
    }

    /** centerCrop() */
    public u g() {
        centerCrop = true;
        return this;
    }

    /** error(resId) */
    public u b(int errorResId) {
        this.error = picasso.context.getResources().getDrawable(errorResId);
        return this;
    }

    /** into(view, callback): the placeholder first, then the bitmap or the error image. */
    public void a(final android.widget.ImageView view, final e callback) {
        picasso.pending.put(view, this);
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        picasso.run(this, new b() {
            @Override
            public void a(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                if (picasso.pending.get(view) != u.this) {
                    return;
                }
                picasso.pending.remove(view);
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.a();
                }
            }

            @Override
            public void b(android.graphics.drawable.Drawable errorDrawable) {
                if (picasso.pending.get(view) != u.this) {
                    return;
                }
                picasso.pending.remove(view);
                if (error != null) {
                    view.setImageDrawable(error);
                }
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }

    // ---- Mini-program toast and auth dialog: a load into an ImageView without a callback ----
    /** into(view) */
    public void a(android.widget.ImageView view) {
        a(view, null);
    }

    public void into(android.widget.ImageView view) {
        a(view, null);
    }
}
