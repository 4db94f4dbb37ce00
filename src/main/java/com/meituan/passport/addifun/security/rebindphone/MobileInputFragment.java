package com.meituan.passport.addifun.security.rebindphone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.addifun.R;

/**
 * The last step: shows the phone number now bound (arguments: mobile, countryCode); "done" closes
 * the page with RESULT_OK.
 */
public class MobileInputFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_rebind_done, container, false);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.bound_mobile)).setText(getString(R.string.passport_rebind_bound_mobile,
                arguments.getString("countryCode"), arguments.getString("mobile")));
        view.findViewById(R.id.rebind_done).setOnClickListener(v -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        return view;
    }
}
