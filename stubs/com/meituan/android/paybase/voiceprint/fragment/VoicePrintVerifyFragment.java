// Stand-in for the pay SDK's voice-print verify page (com.meituan.android.paybase.voiceprint.fragment):
// shows the page's tip and the text to read; the payer types the pay password, records reading the
// text (the record button starts and stops the recorder) and submits both to the screen. A link
// switches to the pay password page.
package com.meituan.android.paybase.voiceprint.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paybase.voiceprint.bean.VoicePrintPayData;
import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecordHelper;

public class VoicePrintVerifyFragment extends VoicePrintBaseFragment {
    private static final String ARG_PAY_DATA = "pay_data";

    /** The screen hears the typed password and the recording (Base64). */
    public interface OnVerifyListener {
        void onVoicePrintSubmit(String pswd, String audioData);
    }

    private TextView readText;
    private EditText password;
    private Button record;
    private Button pay;
    private TextView result;
    private String audio;

    public static VoicePrintVerifyFragment newInstance(VoicePrintPayData payData) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAY_DATA, payData);
        VoicePrintVerifyFragment fragment = new VoicePrintVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VoicePrintPayData data = getArguments() == null ? null : (VoicePrintPayData) getArguments().getSerializable(ARG_PAY_DATA);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText(data == null ? null : data.getPageTip());
        root.addView(tip);
        readText = new TextView(inflater.getContext());
        readText.setText(data == null ? null : data.getReadText());
        root.addView(readText);
        password = new EditText(inflater.getContext());
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(password);
        record = new Button(inflater.getContext());
        record.setText("Record");
        record.setOnClickListener(v -> toggleRecord());
        root.addView(record);
        pay = new Button(inflater.getContext());
        pay.setText(data == null || TextUtils.isEmpty(data.getPayBtton()) ? "Pay" : data.getPayBtton());
        pay.setOnClickListener(v -> submit());
        root.addView(pay);
        result = new TextView(inflater.getContext());
        root.addView(result);
        TextView usePassword = new TextView(inflater.getContext());
        usePassword.setText("Use pay password");
        usePassword.setOnClickListener(v -> switchPage(6));
        root.addView(usePassword);
        loading = new ProgressBar(inflater.getContext());
        loading.setVisibility(View.GONE);
        root.addView(loading);
        return root;
    }

    private void toggleRecord() {
        VoicePrintRecordHelper helper = VoicePrintRecordHelper.getInstance();
        if (helper.isRecording()) {
            audio = helper.stop();
            record.setText("Record");
            result.setText(audio == null ? "Too short: read the whole text" : "Recorded");
        } else if (helper.start(getContext())) {
            audio = null;
            record.setText("Stop");
            result.setText("Recording");
        } else {
            result.setText("The microphone can't be used");
        }
    }

    private void submit() {
        if (audio == null) {
            result.setText("Record the text first");
            return;
        }
        if (getActivity() instanceof OnVerifyListener) {
            ((OnVerifyListener) getActivity()).onVoicePrintSubmit(password.getText().toString(), audio);
        }
    }

    public void showResult(boolean success, String message) {
        hideLoading();
        result.setText(success ? "Verified" : message);
    }

    public void updateReadText(boolean reset, String text, String message) {
        readText.setText(text);
        if (reset) {
            resetRecord();
        }
        result.setText(message);
    }

    public void resetRecord() {
        VoicePrintRecordHelper.getInstance().release();
        audio = null;
        if (record != null) {
            record.setText("Record");
        }
    }

    public TextView getReadTextView() {
        return readText;
    }

    public EditText getPasswordView() {
        return password;
    }

    public Button getRecordButton() {
        return record;
    }

    public Button getPayButton() {
        return pay;
    }

    public TextView getResultView() {
        return result;
    }
}
