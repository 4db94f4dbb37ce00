/*
 * Holds the settings a review screen starts with, kept Serializable so the whole object, including
 * the nested tip values, can be passed along in one piece.
 */
package com.sankuai.meituan.review.common;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ReviewParams implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 传入参数
    public int point; // 初始星级
    public String commentTip; // 评论提示文字
    public int qualifiedLimit; // 文字合格最短字数
    public boolean isFoodType;
    public ReviewTipParams tipParams;

    public boolean isFirst;
    public boolean mustTagImage;

    public static class ReviewTipParams implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        public int picNum;
        public int wordNum;
        public String msg;
        /**
         * This is the only constructor, so the picture count, word count and message are always
         * set together.
         */
        public ReviewTipParams(int picNum, int wordNum, String msg){
            this.picNum = picNum;
            this.wordNum = wordNum;
            this.msg = msg;
        }
    }
}
