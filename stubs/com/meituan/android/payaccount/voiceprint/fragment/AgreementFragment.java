// Stand-in for the pay account SDK's voice print agreement page (com.meituan.android.payaccount.voiceprint.fragment):
// the agreement's texts; agreeing goes on to the noise check page (page 1), "Not now" leaves.
package com.meituan.android.payaccount.voiceprint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.voiceprint.bean.AgreementData;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;

public class AgreementFragment extends PayBaseFragment {
    private static final String ARG_DATA = "agreement";

    public interface Listener {
        void showPage(int page);

        void onDismissFlow();
    }

    public static AgreementFragment newInstance(AgreementData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        AgreementFragment fragment = new AgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AgreementData data = (AgreementData) getArguments().getSerializable(ARG_DATA);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{data.getTitle(), data.getContent(), data.getAgreementName()}) {
            TextView view = new TextView(inflater.getContext());
            view.setText(text);
            root.addView(view);
        }
        Button agree = new Button(inflater.getContext());
        agree.setText(data.getButtonText());
        agree.setOnClickListener(v -> ((Listener) getActivity()).showPage(1));
        root.addView(agree);
        TextView notNow = new TextView(inflater.getContext());
        notNow.setText("Not now");
        notNow.setOnClickListener(v -> ((Listener) getActivity()).onDismissFlow());
        root.addView(notNow);
        return root;
    }
}
