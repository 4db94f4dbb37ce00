/*
 * Serializable holder that groups a list of view contents and a list of button views with an
 * integer selector.
 */
package com.meituan.retail.c.android.model.base;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class ResponseErrorReason implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int contentSelect;
    public List<ResponseViewContent> viewContent;
    public List<ResponseErrorButtonView> buttonViews;
}
