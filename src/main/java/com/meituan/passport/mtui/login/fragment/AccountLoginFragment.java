package com.meituan.passport.mtui.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.request.LoginParams;
import com.meituan.passport.service.LoginService;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.successcallback.LoginSuccessCallback;
import com.meituan.passport.view.PassportEditText;

/**
 * The account password sign-in page: phone number and password, signed in through the passport
 * login service (LoginService); the button waits for both fields; a refusal shows the server's
 * message.
 */
public class AccountLoginFragment extends BaseFragment {

    private PassportEditText accountView;
    private PassportEditText passwordView;
    private View loginButton;
    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_account_login;
    }

    @Override
    public void onInitArguments(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        accountView = (PassportEditText) view.findViewById(R.id.passport_account_account);
        passwordView = (PassportEditText) view.findViewById(R.id.passport_account_password);
        messageView = (TextView) view.findViewById(R.id.passport_account_message);
        loginButton = view.findViewById(R.id.passport_account_login);
        accountView.setTextChangeListener(AccountLoginEditTextListener.create(this));
        passwordView.setTextChangeListener(AccountLoginEditTextListener.create(this));
        view.findViewById(R.id.passport_account_clear).setOnClickListener(AccountLoginTextClickListener.create(this, accountView));
        loginButton.setOnClickListener(AccountLoginClickListener.create(this));
        onTextChanged(null);
    }

    /** The button is on once both fields have text. */
    public void onTextChanged(Editable editable) {
        loginButton.setEnabled(accountView.length() > 0 && passwordView.length() > 0);
    }

    /** The clear button empties its field. */
    public void onEditTextClick(PassportEditText text, View view) {
        text.setText(null);
        text.requestFocus();
    }

    public void onLoginClick(View view) {
        messageView.setText(null);
        LoginService service = new LoginService();
        service.setFragment(this);
        service.setRequest(new LoginParams(accountView.getParam().trim(), "86", passwordView.getParam()));
        service.setSuccessCallback(new LoginSuccessCallback<>(getActivity(), new DefaultSuccessCallback(getActivity())));
        service.setConverterCallback(new ConverterCallback() {
            @Override
            public boolean onFailed(ApiException exception, boolean fromCache) {
                if (isAdded()) {
                    messageView.setText(exception.getMessage());
                }
                return false;
            }
        });
        service.onClick(view);
    }
}
