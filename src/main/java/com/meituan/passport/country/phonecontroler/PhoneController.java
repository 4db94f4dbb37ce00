package com.meituan.passport.country.phonecontroler;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * How phone numbers of a country are typed: the watcher that formats the input, the shown format
 * of a number and the longest number.
 */
public interface PhoneController {

    TextWatcher createTextWatcher(EditText editText);

    String formatPhone(String phone);

    int getMaxLength();
}
