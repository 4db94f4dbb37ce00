/*
 * Gson-mapped Serializable bean holding a guide title, read from guide_title, and a checked flag.
 * The serialVersionUID is fixed so that serialized instances stay readable while the fields stay
 * compatible.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FingerprintPayGuide implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("guide_title")
    private String title;

    private static final long serialVersionUID = 5900002786455593860L;

    public String getTitle() {
        return title;
    }

    /**
     * Stays false when the JSON omits checked.
     */
    @SerializedName("checked")
    private boolean checked;

    public FingerprintPayGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8238c2ff66b9f23abb20ef2bcc2327ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8238c2ff66b9f23abb20ef2bcc2327ca", new Class[0], Void.TYPE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
