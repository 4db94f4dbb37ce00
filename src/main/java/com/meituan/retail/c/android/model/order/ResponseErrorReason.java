/*
 * Error popup data from validation: the default selection, body rows and buttons, keyed in JSON by
 * their field names since none carry @SerializedName.
 */
package com.meituan.retail.c.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:
 * 校验接口返回的错误代码
 */
public class ResponseErrorReason implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缺省选择
    public int contentSelect;
    // 正文内容
    public List<ResponseViewContent> viewContent;
    // 按钮提示语
    public List<ResponseErrorButtonView> buttonViews;
}
