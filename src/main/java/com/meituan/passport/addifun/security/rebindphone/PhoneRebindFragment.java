package com.meituan.passport.addifun.security.rebindphone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.passport.PassportFragment;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.PhoneNumber;
import com.meituan.passport.utils.PassportToast;

/**
 * Binds a new phone number (arguments: the current "phone_number", the request code under
 * "requestCode2"): sends an SMS code to the new number, then binds it with that code.
 */
public class PhoneRebindFragment extends PassportFragment {

    private EditText mobileEdit;
    private EditText codeEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_rebind_new_phone, container, false);
        mobileEdit = view.findViewById(R.id.new_mobile);
        codeEdit = view.findViewById(R.id.sms_code);
        final String requestCode = getArguments() == null ? null : getArguments().getString("requestCode2");
        view.findViewById(R.id.send_code).setOnClickListener(v -> RebindCall.run(this,
                (api, token) -> api.rebindMobileCode(token, requestCode, mobileEdit.getText().toString()),
                result -> PassportToast.makeText(getActivity(), R.string.passport_rebind_code_sent).show()));
        view.findViewById(R.id.rebind_submit).setOnClickListener(v -> RebindCall.run(this,
                (api, token) -> api.rebindMobile(token, requestCode, mobileEdit.getText().toString(), codeEdit.getText().toString()),
                this::onRebound));
        return view;
    }

    private void onRebound(User user) {
        if (!(getActivity() instanceof RebindPhoneActivity)) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance((Context) getActivity());
        User current = userCenter.getUser();
        current.mobile = user.mobile;
        userCenter.updateUser(current);
        PhoneNumber old = (PhoneNumber) getArguments().getSerializable("phone_number");
        ((RebindPhoneActivity) getActivity()).showMobileFragment(new Mobile(user.mobile, old == null ? "86" : old.countryCode));
    }
}
