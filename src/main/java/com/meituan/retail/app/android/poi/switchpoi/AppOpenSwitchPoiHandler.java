/*
 * Handles pushed store ids while the app is open by comparing them with the store the app
 * currently holds. If no ids are pushed, the dialog is dismissed. If the held store is among the
 * pushed ids, the flow closes with no load. Otherwise the SwitchPoiModule is asked to load stores
 * for the cached location. The constructor registers this object as the module's callback, so load
 * results come back to onPoiInfosLoaded or onPoiInfoLoadFailed. appInitPoi is assigned only in the
 * no-match branch, and it decides whether a single loaded store is sent directly or paired with
 * the held one. setAppInitPoiInfo and setDialog must run before handlePoiCompare.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import android.support.annotation.NonNull;

import com.meituan.retail.app.android.poi.switchpoi.SwitchPoiModule.SwitchPoiCallback;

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

/**
 * App已打开时处理外部推送的商家：与当前商家比较，必要时按当前位置加载商家信息并弹框。
 */
public class AppOpenSwitchPoiHandler implements SwitchPoiHandler2, SwitchPoiCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held store recorded when it is not among the pushed ids; onPoiInfosLoaded reads it to choose
     * between the direct and the paired outcome.
     */
    public PoiInfo appInitPoi;
    /**
     * Store the app currently holds, set through setAppInitPoiInfo; when it is null,
     * handlePoiCompare loads stores by location instead of comparing.
     */
    public PoiInfo holderPoi;
    private ExternalPOIInfos externalPoiInfos;
    private SwitchPoiHelper.SwitchDialog view;
    private SwitchPoiModule comparator;

    public AppOpenSwitchPoiHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc65d118152e1a523ac61c187b4acc81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc65d118152e1a523ac61c187b4acc81");
        } else {
            comparator = new SwitchPoiModule();
            // Without this registration, load results from the module would not reach
            // onPoiInfosLoaded or onPoiInfoLoadFailed.
            comparator.setCallback(this);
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
        if (PatchProxy.isSupport(new Object[]{infos}, this, patchRedirect, false, "9c400450079a7f621d863dbc524d5d1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, patchRedirect, false, "9c400450079a7f621d863dbc524d5d1a");
            return;
        }
        this.externalPoiInfos = infos;
        // The module receives the pushed ids before any load is started.
        comparator.setExternalPoiInfos(externalPoiInfos);

        Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "handlePoiCompare");
        if (externalPoiInfos == null || CollectionUtils.isEmpty(externalPoiInfos.getPoiIdList())) {
            //poiId为null时不需要开启弹框
            Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "handlePoiCompare# do nothing. external poiIds is null.");
            view.dismiss();
        } else {
            Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "handlePoiCompare# need handle poi! ExternalPoiInfo infos = " + externalPoiInfos.getPoiIdList().toString());
            // Location read from the cache when the push is handled; only the two load branches
            // use it.
            RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
            if (holderPoi == null) { // 没有holderPoi时按当前位置加载商家信息
                Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "handlePoiCompare# PoiHolder_poi is invalid!");
                comparator.loadPoiInfo(retailLocation);
            } else {
                // A non-null match means the held store is already one of the pushed ids, so no
                // load is started.
                PoiInfo matchPoi = comparator.matchPoiInPoiIds(holderPoi, externalPoiInfos.getPoiIdList());
                if (matchPoi == null) {
                    Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "handlePoiCompare# ExternalPoiInfo not contain PoiHolder_poiId!");
                    comparator.loadPoiInfo(retailLocation);
                    appInitPoi = holderPoi;
                } else {
                    Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "handlePoiCompare# poiList contain PoiHolder-poiId!");
                    view.showLoading();
                    view.showDialog();
                    view.dismiss();
                }
            }
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fcf3a56c84d55e76936f077934feeba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fcf3a56c84d55e76936f077934feeba5");
            return;
        }
        // Only the module's load is cancelled; this handler issues no request of its own.
        comparator.cancelLoad();
    }

    @Override
    public void onPoiInfosLoaded(PoiInfos infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, patchRedirect, false, "51992f39972935ffb945523c0106207a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, patchRedirect, false, "51992f39972935ffb945523c0106207a");
            return;
        }
        Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# infos = " + infos.toString());
        // Exactly one loaded store: it is either sent directly or paired with the held store,
        // depending on appInitPoi.
        if (infos.poiInfoList.size() == 1) {
            if (appInitPoi == null) {
                Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# used extral poi = " + infos.poiInfoList.get(0).poiId);
                // Here the loaded list goes in the fourth argument of createPoiResult; the other
                // two branches pass it in the fifth.
                PoiResult poiResult = comparator.createPoiResult("SWITCH_STRATEGY_APP_OPENED", 4,
                        "FROM_PUSH", infos.poiInfoList, null);
                view.showLoading();
                view.showDialog();
                view.showSwitchResult(poiResult);
                view.dismiss();
            } else {
                // 只有一个poi且有AppInitPoi时，显示单个弹框
                Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler",
                        "onLoadPoiInfoSuccess# show single-switch-dialog，"
                                + " AppInitPoiInfo poiId = " + appInitPoi.poiId + ", ExternalPoiInfo poiId = " + infos.poiInfoList.get(0).poiId);
                // Inserting the held store at index 0 changes the loaded list in place. Example:
                // held store 7 and loaded [42] become [7, 42] before they are wrapped with
                // single-switch set to true.
                infos.poiInfoList.add(0, appInitPoi);
                PoiResult poiResult = comparator.createPoiResult("SWITCH_STRATEGY_APP_OPENED", 4, "FROM_PUSH",
                        null, infos.poiInfoList);
                SwitchPoiHelper.sendSwitchDataToDialog(view, poiResult, true);
            }
        } else {
            // 多个poi，显示多选弹框
            Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "onLoadPoiInfoSuccess# show multi-switch-dialog");
            // Both zero and several loaded stores take this branch, with single-switch set to
            // false.
            PoiResult poiResult = comparator.createPoiResult("SWITCH_STRATEGY_APP_OPENED", 4,
                    "FROM_PUSH", null, infos.poiInfoList);
            SwitchPoiHelper.sendSwitchDataToDialog(view, poiResult, false);
        }
    }

    @Override
    public void onPoiInfoLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "022593edcd2ca665f357e00bd42ea106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "022593edcd2ca665f357e00bd42ea106");
            return;
        }
        Logger2.info("dialog_switch_poi#AppOpenSwitchPoiHandler", "onLoadPoiInfoFailed");
        // On failure the empty state is shown before the dialog is dismissed.
        view.showEmpty();
        view.dismiss();
    }
}
