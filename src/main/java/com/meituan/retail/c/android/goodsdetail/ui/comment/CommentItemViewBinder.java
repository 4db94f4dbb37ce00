package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A comment row: the writer, the score, when, the text and the pictures; a tap on a picture opens
 * the comment's pictures from that one (GoodsCommentPreviewPicActivity).
 */
public class CommentItemViewBinder extends ItemViewBinder<CommentItem, CommentItemViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(GoodsDetailResources.GoodsDetailResLayout.goods_detail_item_goods_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommentItem item) {
        GoodsComment comment = item.comment;
        holder.user.setText(comment.userName);
        holder.score.setText(holder.itemView.getContext().getString(GoodsDetailResources.GoodsDetailResString.goods_detail_comment_score, comment.score));
        holder.time.setText(comment.commentTime);
        holder.content.setText(comment.content);
        holder.pictures.removeAllViews();
        final ArrayList<String> urls = comment.picUrls == null ? new ArrayList<>() : new ArrayList<>(comment.picUrls);
        holder.pictures.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        int size = holder.itemView.getResources().getDimensionPixelSize(GoodsDetailResources.GoodsDetailResDimen.goods_detail_comment_pic_size);
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            ImageView picture = new ImageView(holder.itemView.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.loadInto(picture, urls.get(i));
            picture.setOnClickListener(v -> GoodsCommentPreviewPicActivity.start(v.getContext(), urls, index));
            holder.pictures.addView(picture, new LinearLayout.LayoutParams(size, size));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView user;
        final TextView score;
        final TextView time;
        final TextView content;
        final LinearLayout pictures;

        Holder(View itemView) {
            super(itemView);
            user = (TextView) itemView.findViewById(GoodsDetailResources.GoodsDetailResId.tv_comment_user);
            score = (TextView) itemView.findViewById(GoodsDetailResources.GoodsDetailResId.tv_comment_score);
            time = (TextView) itemView.findViewById(GoodsDetailResources.GoodsDetailResId.tv_comment_time);
            content = (TextView) itemView.findViewById(GoodsDetailResources.GoodsDetailResId.tv_comment_content);
            pictures = (LinearLayout) itemView.findViewById(GoodsDetailResources.GoodsDetailResId.ll_comment_pictures);
        }
    }
}
