// Stands in for the maker's Picasso fork: how a request may use the memory cache and network.
package com.squareup.picasso;

public enum NetworkPolicy {
    NO_CACHE, NO_STORE, OFFLINE
}
