/*
 * Stateless singleton InputValidator that decides whether a PassportEditText's current text is
 * acceptable. It delegates to the static BindPhoneActivity.isInputValid and returns that answer
 * unchanged, unless a patch in redirect takes over the call.
 */
package com.meituan.passport;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditableValidator implements PassportEditText.InputValidator {
    public static ChangeQuickRedirect redirect;
    /**
     * A single shared instance is enough because the validator keeps no per-field state.
     */
    private static final EditableValidator INSTANCE = new EditableValidator();

    public static PassportEditText.InputValidator getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isValid(Editable editable) {
        Object[] objArr = new Object[]{editable};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b9952369016013fa053b76f2c4289e0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b9952369016013fa053b76f2c4289e0")).booleanValue();
        }
        return BindPhoneActivity.isInputValid(editable);
    }
}
