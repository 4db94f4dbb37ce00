/*
 * Wraps another OnShareListener: on each share status it dismisses the activity's ShareToast and,
 * if the activity is still alive and not finishing, shows any pending ShareToast message as a new
 * toast. It then forwards the type and status unchanged to the wrapped listener.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.meituan.android.ui.widget.ToastBuilder;

import java.lang.ref.WeakReference;

public class ShareResultListener implements OnShareListener {

    public static ChangeQuickRedirect quickRedirect;
    private OnShareListener listener;
    /**
     * Held weakly so a pending share callback does not keep the activity alive; once it is
     * collected, all toast handling is skipped.
     */
    private WeakReference<Activity> activityRef;

    public ShareResultListener(Activity activity, OnShareListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, listener}, this, quickRedirect, false, "4a2530c12fbb9c590aec09bbf7540c61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, listener}, this, quickRedirect, false, "4a2530c12fbb9c590aec09bbf7540c61");
        } else {
            this.listener = listener;
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onShareStatus(IShareBase.ShareType type, OnShareListener.ShareStatus status) {
        if (PatchProxy.isSupport(new Object[]{type, status}, this, quickRedirect, false, "58d515c52581c38ee93b951eab99fd13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, status}, this, quickRedirect, false, "58d515c52581c38ee93b951eab99fd13");
            return;
        }
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // The message is read before the current toast is dismissed, and a new toast is shown
            // only when that message is non-empty.
            String message = ShareToast.getToastMessage(activity);
            ShareToast.dismissToast(activity);
            if (!TextUtils.isEmpty(message)) {
                new ToastBuilder(activity, message, -1).show();
            }
        } else if (activity != null) {
            ShareToast.dismissToast(activity);
        }
        // Forwarding happens after toast handling whatever the activity's state, and is skipped
        // only when there is no wrapped listener.
        if (listener != null) {
            listener.onShareStatus(type, status);
        }
    }
}
