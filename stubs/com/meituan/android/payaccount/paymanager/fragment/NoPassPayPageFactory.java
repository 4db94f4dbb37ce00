// Stands in for the pay account SDK's no-password pay pages: the page for the identify answer, showing
// whether no-password pay is on and its agreement, or nothing to set when there is no answer.
package com.meituan.android.payaccount.paymanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;

public final class NoPassPayPageFactory {
    private NoPassPayPageFactory() {
    }

    public static PayBaseFragment newFragment(WalletNoPswPayIdentifyResponse response, String sceneForTransmission) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putSerializable("data", response);
        args.putString("sceneForTransmission", sceneForTransmission);
        page.setArguments(args);
        return page;
    }

    public static class Page extends PayBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            WalletNoPswPayIdentifyResponse response = getArguments() == null ? null
                    : (WalletNoPswPayIdentifyResponse) getArguments().getSerializable("data");
            view.setText(response == null ? "" : response.isNoPassOn() ? "No-password pay is on" : String.valueOf(response.getNoPassOffInfo()));
            return view;
        }
    }
}
