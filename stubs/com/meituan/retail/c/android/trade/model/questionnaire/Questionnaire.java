// Stands in for the trade module's questionnaire model (c.android.trade.model.questionnaire, not in
// the tree): an order's satisfaction questions, and the answers sent back.
package com.meituan.retail.c.android.trade.model.questionnaire;

import java.util.ArrayList;
import java.util.List;

public class Questionnaire {
    public long orderId;
    /** The line over the questions. */
    public String tip;
    public List<Question> questions = new ArrayList<>();

    /** One thing of the order to comment on (a goods, the delivery), and its answer. */
    public static class Question {
        public long id;
        public String title;
        /** 0 not answered, 1 satisfied, 2 not satisfied. */
        public int satisfied;
        public String content;
    }
}
