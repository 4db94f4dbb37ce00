// Stand-in for the pay account SDK's voice print retry page (com.meituan.android.payaccount.voiceprint.fragment):
// the server's reason the recordings were refused; "Try again" starts over from the noise check,
// "Cancel" leaves.
package com.meituan.android.payaccount.voiceprint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;

public class RetryFragment extends PayBaseFragment {
    public interface Listener {
        void onRetryClick();

        void onCancelFlow();
    }

    public static RetryFragment newInstance(String message, String readText) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("read_text", readText);
        RetryFragment fragment = new RetryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText(getArguments().getString("message"));
        root.addView(message);
        TextView readText = new TextView(inflater.getContext());
        readText.setText(getArguments().getString("read_text"));
        root.addView(readText);
        Button retry = new Button(inflater.getContext());
        retry.setText("Try again");
        retry.setOnClickListener(v -> ((Listener) getActivity()).onRetryClick());
        root.addView(retry);
        TextView cancel = new TextView(inflater.getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> ((Listener) getActivity()).onCancelFlow());
        root.addView(cancel);
        return root;
    }
}
