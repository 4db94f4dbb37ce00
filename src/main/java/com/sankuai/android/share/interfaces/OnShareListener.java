/*
 * Callback told which channel finished and whether the share completed, failed or was cancelled.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;

public interface OnShareListener {
    void onShareStatus(IShareBase.ShareType shareType, ShareStatus shareStatus);

    public enum ShareStatus {
        COMPLETE, FAILED, CANCEL;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
