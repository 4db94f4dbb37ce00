// Stand-in for the pay SDK's voice print verify page (com.meituan.android.paybase.voiceprint.fragment):
// shows the page's tip and the digits to read; the record button starts the recorder and, pressed
// again (or at the time limit), ends it; a recording long and loud enough goes to the screen to be
// verified with the server. Back asks the screen to leave the verify step.
package com.meituan.android.paybase.voiceprint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintPayData;
import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecorder;

public class VerifyFragment extends PayBaseFragment implements RecordControl {
    private static final String ARG_PAY_DATA = "pay_data";

    /** The screen verifies a recording of the digits, or leaves the step (newStep 2: back). */
    public interface Listener {
        void verifyVoicePrint2(String filePath, String readText);

        void onStepChanged(int newStep);
    }

    private TextView readText;
    private Button record;
    private TextView status;

    public static VerifyFragment newInstance(VoicePrintPayData payData) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAY_DATA, payData);
        VerifyFragment fragment = new VerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VoicePrintPayData data = (VoicePrintPayData) getArguments().getSerializable(ARG_PAY_DATA);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText(data.getPageTip());
        root.addView(tip);
        readText = new TextView(inflater.getContext());
        readText.setText(data.getReadText());
        root.addView(readText);
        record = new Button(inflater.getContext());
        record.setText("Record");
        record.setOnClickListener(v -> toggleRecord());
        root.addView(record);
        status = new TextView(inflater.getContext());
        root.addView(status);
        return root;
    }

    private void toggleRecord() {
        VoicePrintRecorder recorder = VoicePrintRecorder.getInstance();
        if (recorder.isRecording()) {
            recorder.finishRecord();
        } else if (recorder.startRecord(getContext(), this::onRecordEnd)) {
            record.setText("Done");
            status.setText("Read the digits aloud");
        } else {
            status.setText("The microphone can't be used");
        }
    }

    private void onRecordEnd(double db, double seconds, String file) {
        record.setText("Record");
        VoicePrintRecorder recorder = VoicePrintRecorder.getInstance();
        if (!recorder.isLongEnough(seconds)) {
            status.setText("Too short: read all the digits");
        } else if (!recorder.isLoudEnough(db)) {
            status.setText("Too quiet: read the digits louder");
        } else if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).verifyVoicePrint2(file, readText.getText().toString());
        }
    }

    /** The server is checking the recording. */
    @Override
    public void start() {
        status.setText("Verifying");
    }

    @Override
    public void stop() {
        stopRecording();
    }

    public void updateState(boolean success, String message) {
        record.setEnabled(!success);
        status.setText(success ? "Verified" : message);
    }

    public void updateReadText(boolean reset, String text, String message) {
        readText.setText(text);
        if (reset) {
            resetVerify();
        }
        status.setText(message);
    }

    public void stopRecording() {
        VoicePrintRecorder.getInstance().stopRecord();
        record.setText("Record");
    }

    /** Ready to record the digits again. */
    public void resetVerify() {
        record.setEnabled(true);
        status.setText(null);
    }

    @Override
    public boolean onBackPressed() {
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onStepChanged(2);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        VoicePrintRecorder.getInstance().stopRecord();
        super.onDestroyView();
    }
}
