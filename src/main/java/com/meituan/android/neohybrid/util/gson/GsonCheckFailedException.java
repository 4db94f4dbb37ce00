/*
 * An unchecked exception that records the key, value and info of a failed Gson check, and turns
 * them into either report parameters or a short text. Each member first asks PatchProxy whether an
 * installed patch handles the call, and if so returns the patch's result instead of running its
 * own body.
 */
package com.meituan.android.neohybrid.util.gson;

import com.meituan.android.neohybrid.report.ReportBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class GsonCheckFailedException extends RuntimeException {
    // Robust hotfix hook; when a patch is installed, each member delegates to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and not changed afterwards.
     */
    private String key;
    private String value;
    private String info;

    public Map<String, Object> toMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ede6b1622810bac5ce8ee2cca7bf2991", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, false, "ede6b1622810bac5ce8ee2cca7bf2991");
        }
        // The three fields go in under the names error_key, error_value and error_info.
        return ReportBuilder.of("error_key", this.key).addParam("error_value", this.value).addParam("error_info", this.info).getParams();
    }

    public String describe() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a1a39a3ac532eae9d22f321f10cee5db", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "a1a39a3ac532eae9d22f321f10cee5db");
        }
        // The value is left out, so key "price" with info "not a number" gives "price / not a
        // number".
        return this.key + " / " + this.info;
    }

    public GsonCheckFailedException(String key, String value, String info) {
        Object[] args = {key, value, info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9bd5dd203f8fef3ab2df40a128d1116f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9bd5dd203f8fef3ab2df40a128d1116f");
            // Returning here skips the assignments below, so the fields stay null unless the patch
            // sets them.
            return;
        }
        this.key = key;
        this.value = value;
        this.info = info;
    }
}
