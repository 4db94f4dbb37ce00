// Stand-in for the pay SDK's SMS verify page: the tip (where the code was sent), a code box and a
// resend button; a six-digit code goes to the host, and a refused code shows the error on the page.
package com.meituan.android.pay.verify;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;

public class SmsVerifyFragment extends PayBaseFragment {
    public interface OnSmsActionListener {
        void onSmsResendClicked(boolean countdown);

        void onSmsCodeEntered(String smsCode, SmsVerifyCallback callback);
    }

    public static SmsVerifyFragment newInstance(String tip, String phone, int scene) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        Bundle args = new Bundle();
        args.putString("tip", tip);
        args.putString("phone", phone);
        args.putInt("scene", scene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView tip = new TextView(inflater.getContext());
        tip.setText(getArguments() == null ? null : getArguments().getString("tip"));
        final EditText code = new EditText(inflater.getContext());
        Button resend = new Button(inflater.getContext());
        resend.setText(sendText());
        resend.setOnClickListener(v -> onSendClicked());
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    onCodeEntered(s.toString(), tip, code);
                }
            }
        });
        page.addView(tip);
        page.addView(code);
        page.addView(resend);
        return page;
    }

    protected String sendText() {
        return "Resend";
    }

    /** The send button was tapped: the host sends a code. */
    protected void onSendClicked() {
        if (getActivity() instanceof OnSmsActionListener) {
            ((OnSmsActionListener) getActivity()).onSmsResendClicked(false);
        }
    }

    /** Six digits were typed: the host checks them; a refusal shows on the page and clears the box. */
    protected void onCodeEntered(String smsCode, final TextView tip, final EditText code) {
        if (getActivity() instanceof OnSmsActionListener) {
            ((OnSmsActionListener) getActivity()).onSmsCodeEntered(smsCode, new SmsVerifyCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public boolean onError(Exception e) {
                    tip.setText(e.getMessage());
                    code.setText("");
                    return true;
                }
            });
        }
    }
}
