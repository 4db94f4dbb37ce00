package com.meituan.passport.country.textwatcher;

import android.text.Editable;
import android.widget.EditText;

import com.meituan.passport.country.phonecontroler.PhoneController;

/**
 * Re-formats the typed number through its controller (digits only, spaced as the controller
 * groups them) and keeps the cursor at the end.
 */
public class SpacedPhoneTextWatcher extends PhoneTextWatcher {

    private boolean formatting;

    public SpacedPhoneTextWatcher(EditText editText, PhoneController phoneFormatter) {
        super(editText, phoneFormatter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String formatted = phoneFormatter.formatPhone(s.toString().replaceAll("\\D", ""));
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
