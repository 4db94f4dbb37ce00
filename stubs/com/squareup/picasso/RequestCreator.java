// Stands in for the maker's Picasso fork: one image request being built, under Picasso's real name.
package com.squareup.picasso;

import android.net.Uri;

public class RequestCreator extends u {

    RequestCreator(Picasso picasso, Uri uri) {
        super(picasso, uri);
    }
}
