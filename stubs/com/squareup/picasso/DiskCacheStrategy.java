// Stands in for the maker's Picasso fork: what of a loaded image is kept on disk.
package com.squareup.picasso;

public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
