// Stands in for the maker's retail network layer (c.android.network): a request that failed, with
// the message to show.
package com.meituan.retail.c.android.network;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
