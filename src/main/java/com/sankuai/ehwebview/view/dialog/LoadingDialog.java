package com.sankuai.ehwebview.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * The spinning wait dialog an enhanced web screen shows while its content loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        setContentView(progress);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
