/*
 * Decides which store to show when an outside source supplies a list of store ids.
 * handlePoiCompare(ExternalPOIInfos) asks PoiManager for the app's own store, and either outcome
 * re-enters the private handlePoiCompare(). That method compares the app's store list with the
 * outside ids and either applies one match at once or asks SwitchPoiModule to load store info. The
 * loaded info comes back through onPoiInfosLoaded or onPoiInfoLoadFailed, and poiResult and
 * selectedPoi carry state between these steps. Results go to the SwitchDialog given to setDialog,
 * which must be set before any result arrives because it is used without a null check.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import android.support.annotation.NonNull;

import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SwitchPoiHandler implements SwitchPoiHandler2, SwitchPoiModule.SwitchPoiCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Receives every outcome; it stays null until setDialog is called.
     */
    private SwitchPoiHelper.SwitchDialog callback;
    private SwitchPoiModule compareHelper;
    private ExternalPOIInfos externalPoiInfos;
    /**
     * The in-flight store request, kept so that cancel() or a newer compare can stop it.
     */
    private Poi.Cancelable pendingRequest;
    /**
     * The app's own store result; it is still null if that request failed. Later steps build it or
     * change it in place, and nothing resets it to null.
     */
    private PoiResult poiResult;
    /**
     * The app's only store, kept when a single outside id did not match it, so that
     * onPoiInfosLoaded can offer both stores.
     */
    private PoiInfo selectedPoi;

    /**
     * Intentionally a no-op here; the app-side store comes from the request made in
     * handlePoiCompare(ExternalPOIInfos).
     */
    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void setAppInitPoiInfo(PoiInfo poiInfo) {
    }

    public SwitchPoiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6fda623fdc9cd634f78b8e03b4f499eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6fda623fdc9cd634f78b8e03b4f499eb");
            return;
        }
        // Registering this object means the loadPoiInfo calls made below report back to
        // onPoiInfosLoaded and onPoiInfoLoadFailed.
        this.compareHelper = new SwitchPoiModule();
        this.compareHelper.setCallback(this);
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void setDialog(@NonNull SwitchPoiHelper.SwitchDialog switchDialog) {
        this.callback = switchDialog;
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void handlePoiCompare(@NonNull ExternalPOIInfos externalPOIInfos) {
        if (PatchProxy.isSupport(new Object[]{externalPOIInfos}, this, changeRedirect, false, "52915afe01688a4fbeb7afd2dcadc3b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{externalPOIInfos}, this, changeRedirect, false, "52915afe01688a4fbeb7afd2dcadc3b7");
            return;
        }
        this.externalPoiInfos = externalPOIInfos;
        this.compareHelper.setExternalPoiInfos(this.externalPoiInfos);
        // Both callbacks continue to the private compare. Success tags the entity FROM_PUSH and
        // stores its converted result, while failure leaves poiResult as it was, possibly null.
        Poi.PoiCallback poiCallback = new Poi.PoiCallback() {
            public static ChangeQuickRedirect changeRedirect;

            @Override // com.meituan.retail.android.poi.Poi.PoiCallback
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                if (PatchProxy.isSupport(new Object[]{poiEntity}, this, changeRedirect, false, "274e2f5452b47e5e8a8d11f28ea6ffcf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{poiEntity}, this, changeRedirect, false, "274e2f5452b47e5e8a8d11f28ea6ffcf");
                    return;
                }
                poiEntity.setFrom("FROM_PUSH");
                SwitchPoiHandler.this.poiResult = SwitchPoiHelper.toPoiResult(poiEntity);
                SwitchPoiHandler.this.handlePoiCompare();
            }

            @Override // com.meituan.retail.android.poi.Poi.PoiCallback
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (PatchProxy.isSupport(new Object[]{errorResponse}, this, changeRedirect, false, "420c523176e79996120bdfdec4e78d2f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{errorResponse}, this, changeRedirect, false, "420c523176e79996120bdfdec4e78d2f");
                    return;
                }
                SwitchPoiHandler.this.handlePoiCompare();
            }
        };
        // The request asks for the app's store with no explicit location, strategy 0 and the last
        // and wifi flags set.
        PoiRequest poiRequest = PoiRequest.builder().setLocation(null).setStrategy(0).setLast(true).setWifi(true).setCallback(poiCallback).build();
        // Cancelling before storing the new handle keeps only the latest request tracked, so a
        // repeated call does not leave an older one reporting in.
        cancelPendingRequest();
        this.pendingRequest = PoiManager.getInstance().getPoiService().request(poiRequest);
    }

    private void cancelPendingRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fbe517fe1146e763fcfd6b78c421c91f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fbe517fe1146e763fcfd6b78c421c91f");
        } else if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            // Clearing the field makes a second cancel a no-op.
            this.pendingRequest = null;
        }
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "dd1819a407b136e2bcd6c918bc03dde2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "dd1819a407b136e2bcd6c918bc03dde2");
            return;
        }
        cancelPendingRequest();
        // Module loads are stopped as well, so no dialog update follows a cancel.
        this.compareHelper.cancelLoad();
    }

    private void handlePoiCompare() {
        List<PoiInfo> list;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "34f460f050fca56b909661916c92f2f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "34f460f050fca56b909661916c92f2f1");
            return;
        }
        LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare");
        // With no outside ids there is nothing to compare, so the app's own result, or an empty
        // one, is shown.
        if (this.externalPoiInfos == null || CollectionUtils.isEmpty(this.externalPoiInfos.getPoiIdList())) {
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# use AppInitPoiInfo!");
            fallbackToAppPoi();
            return;
        }
        List<Long> poiIdList = this.externalPoiInfos.getPoiIdList();
        if (this.poiResult == null || this.poiResult.getPoiLocation() == null) {
            // With no app result, an empty list stands in, so the size checks below see zero
            // stores.
            list = new ArrayList<>(1);
        } else {
            list = this.poiResult.getPoiLocation().poiInfoList;
        }
        // One outside id: check whether the app's stores already contain it.
        if (poiIdList.size() == 1) {
            if (this.poiResult == null) {
                LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare#  AppInitPoiInfo is null!");
                this.compareHelper.loadPoiInfo((RetailLocation) null);
                return;
            }
            PoiInfo findPoiById = this.compareHelper.findPoiById(this.externalPoiInfos.getPoiIdList().get(0), list);
            if (findPoiById == null) {
                LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# AppInitPoiInfo not contain ExternalPoiInfo!");
                this.compareHelper.loadPoiInfo(this.poiResult.getHomeAddress());
                // The app's store is remembered only when it is the only one. For example, app
                // list [A] and outside id B leave selectedPoi = A; a later load of [B] then yields
                // a two-store dialog.
                this.selectedPoi = list.size() == 1 ? list.get(0) : null;
                return;
            }
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# AppInitPoiInfo contain ExternalPoiInfo!");
            applyPoiInfo(findPoiById);
            // A direct match is shown and the dialog is closed at once, with no choice offered.
            this.callback.showDialog();
            this.callback.dismiss();
        } else if (this.poiResult == null) {
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare#  AppInitPoiInfo is null!");
            this.compareHelper.loadPoiInfo((RetailLocation) null);
        } else if (list.size() == 1) {
            PoiInfo findPoiById2 = this.compareHelper.matchPoiInPoiIds(list.get(0), this.externalPoiInfos.getPoiIdList());
            if (findPoiById2 == null) {
                LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# ExternalPoiInfo not contain AppInitPoiInfo!");
                this.compareHelper.loadPoiInfo(this.poiResult.getHomeAddress());
                return;
            }
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# ExternalPoiInfo contain AppInitPoiInfo!");
            applyPoiInfo(findPoiById2);
            this.callback.showDialog();
            this.callback.dismiss();
        } else {
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "handlePoiCompare# use ExternalPoiInfo!");
            this.compareHelper.loadPoiInfo(this.poiResult.getHomeAddress());
        }
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiModule.SwitchPoiCallback
    public void onPoiInfosLoaded(PoiInfos poiInfos) {
        if (PatchProxy.isSupport(new Object[]{poiInfos}, this, changeRedirect, false, "9c9d9d49ca6a4e1696bd392ba7b375c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiInfos}, this, changeRedirect, false, "9c9d9d49ca6a4e1696bd392ba7b375c9");
            return;
        }
        LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# infos = " + poiInfos.toString());
        // A non-null list that does not hold exactly one entry goes to the multi-choice dialog.
        if (poiInfos.poiInfoList == null || poiInfos.poiInfoList.size() != 1) {
            if (poiInfos.poiInfoList != null) {
                LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# show multi-switch-dialog");
                if (this.poiResult == null) {
                    // Without an app result, a new result with action 4 and source FROM_PUSH is
                    // built around the loaded list.
                    this.poiResult = this.compareHelper.createPoiResult("SWITCH_STRATEGY_NORMAL", 4, "FROM_PUSH", null, poiInfos.poiInfoList);
                } else {
                    this.poiResult.setAction(4);
                    this.poiResult.setSwitchPoiInfo(poiInfos.poiInfoList);
                }
                SwitchPoiHelper.sendSwitchDataToDialog(this.callback, this.poiResult, false);
            }
        } else if (this.selectedPoi == null) {
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# use ExternalPoiInfo = !" + poiInfos.poiInfoList.get(0).poiId);
            applyPoiInfo(poiInfos.poiInfoList.get(0));
            this.callback.showDialog();
            this.callback.dismiss();
        } else {
            LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# show single-switch-dialog\uff0c" + " AppInitPoiInfo poiId = " + this.selectedPoi.poiId + ", ExternalPoiInfo poiId = " + poiInfos.poiInfoList.get(0).poiId);
            // The app's store is put first, so the single-choice dialog lists it before the
            // outside store; the loaded list itself is changed.
            poiInfos.poiInfoList.add(0, this.selectedPoi);
            // poiResult is non-null here, because selectedPoi is set only on a path that has
            // already checked poiResult.
            this.poiResult.setAction(4);
            this.poiResult.setSwitchPoiInfo(poiInfos.poiInfoList);
            SwitchPoiHelper.sendSwitchDataToDialog(this.callback, this.poiResult, true);
        }
    }

    @Override // com.meituan.retail.app.android.poi.switchpoi.SwitchPoiModule.SwitchPoiCallback
    public void onPoiInfoLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "7e763ee38deefc540b96a4376447ec1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "7e763ee38deefc540b96a4376447ec1a");
            return;
        }
        LogUtils.info("dialog_switch_poi#AppNotOpenSwitchPoiHandler", "onLoadPoiInfoFailed");
        fallbackToAppPoi();
    }

    /**
     * Shows the app's own result when no comparison is possible. An empty PoiResult is made if
     * none exists, then it is marked action 4 and FROM_PUSH, with extra location info requested.
     */
    private void fallbackToAppPoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e1a9b100864337a83fd2627b4b73b78b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e1a9b100864337a83fd2627b4b73b78b");
            return;
        }
        if (this.poiResult == null) {
            this.poiResult = new PoiResult();
        }
        this.poiResult.setAction(4);
        this.poiResult.setFrom("FROM_PUSH");
        this.poiResult.setNeedPoiLocationExtraInfo(true);
        this.callback.showSwitchResult(this.poiResult);
        this.callback.dismiss();
    }

    /**
     * Replaces the shown stores with this one store and sends the result to the dialog. With no
     * app result, it builds one whose home address comes from this store. It does not close the
     * dialog; callers do that.
     */
    private void applyPoiInfo(PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, this, changeRedirect, false, "3a8755e9384621cbece1ab4589f2906d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiInfo}, this, changeRedirect, false, "3a8755e9384621cbece1ab4589f2906d");
            return;
        }
        if (this.poiResult == null) {
            this.poiResult = new PoiResult();
            PoiLocation poiLocation = new PoiLocation();
            poiLocation.poiInfoList = new ArrayList<>();
            this.poiResult.setPoiLocation(poiLocation);
            this.poiResult.setHomeAddress(RetailLocation.fromPoiInfo(poiInfo));
        }
        if (this.poiResult.getPoiLocation() == null) {
            this.poiResult.setPoiLocation(new PoiLocation());
        }
        // The list is always replaced rather than appended to, so only this store remains whatever
        // the app result held before.
        this.poiResult.getPoiLocation().poiInfoList = new ArrayList<>(1);
        this.poiResult.getPoiLocation().poiInfoList.add(poiInfo);
        this.poiResult.setNeedPoiLocationExtraInfo(true);
        this.poiResult.setFrom("FROM_PUSH");
        this.callback.showSwitchResult(this.poiResult);
    }
}
