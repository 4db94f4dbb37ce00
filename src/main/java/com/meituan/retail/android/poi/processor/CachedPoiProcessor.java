/*
 * Wraps a store request so that a successful lookup passes straight to the request's own callback,
 * while a failed lookup falls back to the store held in PoiCache. The fallback is used only when
 * the cached entity exists, reports itself valid and was saved within the last hour by server
 * time. It then gets the request's strategy and action 3 and is delivered as a success. Each error
 * outcome is reported to MonitorFacade under "command_store_cache", with code 2 for a cache hit
 * and -5100 for a miss.
 */
package com.meituan.retail.android.poi.processor;

import android.support.annotation.NonNull;

import com.meituan.android.time.ServerTime;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.monitor.MonitorFacade;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class CachedPoiProcessor implements Poi.PoiCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * One hour in milliseconds (3,600,000), the widest age a cached store may have.
     */
    private static final long cacheExpiry = TimeUnit.HOURS.toMillis(1);
    private Logger2 logger;
    private PoiRequest request;

    public CachedPoiProcessor(@NonNull PoiRequest poiRequest) {
        // When PatchProxy reports a redirect for this call, the call is dispatched there and the
        // body below is skipped; every method here starts with the same check.
        if (PatchProxy.isSupport(new Object[]{poiRequest}, this, changeRedirect, false, "6ac9a02b2112a99ec21bcd11e9d09ed1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiRequest}, this, changeRedirect, false, "6ac9a02b2112a99ec21bcd11e9d09ed1");
            return;
        }
        this.logger = Logger2.LoggerFactory.getLogger(CachedPoiProcessor.class);
        // The request supplies the callback and strategy that both outcome paths use later.
        this.request = poiRequest;
    }

    @Override // com.meituan.retail.android.poi.Poi.PoiCallback
    public void onSuccess(@NonNull PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, changeRedirect, false, "7aed92d68adc77ae045662852395e0fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity}, this, changeRedirect, false, "7aed92d68adc77ae045662852395e0fd");
            return;
        }
        // A request without a callback is accepted, and the result is then dropped silently.
        if (this.request.getCallback() != null) {
            this.request.getCallback().onSuccess(poiEntity);
        }
    }

    @Override // com.meituan.retail.android.poi.Poi.PoiCallback
    public void onError(@NonNull ErrorResponse errorResponse) {
        if (PatchProxy.isSupport(new Object[]{errorResponse}, this, changeRedirect, false, "744ad5a56e41b7f77807d097e2417789", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorResponse}, this, changeRedirect, false, "744ad5a56e41b7f77807d097e2417789");
            return;
        }
        PoiEntity selectedPoi = PoiCache.getSelectedPoi();
        // Any one failed check sends the miss path, so an expired or future-dated entry counts the
        // same as no entry at all.
        if (selectedPoi == null || !selectedPoi.isValid() || !isCacheValid(selectedPoi)) {
            this.logger.info("hit cache but store is invalid");
            if (this.request.getCallback() != null) {
                // The callback gets a new ErrorResponse around an empty NetworkResult, not the
                // errorResponse passed to this method.
                this.request.getCallback().onError(new ErrorResponse(new NetworkResult<ResponseError>()));
            }
            MonitorFacade.stop("command_store_cache", -5100, "");
            return;
        }
        // The strategy and action are set directly on the entity PoiCache returned, before it is
        // handed on.
        selectedPoi.setRequestStrategy(this.request.getStrategy());
        this.logger.info("hit cache and store is valid and poiId=" + selectedPoi.getPOIId());
        selectedPoi.setAction(3);
        if (this.request.getCallback() != null) {
            this.request.getCallback().onSuccess(selectedPoi);
        }
        MonitorFacade.stop("command_store_cache", 2, "");
    }

    // The cached store counts only if it was saved within the last hour and not in the future.
    private boolean isCacheValid(PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, changeRedirect, false, "038e268ce536a3316fc28b8565d40436", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{poiEntity}, this, changeRedirect, false, "038e268ce536a3316fc28b8565d40436")).booleanValue();
        }
        // Worked example: with now = 5,000,000 and expiry 3,600,000, a lastTime of 2,000,000
        // passes because 1,400,000 < 2,000,000, a lastTime of exactly 1,400,000 fails, and a
        // lastTime of 5,000,000 or more fails the first test.
        if (ServerTime.currentTimeMillis() <= poiEntity.getLastTime() || ServerTime.currentTimeMillis() - cacheExpiry >= poiEntity.getLastTime()) {
            return false;
        }
        return true;
    }
}
