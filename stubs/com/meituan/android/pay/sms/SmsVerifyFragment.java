// Stand-in for the pay SDK's SMS code page (com.meituan.android.pay.sms): the hint (where the code
// goes), a code box and a send button; the host sends the code, and a six-digit code goes to the
// host to check, a refused one showing its error on the page.
package com.meituan.android.pay.sms;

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
    public interface SmsVerifyListener {
        void sendSms(boolean isSpeedCode);

        void verifySms(String verifyCode, SmsCallback callback);
    }

    public static SmsVerifyFragment newInstance(String hint, String phone, int requestCode) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        Bundle args = new Bundle();
        args.putString("hint", hint);
        args.putString("phone", phone);
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView hint = new TextView(inflater.getContext());
        hint.setText(getArguments() == null ? null : getArguments().getString("hint"));
        final EditText code = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("Send code");
        send.setOnClickListener(v -> {
            if (getActivity() instanceof SmsVerifyListener) {
                ((SmsVerifyListener) getActivity()).sendSms(false);
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6 && getActivity() instanceof SmsVerifyListener) {
                    ((SmsVerifyListener) getActivity()).verifySms(s.toString(), new SmsCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public boolean handleError(Exception e) {
                            hint.setText(e.getMessage());
                            code.setText("");
                            return true;
                        }
                    });
                }
            }
        });
        page.addView(hint);
        page.addView(code);
        page.addView(send);
        return page;
    }
}
