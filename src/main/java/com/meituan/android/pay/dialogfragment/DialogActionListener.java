/*
 * Lets PayListAdapter report a confirm action to a PayDialogCallback. create wraps the callback in
 * an OnConfirmListener, and each onConfirm is forwarded to the static
 * PayDialogCallback.handleConfirm along with that callback.
 */
package com.meituan.android.pay.dialogfragment;

import com.meituan.android.pay.adapter.PayListAdapter;
import com.meituan.android.pay.dialogfragment.PayListDialogFragment.PayDialogCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogActionListener implements PayListAdapter.OnConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and never checked for null here, so a null callback reaches
     * handleConfirm unchanged.
     */
    private final PayDialogCallback callback;

    public DialogActionListener(PayDialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    public static PayListAdapter.OnConfirmListener create(PayDialogCallback dialogCallback) {
        if (PatchProxy.isSupport(new Object[]{dialogCallback}, null, changeQuickRedirect, true, "de4bfd198a8867546ea903104ce480fe", 4611686018427387904L)) {
            return (PayListAdapter.OnConfirmListener) PatchProxy.accessDispatch(new Object[]{dialogCallback}, null, changeQuickRedirect, true, "de4bfd198a8867546ea903104ce480fe");
        }
        return new DialogActionListener(dialogCallback);
    }

    @Override
    public void onConfirm() {
        // When a redirect is registered for this method, the confirm is dispatched there and
        // handleConfirm is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9760bcf490fadbefaa7a904ebbefed40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9760bcf490fadbefaa7a904ebbefed40");
            return;
        }
        PayDialogCallback.handleConfirm(this.callback);
    }
}
