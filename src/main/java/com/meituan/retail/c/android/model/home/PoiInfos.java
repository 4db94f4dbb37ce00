/*
 * Wraps a store list read only from the poiVOList key, unlike PoiInfoList, which also accepts
 * poiViews. toString flattens the stores into one line of label:value text. Like the constructor,
 * toString defers to PatchProxy when a replacement is registered.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class PoiInfos implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("poiVOList")
    public List<PoiInfo> poiInfoList;

    public PoiInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd63c733ae3e04cd3d1f85f5eb78c334", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd63c733ae3e04cd3d1f85f5eb78c334", new Class[0], Void.TYPE);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82aab1b1e528321788dad21d37fa1199", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82aab1b1e528321788dad21d37fa1199", new Class[0], String.class);
        } else if (CollectionUtils.isEmpty((Collection) this.poiInfoList)) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (PoiInfo poiInfo : this.poiInfoList) {
                // Each store adds label:value pairs, each followed by a comma, with nothing else
                // between stores, so non-empty output always ends in a comma. Example: a store
                // with poiId 7 begins poiId:7,address:... A null element throws
                // NullPointerException when its poiId is read.
                stringBuffer.append("poiId:").append(poiInfo.poiId).append(",").append("address:").append(poiInfo.address).append(",").append("cityId:").append(poiInfo.cityId).append(",").append("poiName:").append(poiInfo.poiName).append(",").append("latitude:").append(poiInfo.latitude).append(",").append("latitude:").append(poiInfo.latitude).append(",").append("longitude:").append(poiInfo.longitude).append(",").append("status:").append(poiInfo.status).append(",").append("servicePhone:").append(poiInfo.servicePhone).append(",");
            }
            return stringBuffer.toString();
        }
    }
}
