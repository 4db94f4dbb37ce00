package com.meituan.retail.c.android.goodsdetail.model.goods;

import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;

import java.util.List;
import java.util.Map;

/**
 * A page of the questions buyers asked about the goods: the questions with their first answers, the
 * page's size (limit), how many questions there are (total), the list's title and its styles.
 */
public class GoodsQuestionsInfo {
    public StyleText moduleTitle;
    public int limit;
    public int total;
    public List<Item> itemList;
    public Map<String, Style> styleMap;

    /** A question, how many answers it has and the first of them. */
    public static class Item {
        public long questionId;
        public String question;
        public int answerCount;
        public List<String> answers;
    }
}
