/*
 * Listens for a pair of POI entities, reduces the change to one integer code and publishes that
 * code through MrnEventPublisher.notifyPoiUpdate.
 */
package com.meituan.retail.c.android.mrn.poi;

import android.support.annotation.NonNull;

import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiChangeHandler implements Poi.PoiPairListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPoiPair(@NonNull PoiEntity poiEntity, @NonNull PoiEntity poiEntity2) {
        // Code 1 stays when the second entity is not a valid POI, whatever the first one holds.
        int i = 1;
        Object[] objArr = new Object[]{poiEntity, poiEntity2};
        ChangeQuickRedirect changeQuickRedirect = PoiChangeHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fab40a8ce39fc9116e2980a10c304654", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fab40a8ce39fc9116e2980a10c304654");
            return;
        }
        // With a valid second entity, the code is 3 when both ids are equal and 4 otherwise: ids
        // 10 and 10 give 3, while 10 and 12 give 4.
        if (poiEntity2.isPOIValid()) {
            if (poiEntity.getPOIId() == poiEntity2.getPOIId()) {
                i = 3;
            } else {
                i = 4;
            }
        }
        MrnEventPublisher.notifyPoiUpdate(i);
    }
}
