/*
 * Shows a modal dialog for an account lock or token status code and turns the user's choice into
 * an RxJava result stream. The fragment is added with code and message arguments, and
 * onCreateDialog picks the buttons per code. Confirming pushes the code into unlockSubject, whose
 * flatMap through handleLockCode starts login, an unlock fragment or a service call. Declining or
 * cancelling ends the stream with UserUnlockAbortedException. Callers must subscribe to
 * getUnlockResult before the user presses a button, because a PublishSubject does not replay past
 * events.
 */
package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.passport.res.PassportResIds;
import com.meituan.passport.UserCenter;
import com.meituan.passport.TokenManager;
import com.meituan.passport.UserUnlockFragment;
import com.meituan.passport.utils.SnackbarHelper;
import com.meituan.passport.utils.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class UserLockDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ends the result stream when the user declines or unlocking cannot go on; the message is the
     * dialog text, or null when the dialog was cancelled.
     */
    public static class UserUnlockAbortedException extends Exception {
        public UserUnlockAbortedException(String detailMessage) {
            super(detailMessage);
        }

        public UserUnlockAbortedException() {
            // do nothing.
        }
    }

    /**
     * Created in the constructor so unlockResult exists before the dialog shows; it receives at
     * most one code, since onCompleted follows it.
     */
    private rx.subjects.PublishSubject<Integer> unlockSubject;
    /**
     * The subject's code mapped through handleLockCode; this is what callers get from
     * getUnlockResult.
     */
    private rx.Observable<String> unlockResult;

    /**
     * Shows the lock dialog for the code and message on the activity, when it can host fragments.
     */
    public static void a(Activity activity, int code, String message) {
        // Only a support FragmentActivity has the fragment manager used below, and nothing is
        // shown on a finishing activity.
        if (!(activity instanceof android.support.v4.app.FragmentActivity) || activity.isFinishing()) {
            return;
        }
        UserLockDialogFragment fragment = new UserLockDialogFragment();
        // onCreateDialog and handleLockCode read these keys back; this path sets no username, so a
        // confirmed 403 here ends in an error.
        Bundle args = new Bundle();
        args.putInt("code", code);
        args.putString("message", message);
        // commitAllowingStateLoss lets the add go through even after the activity saved its state,
        // at the cost that the dialog can be lost on restore.
        fragment.setArguments(args);
        ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction().add(fragment, "user_lock").commitAllowingStateLoss();
    }

    public UserLockDialogFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eaf1775254688af80dd5642ff97a174d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eaf1775254688af80dd5642ff97a174d");
            return;
        }
        unlockSubject = rx.subjects.PublishSubject.create();
        // flatMap defers handleLockCode until a code arrives, so getActivity and getArguments are
        // only read once the fragment is attached and a button is pressed.
        unlockResult = unlockSubject.flatMap(
                code -> {
                    return handleLockCode(code);
                }
        );
    }

    public rx.Observable handleLockCode(Integer code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "7ca50d5c2acc9cf2ce5f5e31d44c0c74", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "7ca50d5c2acc9cf2ce5f5e31d44c0c74");
        }
        switch (code) {
            case 401: {
                Intent intent = new Intent("com.meituan.android.intent.action.login");
                // Restricting the intent to this app's package and checking resolveActivity avoids
                // ActivityNotFoundException when no login screen is registered.
                intent.setPackage(getActivity().getPackageName());
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(intent);
                }
                // Completes with no value, so subscribers see neither a result nor an error.
                return rx.Observable.empty();
            }
            case 403: {
                // empty username
                if (TextUtils.isEmpty(getArguments().getString("username"))) {
                    // Without a username the unlock screen is not opened and the stream fails with
                    // the dialog message.
                    return rx.Observable.error(new UserUnlockAbortedException(getArguments().getString("message")));
                }
                // unlock
                UserUnlockFragment unlockFragment = new UserUnlockFragment();
                // A copy of all arguments, so the unlock fragment gets code, message and username
                // without sharing this Bundle.
                Bundle bundle = new Bundle(getArguments());
                unlockFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager()
                        .beginTransaction().add(unlockFragment, "unlock")
                        .commitAllowingStateLoss();
                // The lock dialog's result becomes whatever the unlock fragment later emits.
                return unlockFragment.getUnlockResult();
            }
            default: {
                showServicePhone();
                // Fails even after the phone was offered, so callers see the account as still
                // locked.
                return rx.Observable.error(new UserUnlockAbortedException(getArguments().getString("message")));
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7ddee88023ab518ee5f5f735bad35049", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7ddee88023ab518ee5f5f735bad35049");
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Read once here and captured by both listeners below.
        int code = getArguments().getInt("code");
        String message = getArguments().getString("message");

        DialogInterface.OnClickListener positiveListener = (dialogInterface, which) -> onUnlockSucceeded(code, dialogInterface, which);

        DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> onUnlockFailed(code, message, dialogInterface, which);

        switch (code) {
            case 401: {
                Map<String, Object> params = new HashMap<>();
                params.put("code", 401);
                params.put("msg", message);
                StatisticsReporter.reportView(this, "b_ishbbb3n", "c_4zobz6dy", params);
                // For 401 the positive button logs out first and then forwards to
                // positiveListener, so the stream still gets the code; the view report carries
                // code and message.
                builder.setMessage(getString(PassportResIds.passport_token_invalid_please_relogin))
                        .setPositiveButton(PassportResIds.passport_login,
                                (dialogInterface, which) -> onLogoutClick(positiveListener, dialogInterface, which))
                        .setNegativeButton(PassportResIds.passport_cancel, cancelListener);
                break;
            }
            case 403: {
                builder.setMessage(PassportResIds.passport_detect_account_anomaly_locked)
                        .setPositiveButton(PassportResIds.passport_goto_unlock, positiveListener)
                        .setNegativeButton(PassportResIds.passport_cancel, cancelListener);
                break;
            }
            case 404: {
                // 404 has only a dismissing button, so the stream can only end in an error.
                builder.setMessage(message).setNegativeButton(PassportResIds.passport_known, cancelListener);
                break;
            }
            default: {
                // Any other code offers a call; confirming leads to showServicePhone through
                // handleLockCode.
                builder.setMessage(message).setPositiveButton(PassportResIds.passport_phone_call, positiveListener)
                        .setNegativeButton(PassportResIds.passport_cancel, cancelListener);
                break;
            }
        }
        Dialog dialog = builder.create();
        // Touching outside does not cancel, but the back key still does and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void onUnlockSucceeded(int code, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), dialog, new Integer(which)}, this, changeQuickRedirect, false, "c9abcb7e6403ba26fd61396a9d7a0144", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), dialog, new Integer(which)}, this, changeQuickRedirect, false, "c9abcb7e6403ba26fd61396a9d7a0144");
            return;
        }
        // onCompleted after onNext stops further codes, while flatMap still lets the inner stream
        // started for this code finish.
        unlockSubject.onNext(code);
        unlockSubject.onCompleted();
    }

    public void onUnlockFailed(int code, String message, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message, dialog, new Integer(which)}, this, changeQuickRedirect, false, "5c3d3e4aff387a8a707318cea2681c0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message, dialog, new Integer(which)}, this, changeQuickRedirect, false, "5c3d3e4aff387a8a707318cea2681c0f");
            return;
        }
        // Only 401 reports a cancel click.
        if (code == 401) {
            StatisticsReporter.reportClick(this, "b_4v0y6glu", "c_4zobz6dy");
        }

        unlockSubject.onError(new UserUnlockAbortedException(message));
    }

    /**
     * Logs out and reports the click before calling the wrapped listener, so the logout is done
     * before the 401 login screen opens.
     */
    public void onLogoutClick(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{listener, dialog, new Integer(which)}, this, changeQuickRedirect, false, "14994aaadd5861f923fc045d3343754d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, dialog, new Integer(which)}, this, changeQuickRedirect, false, "14994aaadd5861f923fc045d3343754d");
            return;
        }
        UserCenter ucInstance = UserCenter.getInstance(getActivity());
        ucInstance.logout();
        StatisticsReporter.reportClick(this, "b_2s9pkzsu", "c_4zobz6dy");

        listener.onClick(dialog, which);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885");
            return;
        }
        super.onCancel(dialog);
        // Cancelling ends the stream with a message-less UserUnlockAbortedException, after the
        // base class handles the cancel.
        unlockSubject.onError(new UserUnlockAbortedException());
    }

    /**
     * Same instance for the fragment's life; subscribe before the user acts, since nothing is
     * replayed.
     */
    public rx.Observable<String> getUnlockResult() {
        return unlockResult;
    }

    private void showServicePhone() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f");
            return;
        }
        try {
            // The URI comes from a string resource; FLAG_ACTIVITY_NEW_TASK lets it start outside
            // the current task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(getString(PassportResIds.passport_service_phone_uri)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);

            // The toast shows only if startActivity did not throw.
            Toast.makeText(getActivity(), PassportResIds.passport_service_phone_time,
                    Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            // No app handles the URI, so a snackbar on the content view says calling is
            // unsupported.
            SnackbarHelper.make(getActivity().getWindow()
                                    .getDecorView()
                                    .findViewById(android.R.id.content),
                    PassportResIds.passport_device_donot_support_phone_call)
                    .show();
        }
    }

    @Deprecated
    public static void showUserLockDialog(final Activity activity, int status, String message) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(status), message}, null, changeQuickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(status), message}, null, changeQuickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce");
            return;
        }
        // Delegates to TokenManager.checkToken with the same arguments and shows nothing itself.
        TokenManager.getInstance().checkToken(activity, status, message);
    }
}
