/*
 * Formats a digit string into a 3-4-4 grouping with spaces and supplies the text watcher and
 * length limit for that input. The watcher is built with this formatter, so typing runs back
 * through formatPhone.
 */
package com.meituan.passport.country.phonecontroler;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.textwatcher.ChinaPhoneTextWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChinaPhoneFormatter implements PhoneController {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public TextWatcher createTextWatcher(EditText editText) {
        // If PatchProxy reports a patch for this method, the patched result is returned and the
        // code below is skipped.
        if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "15d790542ec0cb2d2ec8c4860d82b04a", 4611686018427387904L)) {
            return (TextWatcher) PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "15d790542ec0cb2d2ec8c4860d82b04a");
        } else {
            return new ChinaPhoneTextWatcher(editText, this);
        }
    }

    @Override
    public String formatPhone(String formattedPhone) {
        if (PatchProxy.isSupport(new Object[]{formattedPhone}, this, changeQuickRedirect, false, "bae37865ada413226dbe848eebad1b16", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{formattedPhone}, this, changeQuickRedirect, false, "bae37865ada413226dbe848eebad1b16");
        }
        if (formattedPhone == null) {
            return "";
        }
        StringBuilder phone = new StringBuilder(formattedPhone);
        // Under four characters there is nothing to split, so the input comes back unchanged; an
        // empty string also takes that branch.
        if (!TextUtils.isEmpty(formattedPhone) && formattedPhone.length() >= 4) {
            if (formattedPhone.length() < 8) {
                // For example, "1234567" becomes "123 4567".
                return phone.insert(3, ' ').toString();
            } else if (formattedPhone.length() <= 11) {
                // Index 8 counts the first inserted space: "13812345678" becomes "138 1234 5678".
                return phone.insert(3, ' ').insert(8, ' ').toString();
            } else {
                // Extra digits are cut after grouping: twelve digits give fourteen characters,
                // trimmed to the first 13, so the last digit is dropped.
                return phone.insert(3, ' ').insert(8, ' ').toString().substring(0, 13);
            }
        } else {
            return formattedPhone;
        }
    }

    @Override
    public int getMaxLength() {
        return 11;
    }
}
