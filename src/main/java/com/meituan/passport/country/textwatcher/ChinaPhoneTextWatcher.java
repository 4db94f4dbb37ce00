package com.meituan.passport.country.textwatcher;

import android.widget.EditText;

import com.meituan.passport.country.phonecontroler.PhoneController;

/**
 * The watcher of mainland numbers: 3-4-4 groups, as the China formatter spaces them.
 */
public class ChinaPhoneTextWatcher extends SpacedPhoneTextWatcher {

    public ChinaPhoneTextWatcher(EditText editText, PhoneController phoneFormatter) {
        super(editText, phoneFormatter);
    }
}
