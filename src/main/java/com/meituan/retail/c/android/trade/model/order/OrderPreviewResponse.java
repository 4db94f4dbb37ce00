package com.meituan.retail.c.android.trade.model.order;

import com.meituan.retail.c.android.model.base.ResponseError;

/** The backend's error body of an order preview: its message and, when it offers choices, their buttons. */
public class OrderPreviewResponse extends ResponseError {
    public ResponseErrorReason reason;
}
