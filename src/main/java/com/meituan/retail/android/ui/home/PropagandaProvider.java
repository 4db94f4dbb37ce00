/*
 * Reads the propaganda image and tag list from the current POI config held by the PoiManager
 * singleton, and returns null when no POI info or config is loaded. It keeps no state, so every
 * call sees whatever PoiManager holds at that moment.
 */
package com.meituan.retail.android.ui.home;

import android.support.annotation.Nullable;

import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiConfigItem;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PropagandaProvider {
    public static ChangeQuickRedirect patchRedirect;

    @Nullable
    public PoiConfigItem.PropagandaImage getPropagandaImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "647ba15bbd1c107c6c977725239f772c", 4611686018427387904L)) {
            return (PoiConfigItem.PropagandaImage) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "647ba15bbd1c107c6c977725239f772c");
        }
        // hasPoiConfig and this line each call getPoiInfo, so the guard holds only if the info
        // does not change between the two reads.
        return hasPoiConfig() ? PoiManager.getInstance().getPoiInfo().poiConfig.propagandaImage : null;
    }

    @Nullable
    public List<PoiConfigItem.Tag> getPropagandaTags() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88c5652296766a6186bebfbcdf840891", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88c5652296766a6186bebfbcdf840891");
        }
        return hasPoiConfig() ? PoiManager.getInstance().getPoiInfo().poiConfig.propagandas : null;
    }

    private boolean hasPoiConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "df20ed70e4c4784c54e3d50d3ce39605", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "df20ed70e4c4784c54e3d50d3ce39605")).booleanValue();
        }
        PoiInfo poiInfo = PoiManager.getInstance().getPoiInfo();
        // True only when both the POI info and its poiConfig are non-null; for example, info
        // loaded without a config gives false, and both getters then return null.
        return (poiInfo == null || poiInfo.poiConfig == null) ? false : true;
    }
}
