/*
 * Shared stateless dismiss listener that tells LogDialog its dialog is gone, so the static
 * reference is cleared and the next showDialog builds a fresh dialog.
 */
package com.sankuai.ehcore.debug;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public static DialogInterface.OnDismissListener getInstance() {
        return INSTANCE;
    }

    private static final DismissListener INSTANCE = new DismissListener();

    public DismissListener(){}

    @Override
    public void onDismiss(DialogInterface di) {
        LogDialog.onDismissed(di);
    }
}
