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
}
