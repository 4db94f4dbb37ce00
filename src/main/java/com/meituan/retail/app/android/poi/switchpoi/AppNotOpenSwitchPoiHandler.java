/*
 * Handles pushed store ids when the app was not already open: it first requests the located store
 * from the POI service, then compares that store with the pushed ids and tells the dialog which
 * store to use. The public handlePoiCompare stores the ids, cancels any earlier request and issues
 * a new one. Both the success and the error callbacks fall through to the private
 * handlePoiCompare, which ends in one of three outcomes: useAppPoi, useExternalPoi followed by
 * showDialog and dismiss, or notifyNoMatch. appInitResult is shared by the callback and these
 * helpers. setDialog must run before handlePoiCompare, because every outcome calls the view.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import android.support.annotation.NonNull;

import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * App未打开时处理外部推送的商家：先请求定位到的商家，再与外部商家id比较。
 */
public class AppNotOpenSwitchPoiHandler implements SwitchPoiHandler2 {
    /**
     * Static hook read by each PatchProxy.isSupport guard below; when a guard reports true, the
     * call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ExternalPOIInfos externalPoiInfos;
    private SwitchPoiHelper.SwitchDialog view;
    /**
     * Result converted from the located store when the request succeeds; null until then, and each
     * outcome helper creates an empty PoiResult if it is still null.
     */
    private PoiResult appInitResult;
    /**
     * Handle of the in-flight location request, kept so that a later compare or cancel() can stop
     * it.
     */
    private Poi.Cancelable pendingRequest;
    /**
     * Used here only to carry the pushed ids, look ids up (findPoiById, matchPoiInPoiIds) and
     * cancelLoad; no callback is registered on it in this class.
     */
    private SwitchPoiModule comparator;

    public AppNotOpenSwitchPoiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d17dd62c1310aef28fb37ed327641963", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d17dd62c1310aef28fb37ed327641963");
        } else {
            comparator = new SwitchPoiModule();
        }
    }

    /**
     * Ignores its argument; the store to compare comes from this handler's own request instead.
     */
    @Override
    public void setAppInitPoiInfo(PoiInfo poiInfo) {
    }

    @Override
    public void setDialog(@NonNull SwitchPoiHelper.SwitchDialog dialog) {
        this.view = dialog;
    }

    @Override
    public void handlePoiCompare(@NonNull ExternalPOIInfos infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, patchRedirect, false, "a8284dab42366fb6c4719e0533fbbc04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, patchRedirect, false, "a8284dab42366fb6c4719e0533fbbc04");
            return;
        }
        // Saved before the request so that both callbacks can read the pushed ids when they run
        // the private comparison.
        this.externalPoiInfos = infos;
        comparator.setExternalPoiInfos(externalPoiInfos);
        final Poi.PoiCallback callback = new Poi.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                if (PatchProxy.isSupport(new Object[]{poiEntity}, this, patchRedirect, false, "e69a8f90c7767e0332b232be73705e8e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{poiEntity}, this, patchRedirect, false, "e69a8f90c7767e0332b232be73705e8e");
                    return;
                }
                // Marks the located entity with the push source before it is converted into
                // appInitResult.
                poiEntity.setFrom("FROM_PUSH");
                appInitResult = SwitchPoiHelper.toPoiResult(poiEntity);
                handlePoiCompare();
            }

            @Override
            public void onError(@NonNull ErrorResponse error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "5179ec36bcd9ad241bfe9f38db0995a2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "5179ec36bcd9ad241bfe9f38db0995a2");
                    return;
                }
                // A failed lookup still runs the comparison; if no earlier success filled
                // appInitResult, it ends in useAppPoi and the dialog is dismissed.
                handlePoiCompare();
            }
        };

        // No explicit location is passed; the answer arrives through the callback above.
        PoiRequest request = PoiRequest.builder()
                .setLocation(null)
                .setStrategy(0)
                .setLast(true)
                .setWifi(false)
                .setCallback(callback)
                .build();

        // Any earlier request is cancelled first, so it is not left running alongside the new one.
        cancelRequest();
        pendingRequest = PoiManager.getInstance().getPoiService().requestPoi(request);
    }

    private void cancelRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "636b717544430c49eef03a887541b90c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "636b717544430c49eef03a887541b90c");
            return;
        }
        // Does nothing when no request is pending, so cancel() can be called repeatedly.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "26ac8e6970ff53db12a7f315fda776c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "26ac8e6970ff53db12a7f315fda776c4");
            return;
        }
        cancelRequest();
        comparator.cancelLoad();
    }

    private void handlePoiCompare() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e96cd98c4bf614652c01d6d535368387", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e96cd98c4bf614652c01d6d535368387");
            return;
        }
        Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare");
        // With no pushed ids there is nothing to compare, so the located result, or an empty one,
        // is sent and the dialog is dismissed.
        if (externalPoiInfos == null || CollectionUtils.isEmpty(externalPoiInfos.getPoiIdList())) {
            //poiId为null时不弹框
            Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# use AppInitPoiInfo!");
            useAppPoi();
        } else if ((appInitResult == null)) {
            Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare#  AppInitPoiInfo is null!");
            useAppPoi();
        } else {
            List<Long> poiIdList = externalPoiInfos.getPoiIdList();

            // A missing PoiLocation is treated as an empty candidate list, so both lookups below
            // still get a list.
            List<PoiInfo> poiInfo = appInitResult.getPoiLocation() == null ? new ArrayList<>(1) : appInitResult.getPoiLocation().poiInfoList;
            // A single pushed id is searched for among all the located stores. Example: pushed
            // [42] with located stores 7 and 42 selects store 42; with located stores 7 and 9 it
            // ends in notifyNoMatch.
            if (poiIdList.size() == 1) {
                PoiInfo poi = comparator.findPoiById(externalPoiInfos.getPoiIdList().get(0), poiInfo);
                if (poi == null) {
                    Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# AppInitPoiInfo not contain ExternalPoiInfo!");
                    notifyNoMatch();
                } else {
                    Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# AppInitPoiInfo contain ExternalPoiInfo!");
                    // The chosen store is sent to the view before showDialog and dismiss are
                    // called.
                    useExternalPoi(poi);
                    view.showDialog();
                    view.dismiss();
                }
            } else {
                // With several pushed ids, only the first located store is checked against the
                // list; an empty located list skips the check and counts as no match.
                PoiInfo holderPoi = poiInfo.isEmpty() ? null : comparator.matchPoiInPoiIds(poiInfo.get(0), externalPoiInfos.getPoiIdList());
                if (holderPoi == null) {
                    Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# ExternalPoiInfo not contain AppInitPoiInfo!");
                    notifyNoMatch();
                } else {
                    Logger2.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# ExternalPoiInfo contain AppInitPoiInfo!");
                    useExternalPoi(holderPoi);
                    view.showDialog();
                    view.dismiss();
                }
            }
        }
    }

    /**
     * Prepares the result in the same way as useAppPoi, but ends with showError instead of
     * dismiss.
     */
    private void notifyNoMatch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e60d59d84a8d57a8cf0ecbf12f6e6b69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e60d59d84a8d57a8cf0ecbf12f6e6b69");
            return;
        }
        if (appInitResult == null) {
            appInitResult = new PoiResult();
        }
        // Action 4 and the push source are set exactly as in useAppPoi.
        appInitResult.setAction(4);
        appInitResult.setFrom("FROM_PUSH");
        appInitResult.setNeedPoiLocationExtraInfo(true);
        view.showSwitchResult(appInitResult);
        view.showError();
    }

    private void useAppPoi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6fe800fd574772a7d6296e93fc373c47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6fe800fd574772a7d6296e93fc373c47");
            return;
        }
        if (appInitResult == null) {
            appInitResult = new PoiResult();
        }
        appInitResult.setAction(4);
        appInitResult.setFrom("FROM_PUSH");
        appInitResult.setNeedPoiLocationExtraInfo(true);
        view.showSwitchResult(appInitResult);
        view.dismiss();
    }

    private void useExternalPoi(PoiInfo poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, patchRedirect, false, "2119bab40237de2c4e31d8ef8db1755d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, patchRedirect, false, "2119bab40237de2c4e31d8ef8db1755d");
            return;
        }
        // A fresh result is built only when there is no located result. It gets an empty
        // PoiLocation so that the lines below can replace its list, and a home address taken from
        // the chosen store. An existing result keeps its own home address.
        if (appInitResult == null) {
            appInitResult = new PoiResult();
            PoiLocation poiLocation = new PoiLocation();
            poiLocation.poiInfoList = new ArrayList<>();
            appInitResult.setPoiLocation(poiLocation);
            appInitResult.setHomeAddress(RetailLocation.fromPoiInfo(poi));
        }
        // A new one-element list replaces the located candidates, so the view receives only the
        // chosen store.
        appInitResult.getPoiLocation().poiInfoList = new ArrayList<>(1);
        appInitResult.getPoiLocation().poiInfoList.add(poi);
        appInitResult.setNeedPoiLocationExtraInfo(true);
        appInitResult.setFrom("FROM_PUSH");
        view.showSwitchResult(appInitResult);
    }
}
