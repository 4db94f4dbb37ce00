package com.meituan.passport.addifun.security;

import android.content.DialogInterface;

/**
 * The unbind dialog's confirm button.
 */
public final class LogErrorAction implements DialogInterface.OnClickListener {

    private final BindOauthActivity activity;

    private LogErrorAction(BindOauthActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(BindOauthActivity activity) {
        return new LogErrorAction(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onUnbindConfirm(dialog, which);
    }
}
