// Stand-in for the pay SDK's SMS code page (com.meituan.android.pay.sms): the verify package's SMS
// page with a send button, told to its host through this package's listener and callback.
package com.meituan.android.pay.sms;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

public class SmsVerifyFragment extends com.meituan.android.pay.verify.SmsVerifyFragment {
    public interface SmsVerifyListener {
        void sendSms(boolean isSpeedCode);

        void verifySms(String verifyCode, SmsCallback callback);
    }

    public static SmsVerifyFragment newInstance(String hint, String phone, int requestCode) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        Bundle args = new Bundle();
        args.putString("tip", hint);
        args.putString("phone", phone);
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String sendText() {
        return "Send code";
    }

    @Override
    protected void onSendClicked() {
        if (getActivity() instanceof SmsVerifyListener) {
            ((SmsVerifyListener) getActivity()).sendSms(false);
        }
    }

    @Override
    protected void onCodeEntered(String smsCode, final TextView tip, final EditText code) {
        if (getActivity() instanceof SmsVerifyListener) {
            ((SmsVerifyListener) getActivity()).verifySms(smsCode, new SmsCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public boolean handleError(Exception e) {
                    tip.setText(e.getMessage());
                    code.setText("");
                    return true;
                }
            });
        }
    }
}
