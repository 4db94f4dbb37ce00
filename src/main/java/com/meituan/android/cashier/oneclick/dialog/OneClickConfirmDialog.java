/*
 * Shows a pay confirmation dialog whose confirm button counts down and confirms by itself at zero.
 * The constructor reads the countdown and texts from OpenOneClickPay and builds the views. The
 * click listeners only post message codes to a CountdownHandler, which runs the tick loop and
 * calls notifyConfirm or notifyCancel; those dismiss the dialog before calling the
 * ConfirmDialogListener.
 */
package com.meituan.android.cashier.oneclick.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cashier.common.CashierEventStatistics;
import com.meituan.android.cashier.oneclick.R;
import com.meituan.android.cashier.oneclick.model.bean.OpenOneClickPay;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class OneClickConfirmDialog extends BaseDialog {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Seconds left before auto-confirm, shown on the button and decremented once per tick.
     */
    private int countdown;
    private Handler handler;
    private ConfirmDialogListener listener;
    private Button confirmButton;
    private Context context;
    public OpenOneClickPay payInfo;
    /**
     * Set by CountdownHandler after the first confirm or cancel so that later queued messages are
     * ignored.
     */
    private boolean finished;

    public OneClickConfirmDialog(Context context, OpenOneClickPay payInfo, ConfirmDialogListener listener) {
        super(context);

        // If PatchProxy redirects the constructor, no fields are set and initViews does not run.
        if (PatchProxy.isSupport(new Object[]{context, payInfo, listener}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, payInfo, listener}, this, patchRedirect, false, "");
            return;
        }

        countdown = 5;
        finished = false;
        this.payInfo = payInfo;
        // The close time from payInfo replaces the default of 5 set above; zero or less disables
        // the countdown in initViews.
        countdown = payInfo.getCloseTime();
        this.listener = listener;
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.cashieroneclick__confirm_dialog_layout);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView contextView = (TextView) findViewById(R.id.tv_context);

        // A null or empty title or message from payInfo falls back to the packaged default string.
        String title = TextUtils.isEmpty(payInfo.getSecondToastTitle()) ? getContext().getString(R.string.cashieroneclick__confirm_dialong_default_tilte) : payInfo.getSecondToastTitle();
        String message = TextUtils.isEmpty(payInfo.getSecondToastMessage()) ? getContext().getString(R.string.cashieroneclick__confirm_dialong_default_content) : payInfo.getSecondToastMessage();
        titleView.setText(title);
        contextView.setText(message);

        // The handler must exist before the branch below, which may post the first tick to it.
        handler = new CountdownHandler(this);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        // With no countdown the button shows the plain confirm text and the dialog waits for a
        // click. Otherwise message 3 starts ticking at once.
        if (countdown <= 0) {
            confirmButton.setText(context.getString(R.string.cashieroneclick__pay_confirm2));
        } else {
            confirmButton.setText(context.getString(R.string.cashieroneclick__pay_confirm));
            handler.sendEmptyMessage(3);
        }
        confirmButton.setOnClickListener(ConfirmClickListener.create(this));

        ImageView closeView = (ImageView) findViewById(R.id.dialog_close);
        // When the close button is hidden, the view gets no listener, so it cannot post a cancel.
        if (payInfo.isShowCloseBtn()) {
            closeView.setOnClickListener(CloseClickListener.create(this));
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.INVISIBLE);
        }
    }

    public static void onConfirmClick(OneClickConfirmDialog dialog, View view) {
        if (PatchProxy.isSupport(new Object[]{dialog, view}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, view}, null, patchRedirect, true, "");
            return;
        }
        // Confirm goes through the handler as message 0, so it passes the same finished check as
        // the countdown messages.
        dialog.handler.sendEmptyMessage(0);
    }

    public static void onCloseClick(OneClickConfirmDialog dialog, View view) {
        if (PatchProxy.isSupport(new Object[]{dialog, view}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, view}, null, patchRedirect, true, "");
            return;
        }
        // Cancel is posted as message 2, but the event is logged at once, before the handler
        // processes it.
        dialog.handler.sendEmptyMessage(2);
        dialog.reportEvent("");
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // Removing pending messages and dropping the handler stops further ticks and any pending
        // auto-confirm.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void notifyConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // With no listener nothing happens, not even dismiss. Otherwise dismiss runs first, so the
        // callback sees the dialog closed and its handler cleared.
        if (listener != null) {
            dismiss();
            listener.onConfirm();
        }
    }

    private void notifyCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        if (listener != null) {
            dismiss();
            listener.onCancel();
        }
    }

    private void setCountdownText(int countdown) {
        if (PatchProxy.isSupport(new Object[]{countdown}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countdown}, this, patchRedirect, false, "");
            return;
        }
        // The confirm string is used as a format pattern, with the remaining seconds as its
        // argument.
        confirmButton.setText(String.format(context.getString(R.string.cashieroneclick__pay_confirm), countdown));
    }

    private void reportEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "");
            return;
        }
        CashierEventStatistics.logEvent(event, null, "");
    }

    /**
     * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
     * creates the dialog.
     */
    public static class CountdownHandler extends Handler {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * Held weakly so that delayed messages do not keep a dismissed dialog reachable.
         */
        private WeakReference<OneClickConfirmDialog> dialogRef;

        public CountdownHandler(OneClickConfirmDialog dialog) {

            if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "");
                return;
            }

            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        @MTPaySuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "");
                return;
            }
            super.handleMessage(msg);

            OneClickConfirmDialog dialog = dialogRef.get();
            // After the first message 0, 1 or 2 is handled, any message still queued is dropped
            // here.
            if (dialog.finished) {
                return;
            }
            // 0: confirm clicked, 1: countdown ran out, 2: close clicked, 3: countdown tick
            switch (msg.what) {
                // A manual confirm and the end of the countdown take the same path.
                case 0:
                case 1:
                    dialog.notifyConfirm();
                    dialog.finished = true;
                    break;
                case 2:
                    dialog.notifyCancel();
                    dialog.finished = true;
                    break;
                case 3:
                    // The text is set before the decrement. With countdown 3, the button shows 3,
                    // 2 and then 1, a second apart. The count reaches 0 on the third tick, and
                    // message 1 confirms one second later.
                    dialog.setCountdownText(dialog.countdown);
                    dialog.countdown--;
                    // At zero the next tick is replaced by the expiry message, and an event is
                    // logged.
                    if (dialog.countdown <= 0) {
                        sendEmptyMessageDelayed(1, 1000);
                        dialog.reportEvent("");
                    } else {
                        sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each callback runs only after the dialog has been dismissed.
     */
    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
