package com.meituan.retail.c.android.trade.widget.comment;

import java.util.ArrayList;
import java.util.List;

/** The pictures last chosen on the comment page, kept while the page lives. */
public class OrderCommentCache {
    private static final OrderCommentCache INSTANCE = new OrderCommentCache();

    private final List<Object> selectPics = new ArrayList<>();

    public static OrderCommentCache getInstance() {
        return INSTANCE;
    }

    public void setSelectPics(List<?> pics) {
        selectPics.clear();
        if (pics != null) {
            selectPics.addAll(pics);
        }
    }

    public List<Object> getSelectPics() {
        return new ArrayList<>(selectPics);
    }

    public void clear() {
        selectPics.clear();
    }
}
