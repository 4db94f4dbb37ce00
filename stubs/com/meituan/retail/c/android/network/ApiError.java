// Stands in for the maker's retail network layer (c.android.network): a failed request.
package com.meituan.retail.c.android.network;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.model.base.ResponseError;

/** A failed request: its result with the code and the server's error body. */
public class ApiError<E extends ResponseError> {
    public final NetworkResult<E> result;

    /** A failure of no request (the page refused to ask). */
    public ApiError() {
        this(null);
    }

    /** The server's error body and the answer's code (-2: no answer). */
    public final E data;
    public final int code;

    public ApiError(NetworkResult<E> result) {
        this.result = result;
        this.data = result == null ? null : result.data;
        this.code = result == null ? -2 : result.code;
    }

    /** The message to show: the server's, else the fallback for the kind of failure. */
    public String getErrorMessage() {
        return result == null ? null : result.getErrorMessage();
    }

    public String getMessage() {
        return getErrorMessage();
    }

    public String getErrorMsg() {
        return getErrorMessage();
    }
}
