// Stand-in for the wallet SDK's amount input: a title over a decimal number box; each change of the
// text goes to the listener, and the page reads the text back.
package com.meituan.android.wallet.widget.input;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AmountInputView extends LinearLayout {
    public interface TextChangedListener {
        void onAmountChanged(String content);
    }

    private final TextView title;
    private final EditText box;
    private TextChangedListener listener;

    public AmountInputView(Activity activity, LinearLayout rootView, ScrollView scrollView) {
        super(activity);
        setOrientation(VERTICAL);
        title = new TextView(activity);
        box = new EditText(activity);
        box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onAmountChanged(s.toString());
                }
            }
        });
        addView(title);
        addView(box);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String content) {
        box.setText(content);
        box.setSelection(box.getText().length());
    }

    public String getInputContent() {
        return box.getText().toString();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(box.getWindowToken(), 0);
        }
    }
}
