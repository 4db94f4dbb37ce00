/*
 * Wraps a list of stores read from JSON, accepting the array under either poiVOList or poiViews
 * and writing it back under poiVOList. The getter passes the field through
 * CollectionUtils.nullToEmpty rather than returning it raw, so a missing array does not reach
 * callers as the field's null. The constructor and the getter both defer to a PatchProxy
 * replacement when one is registered.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class PoiInfoList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(alternate = {"poiViews"}, value = "poiVOList")
    public List<PoiInfo> poiInfoList;

    public PoiInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00fa407e66218f9fc99c65559ab71830", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00fa407e66218f9fc99c65559ab71830", new Class[0], Void.TYPE);
        }
    }

    public List<PoiInfo> getPoiInfoList() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd84d29888aeb50df4b84f69c1fa95b6", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd84d29888aeb50df4b84f69c1fa95b6", new Class[0], List.class) : CollectionUtils.nullToEmpty(this.poiInfoList);
    }
}
