package com.sankuai.facepay.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The face pay pages' loading dialog: a spinner that can't be cancelled by a tap outside; the
 * process type names whose loading it is.
 */
public class FacePayProgressDialog extends Dialog {
    public enum ProcessType {
        CHRY,
        DEFAULT
    }

    private final ProcessType processType;

    public FacePayProgressDialog(Activity activity, ProcessType processType) {
        super(activity);
        this.processType = processType;
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(activity));
        setContentView(content);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ProcessType getProcessType() {
        return processType;
    }
}
