package com.meituan.android.wallet.balance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.wallet.balance.bean.WithdrawVerifyPswDialogConfig;

/**
 * The pay password step of a withdrawal: shows the amount and takes the six-digit pay password,
 * which goes to the host page (an OnSubmitListener) while the step shows it is loading; the host
 * answers with an error to show, a cleared box or a reset.
 */
public class WithdrawVerifyPswDialogFragment extends Fragment {
    public interface OnSubmitListener {
        void submitWithdraw(String password);
    }

    private TextView message;
    private EditText password;
    private boolean loading;

    public static WithdrawVerifyPswDialogFragment newInstance(WithdrawVerifyPswDialogConfig config) {
        WithdrawVerifyPswDialogFragment fragment = new WithdrawVerifyPswDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(inflater.getContext());
        WithdrawVerifyPswDialogConfig config = getArguments() == null ? null
                : (WithdrawVerifyPswDialogConfig) getArguments().getSerializable("config");
        if (config != null) {
            message.setText(config.getAmount());
        }
        password = new EditText(inflater.getContext());
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6 && !loading && getActivity() instanceof OnSubmitListener) {
                    loading = true;
                    ((OnSubmitListener) getActivity()).submitWithdraw(s.toString());
                }
            }
        });
        page.addView(message);
        page.addView(password);
        return page;
    }

    public void stopLoading() {
        loading = false;
    }

    public void showErrorMessage(String error) {
        if (message != null) {
            message.setText(error);
        }
    }

    public void clearPassword() {
        if (password != null) {
            password.setText("");
        }
    }

    /** Back to waiting for a password: not loading, the box empty. */
    public void resetState() {
        stopLoading();
        clearPassword();
    }

    /** Leaves the step after the user chose another action (such as retrieving the password). */
    public void dismissWithAction(int action) {
        stopLoading();
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
