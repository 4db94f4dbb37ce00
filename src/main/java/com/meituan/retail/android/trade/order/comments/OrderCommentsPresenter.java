package com.meituan.retail.android.trade.order.comments;

import com.meituan.retail.c.android.trade.model.comment.CommentCommitInfo;

public interface OrderCommentsPresenter {
    void attachView(OrderCommentsView view);

    void loadComments(long orderId);

    void commitComments(CommentCommitInfo commitInfo);
}
