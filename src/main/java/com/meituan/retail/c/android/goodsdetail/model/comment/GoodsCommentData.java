package com.meituan.retail.c.android.goodsdetail.model.comment;

import com.meituan.retail.c.android.model.style.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of the goods' comments: the comments from offset on, how many there are in all, and the
 * page's style map the rows share.
 */
public class GoodsCommentData {
    public int total;
    public int offset;
    public List<GoodsComment> commentList;
    public Map<String, Style> styleMap;

    /** The page's comments; none when the answer holds no list. */
    public List<GoodsComment> getGoodsCommentList() {
        return commentList == null ? new ArrayList<>() : commentList;
    }
}
