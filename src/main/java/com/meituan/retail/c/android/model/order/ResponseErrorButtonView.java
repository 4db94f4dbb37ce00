/*
 * A button on the order-validation error popup: a code paired with its text, both mapped by Gson
 * from their own field names.
 */
package com.meituan.retail.c.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Describe:
 * 校验订单返回的错误弹窗按钮提示
 */
public class ResponseErrorButtonView implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    /**
     * 选择文字描述
     */
    public String desc;
}
