// Stand-in for the pay account SDK's noise check page (com.meituan.android.payaccount.voiceprint.fragment):
// "Start" listens to the room for a second; a room quiet enough goes on to the record page (page 2),
// a noisy one says so and may be checked again. "Not now" leaves; a microphone that can't start
// ends the flow.
package com.meituan.android.payaccount.voiceprint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.voiceprint.bean.DetectorPageData;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecorder;

public class DetectorFragment extends PayBaseFragment {
    private static final String ARG_DATA = "detector";
    /** The page a quiet room leads to. */
    public static final int RECORD_PAGE = 2;

    public interface Listener {
        void onRecordResult(int index);

        void onExitFlow();

        void onAbortFlow();
    }

    private Button start;
    private TextView status;

    public static DetectorFragment newInstance(DetectorPageData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        DetectorFragment fragment = new DetectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DetectorPageData data = (DetectorPageData) getArguments().getSerializable(ARG_DATA);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText(data.getTip());
        root.addView(tip);
        start = new Button(inflater.getContext());
        start.setText(data.getButtonText());
        start.setOnClickListener(v -> detect());
        root.addView(start);
        status = new TextView(inflater.getContext());
        root.addView(status);
        TextView notNow = new TextView(inflater.getContext());
        notNow.setText("Not now");
        notNow.setOnClickListener(v -> ((Listener) getActivity()).onExitFlow());
        root.addView(notNow);
        return root;
    }

    private void detect() {
        if (VoicePrintRecorder.getInstance().detectNoise(this::onDetected)) {
            start.setEnabled(false);
            status.setText("Listening");
        } else {
            ((Listener) getActivity()).onAbortFlow();
        }
    }

    private void onDetected(double db, double seconds, String file) {
        start.setEnabled(true);
        if (VoicePrintRecorder.getInstance().isQuietEnough(db)) {
            ((Listener) getActivity()).onRecordResult(RECORD_PAGE);
        } else {
            status.setText(String.format("Too noisy here (%.0f dB): move somewhere quieter and try again", db));
        }
    }

    @Override
    public void onDestroyView() {
        VoicePrintRecorder.getInstance().stopRecord();
        super.onDestroyView();
    }
}
