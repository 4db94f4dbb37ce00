package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.widgets.keyboard.SafeKeyBoardView;
import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.android.paycommon.lib.R;

/**
 * Asks for a new six-digit pay password twice; when both entries match, the host submits it. A
 * mismatch, or a password the pay server refuses, shows the reason and starts over.
 */
public class SetPasswordFragment extends PayBaseFragment implements SafeKeyBoardView.KeyboardListener,
        SafePasswordView.PasswordListener, PasswordErrorHandler {

    /** The host that sends the password. */
    public interface PasswordSubmitListener {
        void submitPassword(String password, PasswordErrorHandler passwordListener, boolean setByUser);

        void onBackAction();
    }

    private SafePasswordView passwordView;
    private TextView titleView;
    private TextView errorView;
    private String firstEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paycommon__set_password_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordView = (SafePasswordView) view.findViewById(R.id.safe_password);
        titleView = (TextView) view.findViewById(R.id.title);
        errorView = (TextView) view.findViewById(R.id.error_tip);
        passwordView.setListener(this);
        ((SafeKeyBoardView) view.findViewById(R.id.safe_keyboard)).setListener(this);
        titleView.setText(R.string.paycommon__set_password_title);
    }

    @Override
    public void onKeyInput(String key) {
        errorView.setVisibility(View.GONE);
        passwordView.append(key);
    }

    @Override
    public void onDeleteKey() {
        passwordView.deleteLast();
    }

    @Override
    public void onPasswordUpdated(String password, boolean complete) {
        if (!complete) {
            return;
        }
        if (firstEntry == null) {
            firstEntry = password;
            titleView.setText(R.string.paycommon__set_password_again);
            passwordView.reset();
        } else if (firstEntry.equals(password)) {
            Context host = getActivity();
            if (host instanceof PasswordSubmitListener) {
                ((PasswordSubmitListener) host).submitPassword(password, this, true);
            }
        } else {
            startOver(getString(R.string.paycommon__set_password_mismatch));
        }
    }

    /** A password the pay server refuses is shown here and entry starts over. */
    @Override
    public boolean handleError(Exception e) {
        if (e instanceof PayException && !TextUtils.isEmpty(e.getMessage()) && getView() != null) {
            startOver(e.getMessage());
            return true;
        }
        return false;
    }

    private void startOver(String reason) {
        firstEntry = null;
        passwordView.reset();
        titleView.setText(R.string.paycommon__set_password_title);
        errorView.setText(reason);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        Context host = getActivity();
        if (host instanceof PasswordSubmitListener) {
            ((PasswordSubmitListener) host).onBackAction();
        }
        return false;
    }
}
