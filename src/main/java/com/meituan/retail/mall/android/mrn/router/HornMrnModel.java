/*
 * Holds one MRN route entry, either deserialized by Gson from JSON or built by MrnRouteHelper, and
 * decides whether it applies to an app version code. The constructor gives the strings empty
 * defaults and leaves enable false, so an entry missing those keys is disabled and carries no
 * names. matchesVersion accepts a version only when the entry is enabled and the code lies within
 * the inclusive low-to-high range.
 */
package com.meituan.retail.mall.android.mrn.router;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornMrnModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("componentName")
    public String componentName;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("entryName")
    public String entryName;
    @SerializedName("highVersionCode")
    public int highVersionCode;
    @SerializedName("lowVersionCode")
    public int lowVersionCode;
    @SerializedName("minVersion")
    public String minVersion;
    @SerializedName("modal")
    public boolean modal;
    @SerializedName("skeletonName")
    public String skeletonName;

    public HornMrnModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornMrnModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5f5bae19fa0f8af83f86373fffe24b2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5f5bae19fa0f8af83f86373fffe24b2b");
            return;
        }
        // Gson uses this no-argument constructor, so fields absent from the JSON keep these
        // values; the version codes stay 0.
        this.enable = false;
        this.entryName = "";
        this.componentName = "";
        this.skeletonName = "";
        this.minVersion = "";
    }

    public boolean matchesVersion(int i) {
        Object[] objArr = new Object[]{new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = HornMrnModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b2cb30a68f8b4a103a4548345acf821c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b2cb30a68f8b4a103a4548345acf821c")).booleanValue();
        } else if (!this.enable || i < this.lowVersionCode || i > this.highVersionCode) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornMrnModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b90c829e8a0f618b739c2e59ed49a559", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b90c829e8a0f618b739c2e59ed49a559");
        }
        // minVersion and modal are not included in this text.
        return "HornMrnModel{lowVersionCode=" + this.lowVersionCode + ", highVersionCode=" + this.highVersionCode + ", enable=" + this.enable + ", entryName='" + this.entryName + '\'' + ", componentName='" + this.componentName + '\'' + ", skeletonName='" + this.skeletonName + '\'' + '}';
    }
}
