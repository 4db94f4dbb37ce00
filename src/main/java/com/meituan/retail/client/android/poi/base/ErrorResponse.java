/*
 * Wraps an error as a NetworkResult holding a ResponseError. It is built either from a code and
 * message, or by copying another result's data, code and throwable.
 */
package com.meituan.retail.client.android.poi.base;

import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;

/**
 * 错误码结果转换
 *
 */
public class ErrorResponse extends NetworkResult<ResponseError> {

    @SuppressWarnings("unused")
    public ErrorResponse(int code, final @Nullable String errorMsg) {
        this.code = code;

        // A fresh ResponseError is created here, so data is never null after this constructor.
        this.data = new ResponseError();
        this.data.msg = errorMsg;
    }

    @SuppressWarnings("unused")
    public ErrorResponse(final @Nullable NetworkResult<ResponseError> source) {
        if (source == null) {
            return;
        }
        this.data = source.data;
        this.code = source.code;
        this.throwable = source.throwable;
    }
}
