package com.meituan.passport.mtui.retrieve.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.mtui.PassportArguments;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.request.ResetPasswordRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.PassportToast;

/**
 * The last step: the new password, sent with the phone number and SMS code; the server's error
 * (wrong code, too short) is shown, a reset closes the page with RESULT_OK.
 */
public class InputNewPasswordFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_retrieve_password, container, false);
        EditText passwordEdit = view.findViewById(R.id.retrieve_password);
        final Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        view.findViewById(R.id.retrieve_submit).setOnClickListener(v -> {
            ActionView service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_RESET_PASSWORD);
            service.setFragment(this);
            service.setRequest(new ResetPasswordRequest(arguments.getString(PassportArguments.PHONE_NUMBER),
                    arguments.getString(CheckSecurityFragment.SMS_CODE), passwordEdit.getText().toString()));
            service.setResultConverter(result -> onReset());
            service.onClick(v);
        });
        return view;
    }

    private void onReset() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        PassportToast.makeText(activity, R.string.passport_retrieve_password_reset).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
