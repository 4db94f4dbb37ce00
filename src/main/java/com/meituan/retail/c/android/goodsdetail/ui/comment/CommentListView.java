package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData;
import com.meituan.retail.c.android.network.ApiError;

/**
 * What the comment list's presenter tells its page: the load's state, a page of comments (with
 * whether it is the last) and a failed load (with whether it was the first page).
 */
public interface CommentListView {
    void showLoading();

    void showEmpty();

    void showContent();

    void renderComments(@NonNull GoodsCommentData goodsCommentData, boolean noMore);

    void onLoadError(@NonNull ApiError apiError, boolean firstPage);
}
