/*
 * Holds one NoticeMsg for the homepage through a plain getter and setter that store and return the
 * same reference.
 */
package com.meituan.retail.android.model.home;

import com.meituan.retail.c.android.model.notice.NoticeMsg;
import com.meituan.robust.ChangeQuickRedirect;

public class HomeNotice {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NoticeMsg noticeMsg;

    public NoticeMsg getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(NoticeMsg noticeMsg) {
        this.noticeMsg = noticeMsg;
    }
}
