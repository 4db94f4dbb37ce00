package com.meituan.retail.android.trade.order.comments;

import com.meituan.retail.c.android.trade.model.comment.CommentCommitInfo;
import com.meituan.retail.c.android.trade.model.comment.CommentableItem;
import com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire;

import java.util.ArrayList;

/** A row of the comment page: one thing of the order, whether the user is satisfied, and what they wrote. */
public class CommentInfo implements CommentableItem {
    public final long id;
    public final String title;
    /** 0 not chosen, 1 satisfied, 2 not satisfied. */
    public int satisfied;
    public String content;
    public ArrayList pics;

    public CommentInfo(long id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean hasCommented() {
        return satisfied != 0;
    }

    @Override
    public void visitCommitInfo(CommentCommitInfo commitInfo) {
        if (!hasCommented()) {
            return;
        }
        Questionnaire.Question answer = new Questionnaire.Question();
        answer.id = id;
        answer.title = title;
        answer.satisfied = satisfied;
        answer.content = content;
        commitInfo.answers.add(answer);
    }

    @Override
    public void setSelectPic(ArrayList pics) {
        this.pics = pics;
    }
}
