/*
 * Turns the progress of a HomePoiFetcher request into state events for React Native through
 * MrnEventPublisher.notifyPoiUpdateState. The start of a fetch publishes 1, and both a successful
 * result and a failure publish 2. Neither the fetched PoiEntity nor the error is passed on.
 * Listeners therefore learn only that a fetch began or ended, not how it ended.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.HomePoiFetcher;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiEventCallback implements HomePoiFetcher.FetchCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f4c0771a638c2bed34b11bd613a0e26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f4c0771a638c2bed34b11bd613a0e26");
            return;
        }
        MrnEventPublisher.notifyPoiUpdateState(1);
    }

    @Override
    public void onSuccess(@NonNull PoiEntity poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "442cfedf7108f87412301ec651785631", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "442cfedf7108f87412301ec651785631");
            return;
        }
        MrnEventPublisher.notifyPoiUpdateState(2);

    }

    @Override
    public void onFailure(@NonNull NetworkResult<ResponseError> error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f4bf87e3998627472aa8a6b29c62e4a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f4bf87e3998627472aa8a6b29c62e4a0");
            return;
        }
        // Sends the same value as onSuccess, so the details of the error stay on the native side.
        MrnEventPublisher.notifyPoiUpdateState(2);
    }
}
