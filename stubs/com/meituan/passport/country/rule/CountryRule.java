// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.country.rule;

import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.phonecontroler.PhoneController;

/**
 * The phone number rule of a country, on the country's phone format: the shortest number a field
 * takes as filled (China's 11 digits; elsewhere 5), its shown format and its typing watcher.
 */
public class CountryRule {

    private final int code;
    private final PhoneController controller;

    public CountryRule(int code, PhoneController controller) {
        this.code = code;
        this.controller = controller;
    }

    public int getMinLength() {
        return code == 86 ? Math.min(11, controller.getMaxLength()) : Math.min(5, controller.getMaxLength());
    }

    public String format(String phone) {
        return phone == null || phone.isEmpty() ? "" : controller.formatPhone(phone);
    }

    public TextWatcher createTextWatcher(EditText editText) {
        return controller.createTextWatcher(editText);
    }
}
