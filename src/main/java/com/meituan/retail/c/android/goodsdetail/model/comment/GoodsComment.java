package com.meituan.retail.c.android.goodsdetail.model.comment;

import java.util.List;

/**
 * A buyer's comment on the goods: who wrote it, when, the score, the text and the pictures taken.
 */
public class GoodsComment {
    public long commentId;
    public String userName;
    public int score;
    public String content;
    public String commentTime;
    public List<String> picUrls;
}
