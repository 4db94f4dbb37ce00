// Stand-in for the pay account SDK's voice print record page (com.meituan.android.payaccount.voiceprint.fragment):
// shows the digits to read, first readText, then readText2. The record button starts the recorder and,
// pressed again (or at the time limit), ends it; a recording long and loud enough goes to the screen,
// which sends it to the server as step 1 or 2 and tells the page how it went (updateState). Back asks
// the screen whether to quit.
package com.meituan.android.payaccount.voiceprint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.voiceprint.bean.RecordPageData;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.voiceprint.fragment.RecordControl;
import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecorder;

public class RecordFragment extends PayBaseFragment implements RecordControl {
    private static final String ARG_DATA = "record";
    /** updateState codes: the first recording, then the second, was taken. */
    public static final int FIRST_DONE = 11;
    public static final int SECOND_DONE = 12;

    public interface Listener {
        void uploadVoiceSample(String pcmFile, int step);

        void onQuitDialogRequested();
    }

    private RecordPageData data;
    private int step = 1;
    private TextView stepView;
    private TextView readText;
    private Button record;
    private TextView status;

    public static RecordFragment newInstance(RecordPageData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        data = (RecordPageData) getArguments().getSerializable(ARG_DATA);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText(data.getTip());
        root.addView(tip);
        stepView = new TextView(inflater.getContext());
        root.addView(stepView);
        readText = new TextView(inflater.getContext());
        root.addView(readText);
        record = new Button(inflater.getContext());
        record.setText("Record");
        record.setOnClickListener(v -> toggleRecord());
        root.addView(record);
        status = new TextView(inflater.getContext());
        root.addView(status);
        showStep();
        return root;
    }

    private void showStep() {
        stepView.setText(step + "/2");
        readText.setText(step == 1 ? data.getReadText() : data.getReadText2());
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
        } else {
            ((Listener) getActivity()).uploadVoiceSample(file, step);
        }
    }

    /** The server is checking a recording. */
    @Override
    public void start() {
        status.setText("Checking your recording");
    }

    @Override
    public void stop() {
        stopRecording();
    }

    /** success with FIRST_DONE: on to the second digits; with SECOND_DONE: both taken; else the server's message. */
    public void updateState(boolean success, int code, String message) {
        if (success && code == FIRST_DONE) {
            step = 2;
            showStep();
            status.setText("Now read these digits");
        } else if (success && code == SECOND_DONE) {
            status.setText("Recorded");
        } else {
            status.setText(message);
        }
        record.setEnabled(!(success && code == SECOND_DONE));
    }

    public void stopRecording() {
        VoicePrintRecorder.getInstance().stopRecord();
        record.setText("Record");
        record.setEnabled(true);
    }


    @Override
    public boolean onBackPressed() {
        ((Listener) getActivity()).onQuitDialogRequested();
        return true;
    }

    @Override
    public void onDestroyView() {
        VoicePrintRecorder.getInstance().stopRecord();
        super.onDestroyView();
    }
}
