// Stands in for the trade module's comment models (c.android.trade.model.comment, not in the tree):
// a row of the comment page the user comments on.
package com.meituan.retail.c.android.trade.model.comment;

import java.util.ArrayList;

public interface CommentableItem {
    boolean hasCommented();

    /** Adds this row's comment to what is sent. */
    void visitCommitInfo(CommentCommitInfo commitInfo);

    /** The pictures chosen for this row's comment. */
    void setSelectPic(ArrayList pics);
}
