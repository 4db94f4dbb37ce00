/*
 * Collects an eight-character entry in an edit text and submits it through the verify call
 * inherited from YodaBaseFragment. Each text change runs updateViewState, which shows the clear
 * control while there is text and enables the next button only at exactly eight characters.
 * Pressing next runs submitBirthday, which shows loading and locks input through setInputEnabled
 * until the verify callback answers, and forwards success, cancel and type switches to
 * verifyCallback. After the view is built, a requestInfo call whose success posts a delayed focus
 * and soft-keyboard request is made. Small static listener classes route clicks and callbacks back
 * to the fragment.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;

import java.util.HashMap;

public class CompleteBirthdayFragment extends YodaBaseFragment {

    private BaseEditText editText;
    private View mClearPhone;
    private BaseButton nextButton;
    // Set while a verify request is pending; text changes then leave the views alone.
    private boolean inputLocked = false;

    @Override
    public int getFragmentType() {
        return 89;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getStepCode() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(YodaResources.layout.yoda_fragment_completebirthday,container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = (BaseEditText)view.findViewById(YodaResources.id.yoda_completebirthday_editText);
        tagView(editText, "");

        mClearPhone = view.findViewById(YodaResources.id.yoda_completebirthday_clear_phone);
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // afterTextChanged also fires for programmatic setText, so clearing the
                        // text in clearInput, onResetRequested or onError also hides the clear
                        // control and disables next.
                        updateViewState();
                    }
                }
        );
        mClearPhone.setOnClickListener(ClearClickListener.create(this));

        nextButton = (BaseButton)view.findViewById(YodaResources.id.yoda_completebirthday_verify_next);
        nextButton.setOnClickListener(NextClickListener.create(this));
        tagView(nextButton, "");

        bindChooseOtherType(view,YodaResources.id.yoda_completebirthday_choose_other_type, "", ChooseOtherListener.create(this));

        // Focus comes only after requestInfo succeeds; on failure FocusCallback hands the error to
        // handleError and the field is not focused.
        requestEditFocus();
    }

    @Override
    public void onResetRequested(boolean success) {
        // Only a successful reset clears the entry; the text watcher then refreshes the button and
        // clear control.
        if (success) {
            editText.setText("");
        }
    }

    @Override
    public void onPageHidden() {

    }

    private void clearInput(View view) {
        editText.setText("");
    }

    private void onVerifyClick(View view) {
        submitBirthday();
    }

    private void clearInputFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    private void requestEditFocus() {
        requestInfo(null, new FocusCallback(this));
    }

    private void submitBirthday() {
        // Locking the button and edit text before verify keeps the entry from being changed or
        // resubmitted while the request is pending.
        showLoading();
        setInputEnabled(false);
        HashMap<String, String> requestData = new HashMap<>();
        // The map holds one entry, the text exactly as typed; the only check on it is the length
        // gate in updateViewState.
        requestData.put("", editText.getText().toString());
        verify(requestData, new ActionCallback() {
            @Override
            public void onSuccess(String previousCode, int requestCode, Bundle extras) {
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onSuccess(previousCode, requestCode, extras);
                }
                // Input is unlocked only after forwarding, so verifyCallback runs while the views
                // are still disabled.
                setInputEnabled(true);
            }

            @Override
            public void onCancel(String previousCode, int requestCode, Bundle extras) {
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onCancel(previousCode, requestCode, extras);
                }
                setInputEnabled(true);
            }

            @Override
            public void onSwitchType(String currentFragmentType, String extra) {
                // Unlike the other outcomes, a type switch never calls setInputEnabled(true), so
                // inputLocked stays true and later text changes leave the views untouched.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onSwitchType(currentFragmentType, extra);
                }
            }

            @Override
            public void onNewCode(String newCode) {
                // A new code unlocks input without notifying verifyCallback or clearing the text.
                hideLoading();
                setInputEnabled(true);
            }

            @Override
            public void onError(String systemErrorMessage, Error errorData) {
                hideLoading();
                // When handleError returns false, input is unlocked and then the text cleared;
                // because the lock is already off, the watcher sees an empty field, hides the
                // clear control and disables next again. When it returns true, the views stay
                // locked here.
                if (!handleError(systemErrorMessage, errorData, true)) {
                    setInputEnabled(true);
                    editText.setText("");
                }
            }
        });
    }

    private void updateViewState() {
        // setInputEnabled(true) enables the button whatever the length, and this check only runs
        // again on the next text change.
        if (inputLocked) return;
        if (editText.getText().length() > 0) {
            mClearPhone.setVisibility(View.VISIBLE);
        } else {
            mClearPhone.setVisibility(View.GONE);
        }
        // The test is on length only: "12345678" enables next, while seven or nine characters
        // disable it.
        if(editText.getText().length()==8){
            setButtonEnabled(nextButton, true);
        }else{
            setButtonEnabled(nextButton,false);
        }
    }

    private void setInputEnabled(boolean enabled) {
        // The flag is updated first so that a text change caused by the following calls is already
        // ignored when the input is locked.
        inputLocked = !enabled;
        setButtonEnabled(nextButton, enabled);
        editText.setEnabled(enabled);
    }

    /**
     * Forwards clicks on the clear control to clearInput, which empties the field and so, through
     * the watcher, hides the control again.
     */
    private static final class ClearClickListener implements View.OnClickListener {

        private final CompleteBirthdayFragment fragment;

        ClearClickListener(CompleteBirthdayFragment fragment) {
            this.fragment = fragment;
        }

        static View.OnClickListener create(CompleteBirthdayFragment fragment) {
            return new ClearClickListener(fragment);
        }
        @Override
        public void onClick(View v) {
            fragment.clearInput(v);
        }
    }

    /**
     * Forwards clicks on the next button to onVerifyClick, which starts submitBirthday.
     */
    private static final class NextClickListener implements View.OnClickListener {

        private final CompleteBirthdayFragment fragment;

        NextClickListener(CompleteBirthdayFragment fragment) {
            this.fragment = fragment;
        }

        static View.OnClickListener create(CompleteBirthdayFragment fragment) {
            return new NextClickListener(fragment);
        }
        @Override
        public void onClick(View v) {
            fragment.onVerifyClick(v);
        }
    }

    /**
     * Choosing another type only drops focus from the edit text; clearInputFocus checks editText
     * for null first.
     */
    private static final class ChooseOtherListener implements ActionListener {

        private final CompleteBirthdayFragment fragment;

        ChooseOtherListener(CompleteBirthdayFragment fragment) {
            this.fragment = fragment;
        }

        static ActionListener create(CompleteBirthdayFragment fragment) {
            return new ChooseOtherListener(fragment);
        }
        @Override
        public void onChooseOther() {
            fragment.clearInputFocus();
        }
    }

    // Posted with a delay by FocusCallback to focus the edit text.
    private static final class FocusRunnable implements Runnable {

        /**
         * Holds the callback rather than the fragment and reaches the edit text through
         * focusEditText when it runs.
         */
        private final FocusCallback callback;

        FocusRunnable(FocusCallback callback) {
            this.callback = callback;
        }

        static Runnable create(FocusCallback callback) {
            return new FocusRunnable(callback);
        }
        @Override
        public void run() {
            callback.focusEditText();
        }
    }

    private static final class FocusCallback implements ResultCallback<YodaResult> {

        private final CompleteBirthdayFragment fragment;

        FocusCallback(CompleteBirthdayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String url, @NonNull YodaResult data) {
            // The focus request is posted with a 300 ms delay instead of running inside the
            // success callback.
            fragment.postDelayed(FocusRunnable.create(FocusCallback.this), 300L);
        }

        private void focusEditText() {
            // Reads the fragment's editText field when the runnable runs, so it uses the view set
            // in onViewCreated.
            fragment.editText.requestFocus();
            KeyboardUtils.showSoftInput(fragment.editText);
        }

        @Override
        public void onFailure(String url, @NonNull Error error) {
           // The url is passed in the message position with false as the third argument; no focus
           // or keyboard request follows a failure.
           fragment.handleError(url, error, false);
        }
    }
}
