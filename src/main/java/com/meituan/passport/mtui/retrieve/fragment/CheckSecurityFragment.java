package com.meituan.passport.mtui.retrieve.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.retrieve.RetrieveNavigateType;
import com.sankuai.meituan.navigation.Navigation;

/**
 * The second step: the SMS code sent to the account's phone number; it goes with the new password
 * to the server, which checks it.
 */
public class CheckSecurityFragment extends Fragment {

    public static final String SMS_CODE = "smsCode";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_retrieve_code, container, false);
        EditText codeEdit = view.findViewById(R.id.retrieve_code);
        view.findViewById(R.id.retrieve_next).setOnClickListener(v -> {
            Bundle next = new Bundle(getArguments() == null ? new Bundle() : getArguments());
            next.putString(SMS_CODE, codeEdit.getText().toString().trim());
            Navigation.findController((View) view.getParent()).navigate(RetrieveNavigateType.InputNewPassword.getName(), next);
        });
        return view;
    }
}
