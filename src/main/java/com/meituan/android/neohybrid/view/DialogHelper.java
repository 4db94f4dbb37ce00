/*
 * Keeps one app-wide progress dialog over an activity: getInstance lazily creates the single
 * helper, showWithTimeout opens a fresh ProgressDialog2 and posts a main-thread task to close it
 * after a delay, and dismiss closes it and tells the listener. The fields hold the current dialog,
 * a weak reference to its activity, the listener, an optional dismiss callback and a dismissed
 * flag. A show clears that flag and reset sets it after a completed dismiss, so later dismiss
 * calls do nothing until the next show. Apart from the two setters, each method first defers to
 * PatchProxy when a replacement is registered on changeQuickRedirect.
 */
package com.meituan.android.neohybrid.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class DialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked lock in getInstance cannot hand another thread a
     * reference to a half-built helper.
     */
    private static volatile DialogHelper instance;
    /**
     * Held weakly so the helper does not keep a closed activity in memory; dismiss gives up when
     * the referent is gone, finishing or destroyed.
     */
    private WeakReference<Activity> activityRef;
    private DismissCallback dismissCallback;
    /**
     * Set only by reset and cleared by each show; it starts false, so a dismiss before any show
     * still runs the dismiss callback and then returns at the null activityRef check.
     */
    private boolean dismissed;
    private DialogListener listener;
    private ProgressDialog2 dialog;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread whichever thread called
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the next show can cancel the pending timer before it posts a new one.
     */
    private Runnable timeoutTask;

    public static DialogHelper getInstance() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bc33d4de504bf361ceecf141f22640c4", 4611686018427387904L)) {
            return (DialogHelper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bc33d4de504bf361ceecf141f22640c4");
        }
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Same as showWithTimeout with a 12000 ms delay.
     */
    public void show(Activity activity, boolean z, DialogListener dialogListener) {
        Object[] objArr = {activity, new Byte(z ? (byte) 1 : (byte) 0), dialogListener};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48b588ac86002ce3c1582feeabf6e045", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48b588ac86002ce3c1582feeabf6e045");
        } else {
            showWithTimeout(activity, 12000L, z, dialogListener);
        }
    }

    public void showWithTimeout(Activity activity, long j, boolean z, DialogListener dialogListener) {
        Object[] objArr = {activity, new Long(j), new Byte(z ? (byte) 1 : (byte) 0), dialogListener};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea53107cb65f0830ee21452bc3b0177c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea53107cb65f0830ee21452bc3b0177c");
        } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
        } else {
            // Reached only for a live activity; a null, finishing or destroyed one returns without
            // touching any field, so the previous listener and dialog stay in place.
            this.dismissed = false;
            this.activityRef = new WeakReference<>(activity);
            setListener(dialogListener);
            // A dialog still showing is closed directly rather than through dismiss, so no
            // onClosed is sent for it, and its listener has already been replaced above.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = new ProgressDialog2(activity);
            this.dialog.setCanceledOnTouchOutside(false);
            // The caller's flag decides whether the back key may cancel the dialog; touches
            // outside it never cancel it.
            this.dialog.setCancelable(z);
            this.dialog.show();
            // auto-dismiss after the timeout; a non-positive timeout falls back to 12 seconds
            if (this.timeoutTask != null) {
                // If the earlier timer were left in place, a delay started by a previous show
                // could close this new dialog early.
                this.handler.removeCallbacks(this.timeoutTask);
            }
            this.timeoutTask = ActivityTask.create(this, activity);
            // With j = 3000 the task runs after 3 s; with j = 0 or j = -5 it runs after 12000 ms.
            this.handler.postDelayed(this.timeoutTask, j > 0 ? j : 12000L);
            if (this.listener != null) {
                this.listener.onShown();
            }
        }
    }

    /**
     * Static entry point that always dismisses with z set to true.
     */
    public static void dismissFrom(DialogHelper dialogHelper, Activity activity) {
        Object[] objArr = {dialogHelper, activity};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "37758fb3ff4cbe0abe4482208a69de41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "37758fb3ff4cbe0abe4482208a69de41");
        } else {
            dialogHelper.dismiss(true, activity);
        }
    }

    /**
     * The callback fires before any check, so it runs even when no dialog is showing; when the
     * dialog or activity is gone the method returns without reset, which leaves dismissed false,
     * so a later call fires the callback again.
     */
    public void dismiss(boolean z, Object obj) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), obj};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c88551ba9a5c1382b7d5bb284806387a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c88551ba9a5c1382b7d5bb284806387a");
        } else if (this.dismissed) {
        } else {
            if (this.dismissCallback != null) {
                this.dismissCallback.onDismiss();
            }
            if (this.activityRef == null || this.dialog == null || !this.dialog.isShowing()) {
                return;
            }
            Activity activity = this.activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // onClosed receives z unchanged, and the listener is then cleared so it hears at most
            // one close per show.
            if (this.listener != null) {
                this.listener.onClosed(z);
                this.listener = null;
            }
            reset();
        }
    }

    /**
     * Clears the dialog, the activity and the dismiss callback and sets dismissed. A callback
     * given to setDismissCallback therefore lasts only until a dismiss completes and must be set
     * again for the next dialog.
     */
    private void reset() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d86d1bc7510c276b92ae47ab82b1fed3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d86d1bc7510c276b92ae47ab82b1fed3");
            return;
        }
        this.dismissCallback = null;
        this.dialog = null;
        this.activityRef = null;
        this.dismissed = true;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    private void setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    /**
     * onShown follows a successful show; onClosed gets the flag passed to dismiss, which is true
     * when the close comes through dismissFrom.
     */
    public interface DialogListener {
        void onShown();

        void onClosed(boolean z);
    }

    /**
     * Runs at the start of every dismiss that the dismissed flag does not skip, whether or not a
     * dialog is showing.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
