/*
 * Describes the popup shown when submitting an order fails: its type, the text of the
 * return-to-cart button, the content rows and the bottom buttons.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 *  提单失败弹层。
 */
public class ResponseErrorReason implements Serializable {

    public int contentSelect; // 弹层类型

    public String cartButtonText; // 弹窗返回到购物车按钮文字

    public List<ResponseViewContent> viewContent; // rows

    public List<ResponseErrorButtonView>  buttonViews; // 列表底部按钮

    /**
     * Never dereferences a null argument: a null reason is passed to CollectionUtils.nonNull as a
     * null list, the same as a missing buttonViews.
     */
    public static List<ResponseErrorButtonView> buttons(ResponseErrorReason data) {
        return CollectionUtils.nonNull(data != null ? data.buttonViews : null);
    }

}
