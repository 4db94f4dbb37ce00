package com.meituan.passport.addifun.information;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;

/**
 * Lets the user name page's button be pressed only for a name the page accepts.
 */
public final class UserNameEnableController implements PassportEditText.EnableControler {

    private final ModifyUserNameActivity activity;

    private UserNameEnableController(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    public static PassportEditText.EnableControler create(ModifyUserNameActivity activity) {
        return new UserNameEnableController(activity);
    }

    @Override
    public boolean isEnable(Editable editable) {
        return ModifyUserNameActivity.checkValidName(activity, editable);
    }
}
