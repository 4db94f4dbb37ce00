package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.cashier.activity.MTCPasswordVerifyActivity;
import com.meituan.android.paycommon.lib.business.BasePasswordVerifyFragment;

/**
 * The cashier's pay password page: the title its host was started with, and the typed password (or
 * the user's wish to reset it) handed back to the caller as the host's result once the page hides.
 */
public class PasswordVerifyFragment extends BasePasswordVerifyFragment {
    public static final String RESULT_PASSWORD = "password";
    public static final String RESULT_FORGET_PASSWORD = "forget_password";

    private String password;
    private boolean forgetPassword;

    @Override
    public String getTitle() {
        Activity activity = getActivity();
        String title = activity == null ? null : activity.getIntent().getStringExtra(MTCPasswordVerifyActivity.TITLE_KEY);
        return TextUtils.isEmpty(title) ? super.getTitle() : title;
    }

    @Override
    public void onPasswordUpdated(String typed, boolean passwordComplete) {
        super.onPasswordUpdated(typed, passwordComplete);
        if (passwordComplete) {
            password = typed;
            startHideAnimation();
        }
    }

    @Override
    public void onForgetPassword() {
        forgetPassword = true;
        startHideAnimation();
    }

    @Override
    public void onHideAnimationEnd() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        if (!forgetPassword && !TextUtils.isEmpty(password)) {
            data.putExtra(RESULT_PASSWORD, password);
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            data.putExtra(RESULT_FORGET_PASSWORD, forgetPassword);
            activity.setResult(Activity.RESULT_CANCELED, data);
        }
        activity.finish();
    }
}
