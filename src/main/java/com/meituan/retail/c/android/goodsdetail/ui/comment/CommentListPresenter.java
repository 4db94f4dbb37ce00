package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData;
import com.meituan.retail.c.android.goodsdetail.network.GoodsDetailApiClient;
import com.meituan.retail.c.android.goodsdetail.network.service.GoodsCommentService;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads a goods' comments from the backend a page at a time: each call asks for the page after the
 * comments already loaded, one request at a time, and tells the view what came.
 */
public class CommentListPresenter {
    static final int PAGE_SIZE = 20;

    private final CommentListView view;
    private final long poiId;
    private final long skuId;
    /** The comments loaded so far; the next page starts here. */
    private int offset;
    private boolean loading;
    private Subscription subscription;

    public CommentListPresenter(@NonNull CommentListView view, long poiId, long skuId) {
        this.view = view;
        this.poiId = poiId;
        this.skuId = skuId;
    }

    public void loadComments() {
        if (loading) {
            return;
        }
        loading = true;
        final boolean firstPage = offset == 0;
        if (firstPage) {
            view.showLoading();
        }
        subscription = GoodsDetailApiClient.getInstance().create(GoodsCommentService.class)
                .getComments(poiId, skuId, offset, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<GoodsCommentData, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable GoodsCommentData data) {
                        loading = false;
                        GoodsCommentData page = data == null ? new GoodsCommentData() : data;
                        List<GoodsComment> comments = page.getGoodsCommentList();
                        if (firstPage && comments.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        if (firstPage) {
                            view.showContent();
                        }
                        offset += comments.size();
                        view.renderComments(page, comments.isEmpty() || offset >= page.total);
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        loading = false;
                        view.onLoadError(apiError, firstPage);
                    }
                });
    }

    /** The page is gone: a request still out is dropped. */
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
