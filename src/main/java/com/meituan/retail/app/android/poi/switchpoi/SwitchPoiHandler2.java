/*
 * Contract for each switch-poi strategy handler: receive a dialog and initial poi, compare against
 * external ids, cancel.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiInfo;

public interface SwitchPoiHandler2 {
    void cancel();

    void handlePoiCompare(ExternalPOIInfos externalPOIInfos);

    void setAppInitPoiInfo(PoiInfo poiInfo);

    void setDialog(SwitchPoiHelper.SwitchDialog switchDialog);
}
