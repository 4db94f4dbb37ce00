package com.meituan.passport.addifun.security.rebindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.pojo.RebindResult;
import com.meituan.passport.pojo.User;

/**
 * The first step of changing the phone number: shows the current one; "change" sends an SMS
 * code to it, checked on the next step.
 */
public class RebindPhoneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_rebind_phone, container, false);
        User user = UserCenter.getInstance((Context) getActivity()).getUser();
        boolean hasMobile = Boolean.TRUE.equals(((BaseActivity) getActivity()).getParam("hasMobile"));
        ((TextView) view.findViewById(R.id.current_mobile)).setText(hasMobile ? user.mobile : "");
        view.findViewById(R.id.rebind_change).setOnClickListener(v -> RebindCall.run(this,
                (api, token) -> api.rebindVerifyCode(token), this::onCodeSent));
        return view;
    }

    private void onCodeSent(RebindResult result) {
        if (getActivity() instanceof RebindPhoneActivity) {
            ((RebindPhoneActivity) getActivity()).showVerifyCodeFragment(result.requestCode, "sms", result.ticket);
        }
    }
}
