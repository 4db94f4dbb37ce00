package com.meituan.retail.c.android.model.base;

/** The error body of a retail response as the older pages name it: the message and the message to show. */
public class ErrorInfo extends ResponseError {
}
