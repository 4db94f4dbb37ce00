package com.sankuai.android.share;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows again, or hides, the share dialogs a screen holds.
 */
public final class ShareDialogManager {

    private ShareDialogManager() {
    }

    public static void show(FragmentManager manager) {
        for (Dialog dialog : shareDialogs(manager)) {
            dialog.show();
        }
    }

    public static void dismiss(FragmentManager manager) {
        for (Dialog dialog : shareDialogs(manager)) {
            dialog.hide();
        }
    }

    private static java.util.List<Dialog> shareDialogs(FragmentManager manager) {
        java.util.List<Dialog> dialogs = new java.util.ArrayList<>();
        if (manager == null || manager.getFragments() == null) {
            return dialogs;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ShareDialogFragment && ((ShareDialogFragment) fragment).getDialog() != null) {
                dialogs.add(((ShareDialogFragment) fragment).getDialog());
            }
        }
        return dialogs;
    }
}
