// Stands in for the maker's Picasso fork: a request listener, told of the result before the
// target; returning true keeps the result from the target.
package com.squareup.picasso;

public interface v<T, R> {

    /** onResourceReady */
    boolean a(R resource, T model, boolean isFirstResource, boolean isFallback);

    /** onException */
    boolean a(Exception e, T model, boolean isFirstResource);
}
