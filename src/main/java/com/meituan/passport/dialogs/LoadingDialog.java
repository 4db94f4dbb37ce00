package com.meituan.passport.dialogs;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The passport pages' waiting dialog, found by its tag.
 */
public class LoadingDialog extends DialogFragment {

    public static final String TAG = "passport_loading";

    /** Closes the page's waiting dialog, if one is shown. */
    public static void dismiss(FragmentManager fragmentManager) {
        Fragment shown = fragmentManager == null ? null : fragmentManager.findFragmentByTag(TAG);
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
    }

    /** Shows the page's waiting dialog with the text (once). */
    public static void show(FragmentManager fragmentManager, int textRes) {
        if (fragmentManager == null || fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        LoadingDialog dialog = new LoadingDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("text", textRes);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        int text = getArguments() == null ? 0 : getArguments().getInt("text");
        if (text != 0) {
            dialog.setMessage(getString(text));
        }
        return dialog;
    }
}
