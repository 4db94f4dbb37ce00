/*
 * Decides, for the scan strategy, whether the app's current poi is already among the poi ids
 * brought in by a scan, and otherwise fetches those pois and passes them to the dialog.
 * handlePoiCompare is the entry point: it shares the external ids with the SwitchPoiModule, then
 * either closes the dialog at once (no ids, or the initial poi is among them) or starts a load.
 * The module answers through onPoiInfosLoaded or onPoiInfoLoadFailed on this object, which the
 * constructor registers as its callback. setDialog must be called before handlePoiCompare, since
 * every path uses the dialog without a null check, and cancel stops a load that is still pending.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanSwitchPoiHandler implements SwitchPoiHandler2, SwitchPoiModule.SwitchPoiCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Poi the app started with; when it is null, handlePoiCompare skips the comparison and loads
     * from the network.
     */
    public PoiInfo appInitPoiInfo;
    private SwitchPoiHelper.SwitchDialog dialog;
    /**
     * Ids from the last handlePoiCompare call; the same object is given to the module, which
     * builds the request id string from it.
     */
    private ExternalPOIInfos externalPoiInfos;
    private SwitchPoiModule poiModule;

    public ScanSwitchPoiHandler() {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the body below, including module creation and callback wiring, is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "061b7c844464edd6e29b44ccb9e01587", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "061b7c844464edd6e29b44ccb9e01587");
            return;
        }
        this.poiModule = new SwitchPoiModule();
        // Registering here is what routes load results back into onPoiInfosLoaded and
        // onPoiInfoLoadFailed; the module has no other listener.
        this.poiModule.setCallback(this);
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void setDialog(SwitchPoiHelper.SwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void setAppInitPoiInfo(PoiInfo poiInfo) {
        this.appInitPoiInfo = poiInfo;
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void handlePoiCompare(ExternalPOIInfos externalPOIInfos) {
        if (PatchProxy.isSupport(new Object[]{externalPOIInfos}, this, patchRedirect, false, "9c51745dd52602f16540b8419b9c9f6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{externalPOIInfos}, this, patchRedirect, false, "9c51745dd52602f16540b8419b9c9f6b");
            return;
        }
        this.externalPoiInfos = externalPOIInfos;
        // The module must hold the ids before loadPoiInfo runs, because it joins them into the
        // request string.
        this.poiModule.setExternalPoiInfos(this.externalPoiInfos);
        Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "handlePoiCompare");
        // With null or empty ids there is nothing to compare or load, so the dialog shows its
        // empty state and is closed.
        if (this.externalPoiInfos == null || CollectionUtils.isEmpty(this.externalPoiInfos.getPoiIdList())) {
            Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "handlePoiCompare#  ExternalPoiInfo is null");
            this.dialog.showEmpty();
            this.dialog.dismiss();
            return;
        }
        // The cached location may be null or invalid; loadPoiInfo then queries by ids alone
        // instead of ids plus latitude and longitude.
        RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
        if (this.appInitPoiInfo == null) {
            Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "handlePoiCompare#  ExternalPoiInfo is null");
            this.poiModule.loadPoiInfo(retailLocation);
            return;
        }
        // Example: an initial poi 205 with ids [101, 205] returns the initial poi and no load
        // happens, while ids [101] return null and start a load.
        PoiInfo matchPoiInPoiIds = this.poiModule.matchPoiInPoiIds(this.appInitPoiInfo, this.externalPoiInfos.getPoiIdList());
        if (matchPoiInPoiIds == null) {
            Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "handlePoiCompare#  ExternalPoiInfo not contain AppInitPoiInfo");
            this.poiModule.loadPoiInfo(retailLocation);
            return;
        }
        Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "handlePoiCompare#  ExternalPoiInfo contain AppInitPoiInfo， AppInitPoiId = " + matchPoiInPoiIds.poiId);
        this.dialog.showDialog();
        this.dialog.dismiss();
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9202351aa3d2921091561f937331b5c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9202351aa3d2921091561f937331b5c2");
        } else {
            // Unsubscribes any pending load, so its response no longer reaches this handler.
            this.poiModule.cancelLoad();
        }
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiModule.SwitchPoiCallback
    public void onPoiInfosLoaded(PoiInfos poiInfos) {
        if (PatchProxy.isSupport(new Object[]{poiInfos}, this, patchRedirect, false, "1421f7360b5a91e968988bd1a30c03f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiInfos}, this, patchRedirect, false, "1421f7360b5a91e968988bd1a30c03f5");
            return;
        }
        Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "onLoadPoiInfoSuccess#  infos = " + poiInfos.toString());
        // The module only calls this after filtering to a non-empty list, so this branch means two
        // or more pois; they go in as the switch list, are sent as SwitchDialogData with
        // showDialog false, and no dismiss follows here.
        if (poiInfos.poiInfoList.size() != 1) {
            SwitchPoiHelper.sendSwitchDataToDialog(this.dialog, this.poiModule.createPoiResult("SWITCH_STRATEGY_SCAN", 4, "FROM_SCAN", null, poiInfos.poiInfoList), false);
            return;
        }
        // Exactly one poi becomes the poi location list; the result is shown, then the dialog is
        // shown and dismissed, in that order.
        PoiResult createPoiResult = this.poiModule.createPoiResult("SWITCH_STRATEGY_SCAN", 4, "FROM_SCAN", poiInfos.poiInfoList, null);
        this.dialog.showSwitchResult(createPoiResult);
        this.dialog.showDialog();
        this.dialog.dismiss();
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiModule.SwitchPoiCallback
    public void onPoiInfoLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d8d94b5efc948d5848a41e4ff7118a93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d8d94b5efc948d5848a41e4ff7118a93");
            return;
        }
        Logger2.info("dialog_switch_poi#ScanSwitchPoiHandler", "onLoadPoiInfoFailed");
        // A failed, empty or fully invalid load only closes the dialog; no error state is shown.
        this.dialog.dismiss();
    }
}
