// Stand-in for the pay SDK's loading dialog (com.meituan.android.paybase.widgets.dialog): a spinner over
// a screen while it loads, which turns into a message with a retry button when loading failed. A
// screen that is a Listener shows and hides it through the Listener's members.
package com.meituan.android.paybase.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecorder;
import com.meituan.android.paybase.widgets.neterrorview.NetworkErrorView;

import java.util.Map;
import java.util.WeakHashMap;

public class LoadingDialog extends Dialog {
    private static final Map<Activity, LoadingDialog> DIALOGS = new WeakHashMap<>();

    /** A screen (an Activity) that loads behind this dialog. */
    public interface Listener {
        /** Loads again; the retry button of a failed load calls it. */
        void startRecording();

        /** A load starts: recording stops and the spinner shows. */
        default void resetRecording() {
            VoicePrintRecorder.getInstance().stopRecord();
            LoadingDialog.of((Activity) this).showLoading();
        }

        /** A load is over: the spinner goes; a failure's message stays. */
        default void restartRecording() {
            LoadingDialog dialog = DIALOGS.get((Activity) this);
            if (dialog != null && !dialog.isError()) {
                dialog.dismiss();
            }
        }

        default void hideLoading() {
            LoadingDialog dialog = DIALOGS.get((Activity) this);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /** The load failed: its message and a retry that loads again. */
        default void showLoadingError(Activity activity) {
            LoadingDialog.of(activity).showError(this::startRecording);
        }

        default void showErrorRetry(NetworkErrorView.RefreshListener retry) {
            LoadingDialog.of((Activity) this).showError(retry);
        }
    }

    private final ProgressBar progress;
    private final TextView message;
    private final Button retry;
    private final Activity activity;
    private boolean error;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        progress = new ProgressBar(activity);
        root.addView(progress);
        message = new TextView(activity);
        message.setText("Loading failed");
        root.addView(message);
        retry = new Button(activity);
        retry.setText("Retry");
        root.addView(retry);
        setContentView(root);
        setCancelable(false);
        setOnDismissListener(dialog -> DIALOGS.remove(activity));
    }

    /** The screen's dialog, made when none is showing. */
    public static LoadingDialog of(Activity activity) {
        LoadingDialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            DIALOGS.put(activity, dialog);
        }
        return dialog;
    }

    public void showLoading() {
        error = false;
        progress.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        showIfAlive();
    }

    public void showError(NetworkErrorView.RefreshListener onRetry) {
        error = true;
        progress.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(v -> {
            dismiss();
            onRetry.onRefresh();
        });
        showIfAlive();
    }

    public boolean isError() {
        return error && isShowing();
    }

    private void showIfAlive() {
        if (activity.isFinishing()) {
            DIALOGS.remove(activity);
        } else if (!isShowing()) {
            show();
        }
    }
}
