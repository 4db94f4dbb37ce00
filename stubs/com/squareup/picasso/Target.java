// Stands in for the maker's Picasso fork: the real-named bitmap target interface.
package com.squareup.picasso;

public interface Target extends y {
}
