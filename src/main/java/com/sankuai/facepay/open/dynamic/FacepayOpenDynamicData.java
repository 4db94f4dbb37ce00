/*
 * Carries three JSON fields, jsVersion, jsPath and logicData. Gson's SerializedName ties each
 * field to its JSON key, so renaming a Java field leaves the JSON key unchanged. The constructor
 * does nothing beyond the PatchProxy check.
 */
package com.sankuai.facepay.open.dynamic;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FacepayOpenDynamicData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("jsVersion")
    private String jsVersion;

    @SerializedName("jsPath")
    private String jsPath;

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: an object becomes a map, an
     * array becomes a list and a number becomes a Double. Readers must cast the value to match.
     */
    @SerializedName("logicData")
    private Object logicData;

    public FacepayOpenDynamicData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614c947bfec0713d9ff706fe57f77e8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614c947bfec0713d9ff706fe57f77e8e", new Class[0], Void.TYPE);
        }
    }

    public String getJsVersion() {
        return this.jsVersion;
    }

    public void setJsVersion(String jsVersion) {
        this.jsVersion = jsVersion;
    }

    public String getJsPath() {
        return this.jsPath;
    }

    public void setJsPath(String jsPath) {
        this.jsPath = jsPath;
    }

    public Object getLogicData() {
        return this.logicData;
    }

    public void setLogicData(Object logicData) {
        this.logicData = logicData;
    }
}
