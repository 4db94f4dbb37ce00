package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentList;

/**
 * The goods' comments module: how many, and the first ones; a tap opens all the goods' comments
 * (GoodsCommentListActivity).
 */
public class CommentViewBinder extends ModuleViewBinder<GoodsCommentList> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull GoodsCommentList item) {
        if (item.total > 0) {
            holder.addLine(holder.column.getContext().getString(com.meituan.retail.c.android.goodsdetail.R.string.goods_detail_comment_count, item.total));
        }
        if (item.comments != null) {
            for (String comment : item.comments) {
                holder.addLine(comment);
            }
        }
        holder.itemView.setOnClickListener(item.total <= 0 || detailData == null ? null
                : v -> GoodsCommentListActivity.start(v.getContext(), detailData.getPoiId(), detailData.getSkuId()));
    }
}
