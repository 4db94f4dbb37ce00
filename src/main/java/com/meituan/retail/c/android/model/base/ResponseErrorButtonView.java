/*
 * Serializable holder pairing an integer code with a text description, with no behavior of its
 * own.
 */
package com.meituan.retail.c.android.model.base;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ResponseErrorButtonView implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String desc;
}
