/*
 * Reuses the three-digit space grouping of its parent but caps input at nine digits, so
 * formatPhone yields at most "123 456 789". The spaced text watcher is built with this instance,
 * so the caps here are the ones applied.
 */
package com.meituan.passport.country.phonecontroler;

import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.passport.country.textwatcher.SpacedPhoneTextWatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LongSpacedPhoneFormatter extends SpacedPhoneFormatter {

    /**
     * Separate from the inherited changeQuickRedirect; only createTextWatcher below checks it.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public TextWatcher createTextWatcher(EditText editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, this, quickRedirect, false, "a1b983e3bb82f21a26ea24937710f84e", 4611686018427387904L)) {
            return (TextWatcher) PatchProxy.accessDispatch(new Object[]{editText}, this, quickRedirect, false, "a1b983e3bb82f21a26ea24937710f84e");
        } else {
            return new SpacedPhoneTextWatcher(editText, this);
        }
    }

    @Override
    public int getMaxLength() {
        return 9;
    }

    @Override
    public int getMaxDigits() {
        return 9;
    }
}
