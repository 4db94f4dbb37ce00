// Stands in for the trade module's comment models (c.android.trade.model.comment, not in the tree):
// the comments of an order to send, gathered from its rows.
package com.meituan.retail.c.android.trade.model.comment;

import com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire;

import java.util.ArrayList;
import java.util.List;

public class CommentCommitInfo {
    public long orderId;
    public List<Questionnaire.Question> answers = new ArrayList<>();
}
