/*
 * Holds footer content parsed from JSON: an icon URL under the key foot_url and a text under
 * foot_text. Its getters and setters store and return the strings unchanged.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FootInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps FootInfo objects serialized earlier readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -5936591838752958984L;
    @SerializedName("foot_url")
    private String footIcon;
    @SerializedName("foot_text")
    private String footText;

    /**
     * When PatchProxy reports a redirect, the constructor call is forwarded through
     * accessDispatch. Otherwise both fields stay null until they are set or parsed.
     */
    public FootInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4444e3479cd9f2cba128de9f0924647d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4444e3479cd9f2cba128de9f0924647d", new Class[0], Void.TYPE);
        }
    }

    public String getFootIcon() {
        return this.footIcon;
    }

    public void setFootIcon(String str) {
        this.footIcon = str;
    }

    public String getFootText() {
        return this.footText;
    }

    public void setFootText(String str) {
        this.footText = str;
    }
}
