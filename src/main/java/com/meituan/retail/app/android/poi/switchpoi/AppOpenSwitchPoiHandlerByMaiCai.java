/*
 * Handles pushed store ids while the app is open, using its own POI request in place of a module
 * load. If no ids are pushed, the dialog is dismissed. When a held store is known, the handler
 * checks whether it is among the pushed ids and either shows an error or closes with loading,
 * showDialog and dismiss. When no store is held, it requests the store for the cached location and
 * passes that result straight to the dialog, without comparing it to the pushed ids.
 * pendingRequest is shared between handlePoiCompare and cancel, and setDialog must run before
 * handlePoiCompare.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import android.support.annotation.NonNull;

import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 买菜App中监听商家推送时使用的Handler
 */
public class AppOpenSwitchPoiHandlerByMaiCai implements SwitchPoiHandler2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Store the app currently holds, set through setAppInitPoiInfo; when it is null, a location
     * request is issued instead of the id comparison.
     */
    public PoiInfo holderPoi;
    private ExternalPOIInfos externalPoiInfos;
    private SwitchPoiHelper.SwitchDialog view;
    /**
     * Handle of the in-flight location request; cancelRequest clears it.
     */
    private Poi.Cancelable pendingRequest;
    /**
     * Used here to carry the pushed ids and for matchPoiInPoiIds; no callback is registered on it.
     */
    private SwitchPoiModule comparator;

    public AppOpenSwitchPoiHandlerByMaiCai() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ecf33549d32ae0d98c8ef6f0658a1e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ecf33549d32ae0d98c8ef6f0658a1e87");
        } else {
            comparator = new SwitchPoiModule();
        }
    }

    @Override
    public void setAppInitPoiInfo(PoiInfo holderPoi) {
        this.holderPoi = holderPoi;
    }

    @Override
    public void setDialog(@NonNull SwitchPoiHelper.SwitchDialog dialog) {
        this.view = dialog;
    }

    @Override
    public void handlePoiCompare(ExternalPOIInfos infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, patchRedirect, false, "90dfa191ad425c933254d9b4aa6804af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, patchRedirect, false, "90dfa191ad425c933254d9b4aa6804af");
            return;
        }
        this.externalPoiInfos = infos;
        comparator.setExternalPoiInfos(externalPoiInfos);

        Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandlerByMaiCai", "handlePoiCompare");
        if (externalPoiInfos == null || CollectionUtils.isEmpty(externalPoiInfos.getPoiIdList())) {
            //poiId为null时不需要开启弹框
            Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandlerByMaiCai", "handlePoiCompare# do nothing. external poiIds is null.");
            view.dismiss();
        } else {
            Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandlerByMaiCai", "handlePoiCompare# need handle poi! ExternalPoiInfo infos = " + externalPoiInfos.getPoiIdList().toString());
            if (holderPoi == null) {
                // 没有holderPoi时重新请求定位到的商家
                Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandlerByMaiCai", "handlePoiCompare# PoiHolder_poi is invalid!");
                Poi.PoiCallback callback = new Poi.PoiCallback() {
                    @Override
                    public void onSuccess(@NonNull PoiEntity poiEntity) {
                        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, patchRedirect, false, "6d20c8489ef3da29b0c56f8a6c1351f5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{poiEntity}, this, patchRedirect, false, "6d20c8489ef3da29b0c56f8a6c1351f5");
                            return;
                        }
                        // Marks the located entity with the push source before it is converted.
                        poiEntity.setFrom("FROM_PUSH");
                        PoiResult result = SwitchPoiHelper.toPoiResult(poiEntity);
                        // A null conversion is replaced by an empty PoiResult, so the calls below
                        // always receive an object.
                        if (result == null) {
                            result = new PoiResult();
                        }
                        result.setNeedPoiLocationExtraInfo(true);
                        view.showLoading();
                        view.showSwitchResult(result);
                        view.dismiss();
                    }

                    @Override
                    public void onError(@NonNull ErrorResponse error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "a3b19a964a15160111fe015adb94e5f5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "a3b19a964a15160111fe015adb94e5f5");
                            return;
                        }
                        // A failed request shows the empty state, then dismisses.
                        view.showEmpty();
                        view.dismiss();
                    }
                };

                // The cached location is read when the request is built and is passed explicitly.
                PoiRequest request = PoiRequest.builder()
                        .setLocation(LocationCache.getInstance().getRetailLocation())
                        .setStrategy(0)
                        .setLast(true)
                        .setWifi(false)
                        .setCallback(callback)
                        .build();

                // Any earlier request is cancelled before the new one is stored in pendingRequest.
                cancelRequest();
                pendingRequest = PoiManager.getInstance().getPoiService().requestPoi(request);
            } else {
                // A non-null match means the held store is one of the pushed ids.
                PoiInfo matchPoi = comparator.matchPoiInPoiIds(holderPoi, externalPoiInfos.getPoiIdList());
                if (matchPoi == null) {
                    Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandlerByMaiCai", "handlePoiCompare# ExternalPoiInfo not contain PoiHolder_poiId!");
                    // Only showError is called on no match; unlike the other outcomes, this branch
                    // does not call dismiss.
                    view.showError();
                } else {
                    Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandlerByMaiCai", "handlePoiCompare# poiList contain PoiHolder-poiId!");
                    view.showLoading();
                    view.showDialog();
                    view.dismiss();
                }
            }
        }
    }

    private void cancelRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fbbe87ba51ffaff1b252b754b73dc22f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fbbe87ba51ffaff1b252b754b73dc22f");
            return;
        }
        // Does nothing when no request is pending, so repeated cancels are harmless.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }


    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4ebb24f596ad83b88bc8aa98fbe41070", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4ebb24f596ad83b88bc8aa98fbe41070");
            return;
        }
        // Stops only this handler's own request.
        cancelRequest();
    }
}
