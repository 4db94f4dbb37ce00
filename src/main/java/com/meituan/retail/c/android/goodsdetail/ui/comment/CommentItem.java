package com.meituan.retail.c.android.goodsdetail.ui.comment;

import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment;
import com.meituan.retail.c.android.model.style.Style;

import java.util.Map;

/**
 * A row of the comment list: a comment with its page's styles.
 */
public class CommentItem {
    public final GoodsComment comment;
    public final Map<String, Style> styleMap;

    public CommentItem(GoodsComment comment, Map<String, Style> styleMap) {
        this.comment = comment;
        this.styleMap = styleMap;
    }
}
