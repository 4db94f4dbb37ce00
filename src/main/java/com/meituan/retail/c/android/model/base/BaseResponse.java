package com.meituan.retail.c.android.model.base;

/** The plain error body of a retail response: the message and the message to show. */
public class BaseResponse extends ResponseError {
}
