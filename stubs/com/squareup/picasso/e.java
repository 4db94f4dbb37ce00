// Stands in for the maker's Picasso fork: the callback of a load into an ImageView.
package com.squareup.picasso;

public interface e {

    /** onSuccess */
    void a();

    /** onError */
    void b();
}
