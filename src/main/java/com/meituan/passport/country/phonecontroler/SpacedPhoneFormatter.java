/*
 * Formats digits into space-separated groups of three, truncating first to getMaxDigits, and pairs
 * that with a spaced text watcher; subclasses change the limits by overriding the two getters.
 */
package com.meituan.passport.country.phonecontroler;

import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.textwatcher.SpacedPhoneTextWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacedPhoneFormatter implements PhoneController {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public TextWatcher createTextWatcher(EditText editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "776e1e9ff6dd94c5f33e03596c38f892", 4611686018427387904L)) {
            return (TextWatcher) PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "776e1e9ff6dd94c5f33e03596c38f892");
        } else {
            return new SpacedPhoneTextWatcher(editText, this);
        }
    }

    @Override
    public String formatPhone(String formattedPhone) {
        if (PatchProxy.isSupport(new Object[]{formattedPhone}, this, changeQuickRedirect, false, "c9b4c0f99851b56abc371a5c2db65d8b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{formattedPhone}, this, changeQuickRedirect, false, "c9b4c0f99851b56abc371a5c2db65d8b");
        }
        // Expects a non-null string; the cut happens before grouping, so the space count is based
        // on the kept digits.
        if (formattedPhone.length() > getMaxDigits()) {
            formattedPhone = formattedPhone.substring(0, getMaxDigits());
        }
        // One space per full group of three, minus one when the length divides evenly so no
        // trailing space appears: 7 digits give 2, 9 give 3-1=2, and an empty string gives -1,
        // which skips the loop.
        int spacesToAdd = formattedPhone.length() / 3;
        if (formattedPhone.length() % 3 == 0) {
            spacesToAdd--;
        }
        StringBuilder phone = new StringBuilder(formattedPhone);
        // Inserting from the highest offset down keeps lower offsets valid: "1234567" becomes
        // "123456 7" and then "123 456 7".
        while (spacesToAdd > 0) {
            phone.insert(spacesToAdd * 3, ' ');
            spacesToAdd--;
        }
        return phone.toString();
    }

    @Override
    public int getMaxLength() {
        return 5;
    }

    public int getMaxDigits() {
        return 15;
    }
}
