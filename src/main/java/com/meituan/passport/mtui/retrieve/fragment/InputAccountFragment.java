package com.meituan.passport.mtui.retrieve.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.mtui.PassportArguments;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.retrieve.RetrieveNavigateType;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.sankuai.meituan.navigation.Navigation;

/**
 * The first step of retrieving a password: the account's phone number (prefilled from the page's
 * arguments); "next" has the SMS code sent to it and goes on to the code.
 */
public class InputAccountFragment extends Fragment {

    private EditText mobileEdit;
    private String countryCode;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_retrieve_account, container, false);
        mobileEdit = view.findViewById(R.id.retrieve_mobile);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        mobileEdit.setText(arguments.getString(PassportArguments.PHONE_NUMBER));
        countryCode = TextUtils.isEmpty(arguments.getString(PassportArguments.COUNTRY_CODE)) ? "86" : arguments.getString(PassportArguments.COUNTRY_CODE);
        view.findViewById(R.id.retrieve_next).setOnClickListener(v -> {
            String mobile = mobileEdit.getText().toString().trim();
            ActionView service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE);
            service.setFragment(this);
            service.setRequest(new MobileParams(mobile, countryCode));
            service.setResultConverter(result -> onCodeSent(mobile));
            service.onClick(v);
        });
        return view;
    }

    private void onCodeSent(String mobile) {
        if (getView() == null) {
            return;
        }
        Bundle next = new PassportArguments.Builder().setPhoneNumber(mobile).setCountryCode(countryCode).build();
        Navigation.findController((View) getView().getParent()).navigate(RetrieveNavigateType.CheckSecurity.getName(), next);
    }
}
