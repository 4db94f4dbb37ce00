/*
 * Error part of an API reply, holding the msg and showMsg strings read by Gson.
 */
package com.meituan.retail.c.android.model.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @instruction 接口通用错误返回
 */
public class ResponseError {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String msg;
    public String showMsg;
}
