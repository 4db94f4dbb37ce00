package com.meituan.passport.addifun.information;

import android.view.View;

/**
 * Runs before the user name is sent: hides the keyboard of the page.
 */
public final class ErrorLogAction implements View.OnClickListener {

    private final ModifyUserNameActivity activity;

    private ErrorLogAction(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyUserNameActivity activity) {
        return new ErrorLogAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.hideSoftInput(view);
    }
}
