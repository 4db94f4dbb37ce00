package com.meituan.retail.c.android.goodsdetail.model.comment;

import java.util.List;

/**
 * The goods' comments: how many there are and the first ones' texts.
 */
public class GoodsCommentList {
    /** No comments (yet): the module's placeholder. */
    public static final GoodsCommentList EMPTY_GOODS_COMMENT_LIST = new GoodsCommentList();

    public int total;
    public List<String> comments;
}
