/*
 * Holds the dialog contract used by the switch-poi handlers, the payload wrapper sent to it, and
 * converters between PoiEntity and PoiResult. sendSwitchDataToDialog wraps a result and a show
 * flag into SwitchDialogData and passes it to showSwitchData. toPoiResult and toSwitchParams move
 * the same nine fields in opposite directions; neither carries a switch strategy or a switch poi
 * list.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchPoiHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Implemented by the view side; handlers call these in sequence, such as showSwitchResult,
     * then showDialog, then dismiss.
     */
    public interface SwitchDialog {
        void dismiss();

        void showDialog();

        void showEmpty();

        void showError();

        void showLoading();

        void showSwitchData(SwitchDialogData switchDialogData);

        void showSwitchResult(PoiResult poiResult);
    }

    public static class SwitchDialogData {
        public PoiResult poiResult;
        public boolean showDialog;

        public SwitchDialogData() {
            // Defaults to showing; sendSwitchDataToDialog overwrites it with its own argument.
            this.showDialog = true;
        }
    }

    public static void sendSwitchDataToDialog(SwitchDialog switchDialog, PoiResult poiResult, boolean showDialog) {
        if (PatchProxy.isSupport(new Object[]{switchDialog, poiResult, new Byte(showDialog ? (byte) 1 : 0)}, null, patchRedirect, true, "0e9f906abebfaae47c6ad924999f0925", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{switchDialog, poiResult, new Byte(showDialog ? (byte) 1 : 0)}, null, patchRedirect, true, "0e9f906abebfaae47c6ad924999f0925");
            return;
        }
        Logger2.info("dialog_switch_poi#SwitchPoiHelper", "sendSwitchDataToDialog");
        SwitchDialogData switchDialogData = new SwitchDialogData();
        switchDialogData.poiResult = poiResult;
        switchDialogData.showDialog = showDialog;
        // A null dialog turns the call into a no-op after logging, so callers need not check
        // first.
        if (switchDialog != null) {
            switchDialog.showSwitchData(switchDialogData);
        }
    }

    public static PoiResult toPoiResult(PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, null, patchRedirect, true, "794212fd11096cf5a2d225908ae75b26", 4611686018427387904L)) {
            return (PoiResult) PatchProxy.accessDispatch(new Object[]{poiEntity}, null, patchRedirect, true, "794212fd11096cf5a2d225908ae75b26");
        } else if (poiEntity == null || !poiEntity.isValid()) {
            return null;
        } else {
            PoiResult poiResult = new PoiResult();
            poiResult.setAction(poiEntity.getAction());
            poiResult.setFrom(poiEntity.getFrom());
            poiResult.setRequestStrategy(poiEntity.getRequestStrategy());
            poiResult.setHomeAddress(poiEntity.getHomeAddress());
            poiResult.setPoiLocation(poiEntity.getPoiLocation());
            poiResult.setShippingAddress(poiEntity.getShippingAddress());
            poiResult.setSelectablePoiInfoList(poiEntity.getSelectablePoiInfoList());
            poiResult.setNeedPoiLocationExtraInfo(poiEntity.isNeedPoiLocationExtraInfo());
            poiResult.setLastCachedPoi(poiEntity.getLastCachedPoi());
            return poiResult;
        }
    }

    /**
     * Unlike toPoiResult, there is no null or validity check here; the argument must be non-null.
     */
    @NonNull
    public static PoiEntity toSwitchParams(@NonNull PoiResult poiResult) {
        if (PatchProxy.isSupport(new Object[]{poiResult}, null, patchRedirect, true, "6a7d5c71fc5e6c45f3a4f731a474f408", 4611686018427387904L)) {
            return (PoiEntity) PatchProxy.accessDispatch(new Object[]{poiResult}, null, patchRedirect, true, "6a7d5c71fc5e6c45f3a4f731a474f408");
        }
        // Action and from go through the constructor, and the other seven fields are set one by
        // one; these are the same nine fields toPoiResult reads back.
        PoiEntity poiEntity = new PoiEntity(poiResult.getAction(), poiResult.getFrom());
        poiEntity.setShippingAddress(poiResult.getShippingAddress());
        poiEntity.setPoiLocation(poiResult.getPoiLocation());
        poiEntity.setRequestStrategy(poiResult.getRequestStrategy());
        poiEntity.setHomeAddress(poiResult.getHomeAddress());
        poiEntity.setNeedPoiLocationExtraInfo(poiResult.isNeedPoiLocationExtraInfo());
        poiEntity.setSelectablePoiInfoList(poiResult.getSelectablePoiInfoList());
        poiEntity.setLastCachedPoi(poiResult.getLastCachedPoi());
        return poiEntity;
    }
}
