// Stands in for the bank discount pages' progress dialog: a window with no frame or title that
// shows a spinning loader while a request runs; the back key does not close it.
package com.sankuai.conch.discount.common.view.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class ConchDiscountProgressDialog extends Dialog {
    /** The look of the loader: the pay style or the discount pages' own. */
    public enum ProcessType {
        HELLO_PAY,
        CHRY
    }

    private final ProcessType processType;

    public ConchDiscountProgressDialog(Context context, ProcessType processType) {
        super(context);
        this.processType = processType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ProcessType getProcessType() {
        return processType;
    }
}
