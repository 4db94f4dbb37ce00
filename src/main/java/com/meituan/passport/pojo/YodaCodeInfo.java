/*
 * Holds one code read from the JSON key requestCode or else response_code, and reports whether
 * that code is usable.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class YodaCodeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Gson accepts either key into this field; if both appear, the one read last wins.
    @SerializedName(alternate = {"response_code"}, value = "requestCode")
    public String code;

    public boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d51418c52a0f1caf745949a9aecb40d1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d51418c52a0f1caf745949a9aecb40d1")).booleanValue();
        }
        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing code and a
        // blank one are both invalid.
        return !TextUtils.isEmpty(this.code);
    }
}
