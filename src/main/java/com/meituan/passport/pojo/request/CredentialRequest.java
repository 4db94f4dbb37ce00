/*
 * Holds an account and a password, each wrapped in a ClickActionValue, as a BaseRequest that is
 * valid only when the base check passes and both wrappers exist. Each method first asks PatchProxy
 * whether a replacement is registered on the static redirect field. If one is, the call goes
 * through accessDispatch and the body below is skipped.
 */
package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CredentialRequest extends BaseRequest {
    /**
     * Shared by every instance; when it carries a patch for a method, PatchProxy runs that instead
     * of the local body.
     */
    public static ChangeQuickRedirect redirect;
    public ClickActionValue<String> accountField;
    public ClickActionValue<String> passwordField;

    public CredentialRequest(String account, String password) {
        Object[] objArr = new Object[2];
        objArr[0] = account;
        objArr[1] = password;
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "09bed4037f8364963d4607564e1356d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "09bed4037f8364963d4607564e1356d2");
            return;
        }
        this.accountField = ClickActionValue.of(account);
        this.passwordField = ClickActionValue.of(password);
    }

    @Override
    public boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "824220936df378e48635cbefcc9d211c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "824220936df378e48635cbefcc9d211c")).booleanValue();
        }
        // Short-circuits, so a failing base check returns false without looking at either field.
        return super.isValid() && this.accountField != null && this.passwordField != null;
    }

    @Override
    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18a2dd5e97cb495b559cc414262c4a68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18a2dd5e97cb495b559cc414262c4a68");
            return;
        }
        // Both fields are dereferenced directly, so this expects them to be set, as isValid
        // requires.
        this.accountField.clear();
        this.passwordField.clear();
    }
}
