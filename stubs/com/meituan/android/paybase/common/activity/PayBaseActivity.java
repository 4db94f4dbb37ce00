// Stand-in for the newer pay SDK's base activity (com.meituan.android.paybase.common.activity): the
// project's paycommon PayBaseActivity with the progress calls its newer callers use.
package com.meituan.android.paybase.common.activity;

import com.meituan.android.paycommon.lib.widgets.progressdialog.MTProgressDialog;

public class PayBaseActivity extends com.meituan.android.paycommon.lib.activity.PayBaseActivity {
    public void showProgress() {
        showDefaultProgress();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void showProgress(boolean cancelable, MTProgressDialog.ProcessType type, android.content.DialogInterface.OnCancelListener listener) {
        showCancelableProgress(cancelable, type, listener);
    }

    /** The page's analytics tag: its page name. */
    public String getPageTag() {
        return getPageName();
    }
}
