/*
 * Fetches poi details for a set of externally supplied poi ids and reports them to one registered
 * callback, and offers helpers to build a PoiResult and to look up pois by id. Callers set the
 * external ids and the callback first, then call loadPoiInfo, which cancels any earlier request,
 * picks a query with or without coordinates, and keeps the Rx subscription so cancelLoad can drop
 * it. Both response paths filter the returned list in place and call onPoiInfosLoaded only when
 * something valid remains; empty, invalid or failed responses all end in onPoiInfoLoadFailed.
 */
package com.meituan.retail.app.android.poi.switchpoi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class SwitchPoiModule {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Single listener; while it is null, responses are dropped without any notice.
     */
    private SwitchPoiCallback callback;
    /**
     * Source of ids for getPoiIdsString; it must hold a non-empty list before loadPoiInfo is
     * called.
     */
    private ExternalPOIInfos externalPoiInfos;
    /**
     * Only the latest request is kept; cancelLoad unsubscribes it and clears the field.
     */
    private Subscription subscription;

    public interface SwitchPoiCallback {
        void onPoiInfoLoadFailed();

        void onPoiInfosLoaded(PoiInfos poiInfos);
    }

    public void setExternalPoiInfos(ExternalPOIInfos externalPOIInfos) {
        this.externalPoiInfos = externalPOIInfos;
    }

    public void setCallback(SwitchPoiCallback switchPoiCallback) {
        this.callback = switchPoiCallback;
    }

    public void loadPoiInfo(RetailLocation retailLocation) {
        if (PatchProxy.isSupport(new Object[]{retailLocation}, this, patchRedirect, false, "9e3dc3437ee1c30085f095f6abb0e75e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retailLocation}, this, patchRedirect, false, "9e3dc3437ee1c30085f095f6abb0e75e");
            return;
        }
        // Cancelling first keeps at most one request alive, so a late answer from an earlier call
        // cannot reach the callback.
        cancelLoad();
        // A null or invalid location means the query uses only the comma-joined ids.
        if (retailLocation == null || !retailLocation.isValid()) {
            Logger2.info("dialog_switch_poi#SwitchPoiModule", "loadPoiInfoByPoiId");
            this.subscription = PoiManager.getInstance().getNetworkHandler().getService(IPoiService.class).getPoiInfoByPoiIds(getPoiIdsString()).subscribe(new ResponseSubscriber() {
                public static ChangeQuickRedirect patchRedirect;

                // Receives the decoded body; null data, or data that filters down to nothing, is
                // reported to the callback as a failure.
                public void handleResponse(@Nullable PoiInfos poiInfos) {
                    if (PatchProxy.isSupport(new Object[]{poiInfos}, this, patchRedirect, false, "b81265d3964ed82a4ace004573ad9635", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{poiInfos}, this, patchRedirect, false, "b81265d3964ed82a4ace004573ad9635");
                    } else if (SwitchPoiModule.this.callback != null) {
                        if (SwitchPoiModule.this.filterValidPois(poiInfos)) {
                            SwitchPoiModule.this.callback.onPoiInfosLoaded(poiInfos);
                        } else {
                            SwitchPoiModule.this.callback.onPoiInfoLoadFailed();
                        }
                    }
                }

                @Override // com.meituan.retail.android.network.ResponseSubscriber
                public void onResponse(@Nullable Object obj) {
                    // Casts the untyped response to PoiInfos before the shared handling.
                    handleResponse((PoiInfos) obj);
                }

                @Override // com.meituan.retail.android.network.ResponseSubscriber
                public void onFailed(@NonNull NetworkResult networkResult) {
                    if (PatchProxy.isSupport(new Object[]{networkResult}, this, patchRedirect, false, "1e5add9a82b8c1b6ff78f24e292b9f89", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{networkResult}, this, patchRedirect, false, "1e5add9a82b8c1b6ff78f24e292b9f89");
                        return;
                    }
                    Logger2.info("SwitchPoiModule", "load poi info error!");
                    if (SwitchPoiModule.this.callback != null) {
                        SwitchPoiModule.this.callback.onPoiInfoLoadFailed();
                    }
                }
            });
            return;
        }
        Logger2.info("dialog_switch_poi#SwitchPoiModule", "loadPoiInfoByPoiId# use Latitude & Longitude!");
        // A valid location sends the same ids plus its latitude and longitude; the response
        // handling below mirrors the id-only branch.
        this.subscription = PoiManager.getInstance().getNetworkHandler().getService(IPoiService.class).getPoiInfoByPoiIds(getPoiIdsString(), retailLocation.getLatitude(), retailLocation.getLongitude()).subscribe(new ResponseSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            public void handleResponse(@Nullable PoiInfos poiInfos) {
                if (PatchProxy.isSupport(new Object[]{poiInfos}, this, patchRedirect, false, "e500989291acd69c5f42e5f69f76395a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{poiInfos}, this, patchRedirect, false, "e500989291acd69c5f42e5f69f76395a");
                } else if (SwitchPoiModule.this.callback != null) {
                    if (SwitchPoiModule.this.filterValidPois(poiInfos)) {
                        SwitchPoiModule.this.callback.onPoiInfosLoaded(poiInfos);
                    } else {
                        SwitchPoiModule.this.callback.onPoiInfoLoadFailed();
                    }
                }
            }

            @Override // com.meituan.retail.android.network.ResponseSubscriber
            public void onResponse(@Nullable Object obj) {
                handleResponse((PoiInfos) obj);
            }

            @Override // com.meituan.retail.android.network.ResponseSubscriber
            public void onFailed(@NonNull NetworkResult networkResult) {
                if (PatchProxy.isSupport(new Object[]{networkResult}, this, patchRedirect, false, "14997484c80028eb001c1c87e1bba52e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{networkResult}, this, patchRedirect, false, "14997484c80028eb001c1c87e1bba52e");
                    return;
                }
                Logger2.info("SwitchPoiModule", "load poi info error!");
                if (SwitchPoiModule.this.callback != null) {
                    SwitchPoiModule.this.callback.onPoiInfoLoadFailed();
                }
            }
        });
    }

    /**
     * Builds a result for the dialog: poiInfoList becomes the poi location list, which is empty
     * but non-null when poiInfoList is null or empty, while switchPoiInfoList is stored as given,
     * possibly null. Example: ScanSwitchPoiHandler passes one poi as poiInfoList, or several as
     * switchPoiInfoList with a null poiInfoList.
     */
    public PoiResult createPoiResult(String switchStrategy, int action, String from, List<PoiInfo> poiInfoList, List<PoiInfo> switchPoiInfoList) {
        if (PatchProxy.isSupport(new Object[]{switchStrategy, new Integer(action), from, poiInfoList, switchPoiInfoList}, this, patchRedirect, false, "9b8215966a7b34cf85daad9ae67097fc", 4611686018427387904L)) {
            return (PoiResult) PatchProxy.accessDispatch(new Object[]{switchStrategy, new Integer(action), from, poiInfoList, switchPoiInfoList}, this, patchRedirect, false, "9b8215966a7b34cf85daad9ae67097fc");
        }
        Logger2.info("dialog_switch_poi#SwitchPoiModule", "createPoiResult");
        PoiResult poiResult = new PoiResult();
        poiResult.setAction(action);
        poiResult.setFrom(from);
        poiResult.setSwitchStrategy(switchStrategy);
        PoiLocation poiLocation = new PoiLocation();
        poiLocation.poiInfoList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(poiInfoList)) {
            poiLocation.poiInfoList.addAll(poiInfoList);
        }
        poiResult.setPoiLocation(poiLocation);
        poiResult.setSwitchPoiInfo(switchPoiInfoList);
        return poiResult;
    }

    /**
     * Linear scan comparing each unboxed id with poiInfo.poiId; returns the passed poiInfo itself
     * on the first hit, else null. The list must be non-null, and an empty list gives null.
     */
    public PoiInfo matchPoiInPoiIds(PoiInfo poiInfo, List<Long> list) {
        if (PatchProxy.isSupport(new Object[]{poiInfo, list}, this, patchRedirect, false, "27d705cd6c1606178161d397e32cdd68", 4611686018427387904L)) {
            return (PoiInfo) PatchProxy.accessDispatch(new Object[]{poiInfo, list}, this, patchRedirect, false, "27d705cd6c1606178161d397e32cdd68");
        }
        for (Long l : list) {
            if (l.longValue() == poiInfo.poiId) {
                return poiInfo;
            }
        }
        return null;
    }

    /**
     * Mirror of matchPoiInPoiIds: returns the first element whose poiId equals the unboxed poiId,
     * or null when none matches or the list is empty.
     */
    public PoiInfo findPoiById(Long poiId, List<PoiInfo> list) {
        if (PatchProxy.isSupport(new Object[]{poiId, list}, this, patchRedirect, false, "e6c1a9692c01a81c7d1e2aebed8d85d1", 4611686018427387904L)) {
            return (PoiInfo) PatchProxy.accessDispatch(new Object[]{poiId, list}, this, patchRedirect, false, "e6c1a9692c01a81c7d1e2aebed8d85d1");
        }
        for (PoiInfo poiInfo : list) {
            if (poiInfo.poiId == poiId.longValue()) {
                return poiInfo;
            }
        }
        return null;
    }

    // Joins the external poi ids with commas.
    private String getPoiIdsString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1dd44eb5237c7bd2c65b505976f4426d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1dd44eb5237c7bd2c65b505976f4426d");
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (Long l : this.externalPoiInfos.getPoiIdList()) {
            stringBuffer.append(l);
            stringBuffer.append(",");
        }
        // Drops the trailing comma: ids [101, 205] build "101,205," and become "101,205". This
        // relies on at least one id being present, which handlePoiCompare checks before any load.
        stringBuffer.setLength(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    // Removes null entries and negative ids; true if any poi is left.
    private boolean filterValidPois(PoiInfos poiInfos) {
        if (PatchProxy.isSupport(new Object[]{poiInfos}, this, patchRedirect, false, "47554cf98dabf296b3afc0b3930410e7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{poiInfos}, this, patchRedirect, false, "47554cf98dabf296b3afc0b3930410e7")).booleanValue();
        } else if (poiInfos == null || CollectionUtils.isEmpty(poiInfos.poiInfoList)) {
            return false;
        } else {
            // Removing through the iterator edits the list in place without a
            // ConcurrentModificationException, and this same PoiInfos is later handed to
            // onPoiInfosLoaded. Example: entries with id 7, null and id -1 leave only 7 and return
            // true; id 0 is kept.
            Iterator<PoiInfo> it = poiInfos.poiInfoList.iterator();
            while (it.hasNext()) {
                PoiInfo next = it.next();
                if (next == null || next.poiId < 0) {
                    it.remove();
                }
            }
            return !CollectionUtils.isEmpty(poiInfos.poiInfoList);
        }
    }

    /**
     * With no pending request this does nothing, so a second call in a row has no effect.
     */
    public void cancelLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "097bee21718c885338c63810ccef07e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "097bee21718c885338c63810ccef07e5");
        } else if (this.subscription != null) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }
}
