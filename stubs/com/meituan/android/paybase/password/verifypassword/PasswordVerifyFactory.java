// Stand-in for the pay SDK's password page factory (com.meituan.android.paybase.password.verifypassword):
// a password page on the pay SDK's password keyboard page that hands the typed password to its host
// screen (a PasswordVerifyListener) once all digits are in, and shows a wrong-password answer.
package com.meituan.android.paybase.password.verifypassword;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paycommon.lib.business.BasePasswordVerifyFragment;

public final class PasswordVerifyFactory {
    private PasswordVerifyFactory() {
    }

    public static PayBaseFragment newFragment(PasswordPageText text, int passwordLength) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle args = new Bundle();
        args.putSerializable("text", text);
        args.putInt("length", passwordLength);
        fragment.setArguments(args);
        return fragment;
    }

    public static class VerifyFragment extends BasePasswordVerifyFragment implements PasswordVerifyCallback {
        private String typed = "";

        private PasswordPageText text() {
            return getArguments() == null ? null : (PasswordPageText) getArguments().getSerializable("text");
        }

        @Override
        public String getTitle() {
            PasswordPageText text = text();
            return text == null || TextUtils.isEmpty(text.getPageTitle()) ? super.getTitle() : text.getPageTitle();
        }

        @Override
        public String getTip() {
            PasswordPageText text = text();
            return text == null ? null : text.getPageTip();
        }

        @Override
        public String getSubTip() {
            PasswordPageText text = text();
            return text == null ? null : text.getSubPageTip();
        }

        @Override
        public void onPasswordUpdated(String password, boolean passwordComplete) {
            super.onPasswordUpdated(password, passwordComplete);
            typed = password == null ? "" : password;
            if (passwordComplete && getActivity() instanceof PasswordVerifyListener) {
                ((PasswordVerifyListener) getActivity()).onPasswordEntered(typed, this);
            }
        }

        /** Forgetting the password leaves the page (resetting it is another page's job). */
        @Override
        public void onForgetPassword() {
            startHideAnimation();
        }

        /** The page closed without a password: the host hears the cancel and the screen closes. */
        @Override
        public void onHideAnimationEnd() {
            if (getActivity() instanceof PasswordVerifyListener) {
                ((PasswordVerifyListener) getActivity()).onVerifyCancelled(0);
                getActivity().finish();
            }
        }

        @Override
        public boolean handleError(Exception e) {
            if (!(e instanceof PayException) || getActivity() == null) {
                return false;
            }
            resetPassword();
            showErrorTip(e.getMessage());
            return true;
        }
    }
}
