/*
 * Abstract base for phone input watchers, holding the edited field and the controller whose
 * formatting and limits subclasses can use; neither reference is checked for null.
 */
package com.meituan.passport.country.textwatcher;

import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.phonecontroler.PhoneController;

public abstract class PhoneTextWatcher implements TextWatcher {

    protected EditText editText;

    protected PhoneController phoneFormatter;

    public PhoneTextWatcher(EditText editText, PhoneController phoneFormatter) {
        this.editText = editText;
        this.phoneFormatter = phoneFormatter;
    }
}
