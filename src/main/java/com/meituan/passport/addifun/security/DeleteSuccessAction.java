package com.meituan.passport.addifun.security;

import android.content.DialogInterface;

/**
 * The unbind dialog's cancel button.
 */
public final class DeleteSuccessAction implements DialogInterface.OnClickListener {

    private DeleteSuccessAction() {
    }

    public static DialogInterface.OnClickListener create() {
        return new DeleteSuccessAction();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindOauthActivity.onUnbindCancel(dialog, which);
    }
}
