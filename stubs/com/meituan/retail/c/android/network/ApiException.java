// Stands in for the maker's retail network layer (c.android.network): a failed request as the older pages hear it.
package com.meituan.retail.c.android.network;

import com.meituan.retail.android.network.NetworkResult;

/** A failed request: the answer's code (-2: no answer) and the message to show. */
public class ApiException extends Exception {
    public final int code;

    public ApiException(NetworkResult<?> result) {
        super(result == null ? null : result.getErrorMessage());
        this.code = result == null ? -2 : result.code;
    }
}
