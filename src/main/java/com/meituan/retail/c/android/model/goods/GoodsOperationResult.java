package com.meituan.retail.c.android.model.goods;

/**
 * The outcome of an operation on a goods (an arrival reminder set or cancelled): its status and
 * the message to show.
 */
public class GoodsOperationResult {
    public int status;
    public String message;
}
