package com.meituan.retail.android.trade.order.comments;

import com.meituan.retail.c.android.network.ApiError;

import me.drakeet.multitype.Items;

/** The order comment page as its presenter loads and sends the comments. */
public interface OrderCommentsView {
    void showLoading();

    void showComments(Items items);

    void showError(ApiError apiError);

    void showEmpty();

    /** The comments are sent; isCheckRefundNum: the backend asks to look at the order's refunds. */
    void onCommitSuccess(boolean isCheckRefundNum);
}
