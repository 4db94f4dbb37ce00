package com.meituan.passport.addifun.security.rebindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.pojo.RebindResult;
import com.meituan.passport.pojo.request.PhoneNumber;

/**
 * Checks the SMS code sent to the current phone number (arguments: requestCode, the verify types
 * under "responseCode", ticket); when it passes, the new number may be entered.
 */
public class VerifyCodeFragment extends Fragment {

    private EditText codeEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_rebind_verify, container, false);
        codeEdit = view.findViewById(R.id.verify_code);
        final String requestCode = getArguments() == null ? null : getArguments().getString("requestCode");
        view.findViewById(R.id.verify_submit).setOnClickListener(v -> RebindCall.run(this,
                (api, token) -> api.rebindVerify(token, requestCode, codeEdit.getText().toString()), this::onVerified));
        return view;
    }

    private void onVerified(RebindResult result) {
        if (getActivity() instanceof RebindPhoneActivity) {
            String current = UserCenter.getInstance((Context) getActivity()).getUser().mobile;
            ((RebindPhoneActivity) getActivity()).showRebindFragment(new PhoneNumber(current, "86"), result.requestCode);
        }
    }
}
