/*
 * Base class for strategies that pick which POI to switch to. `initialize` stores the
 * collaborators, takes the `PoiSelection` from the id manager and then calls `onInitialized`.
 * `loadPoiInfo` requests details for the selection's ids and sends the checked list to
 * `onPoiInfosLoaded`, or calls `onLoadFailed`; both callbacks run on the main thread. Subclasses
 * end the task either with `sendSwitchDataToDialog` or with `sendSwitchTaskFinishToUi`; both then
 * clear the strategy from the id manager.
 */
package com.meituan.retail.c.android.app.poi.switchpoi;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.app.poi.PoiIdManager;
import com.meituan.retail.c.android.app.poi.b.CachePoiTask;
import com.meituan.retail.c.android.app.poi.b.PoiLocationEvent;
import com.meituan.retail.c.android.app.poi.PoiLocationListener;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.app.poi.jump.PoiSelection;
import com.meituan.retail.c.android.app.poi.result.PoiResult;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.model.home.PoiInfos;
import com.meituan.retail.c.android.model.home.PoiLocation;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.Logger;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SwitchPoiStrategy {
    public static final String TAG = "SwitchPoiStrategy";
    /**
     * Set in `initialize` from `getJumpHandler`; it supplies the ids to load and the target POI
     * for `jumpToTargetActivity`.
     */
    public PoiSelection poiSelection;
    public CachePoiTask poiUiNotifier;
    public PoiLocationListener uiEventBus;
    public PoiIdManager poiIdManager;
    /**
     * Never assigned in this class.
     */
    public PoiInfo currentPoi;
    /**
     * The result passed to `initialize`; its source location decides which of the two requests
     * `loadPoiInfo` makes.
     */
    public PoiResult poiResult;

    /**
     * Payload of the type 6 event built by `sendSwitchDataToDialog`, stored under the key
     * `DATA_SWITCH_POI`.
     */
    public class SwitchDialogData implements Serializable {
        public boolean isSingleSwitch = true;
        public PoiResult poiResult;
    }

    public abstract void onInitialized();

    public abstract void onLoadFailed();

    public abstract void onPoiInfosLoaded(PoiInfos poiInfos);

    public abstract void start();

    /**
     * Must run before any other method, since they dereference `poiIdManager`, `poiSelection` and
     * `uiEventBus`. `onInitialized` is called last, so the subclass sees every field set.
     */
    public void initialize(PoiIdManager poiIdManager, CachePoiTask notifier, PoiLocationListener eventBus, PoiResult poiResult) {
        this.poiResult = poiResult;
        this.poiIdManager = poiIdManager;
        this.poiUiNotifier = notifier;
        this.uiEventBus = eventBus;
        this.poiSelection = poiIdManager.getJumpHandler();
        onInitialized();
    }

    public void loadPoiInfo() {
        // If the result, its source or the source location is null, the request sends ids only;
        // otherwise it also sends the source latitude and longitude.
        if (this.poiResult == null || this.poiResult.getSource() == null || this.poiResult.getSource().getLocation() == null) {
            Logger.log("dialog_switch_poi#" + TAG, "loadPoiInfoByPoiId");
            // Callbacks are delivered on the main thread, and the request is bound to the
            // manager's lifecycle, so it is unsubscribed at DESTROY.
            ApiClient.getInstance().create(IHomePageService.class).getPoiInfoByPoiIds(joinPoiIds()).a(AndroidSchedulers.mainThread()).a(this.poiIdManager.bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<PoiInfos, BaseResponse>() {
                @Override
                public void onSuccess(PoiInfos poiInfos) {
                    // `filterValidPois` prunes the list in place, so `onPoiInfosLoaded` only
                    // receives the surviving entries.
                    if (SwitchPoiStrategy.this.filterValidPois(poiInfos)) {
                        SwitchPoiStrategy.this.onPoiInfosLoaded(poiInfos);
                    } else {
                        SwitchPoiStrategy.this.onLoadFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> exception) {
                    Logger.log(SwitchPoiStrategy.TAG, "load poi info error!");
                    SwitchPoiStrategy.this.onLoadFailed();
                }
            });
            return;
        }
        Logger.log("dialog_switch_poi#" + TAG, "loadPoiInfoByPoiId# use Latitude & Longitude!");
        ApiClient.getInstance().create(IHomePageService.class).getPoiInfoByPoiIds(joinPoiIds(), this.poiResult.getSource().getLocation().getLatitude(), this.poiResult.getSource().getLocation().getLongitude()).a(AndroidSchedulers.mainThread()).a(this.poiIdManager.bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<PoiInfos, BaseResponse>() {
            @Override
            public void onSuccess(PoiInfos poiInfos) {
                if (SwitchPoiStrategy.this.filterValidPois(poiInfos)) {
                    SwitchPoiStrategy.this.onPoiInfosLoaded(poiInfos);
                } else {
                    SwitchPoiStrategy.this.onLoadFailed();
                }
            }

            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> exception) {
                Logger.log(SwitchPoiStrategy.TAG, "load poi info error!");
                SwitchPoiStrategy.this.onLoadFailed();
            }
        });
    }

    // Drops null entries and negative ids; true if any POI remains.
    private boolean filterValidPois(PoiInfos poiInfos) {
        // A null response or an empty list counts as failure before any entry is examined.
        if (poiInfos == null || CollectionUtils.isEmpty(poiInfos.poiInfoList)) {
            return false;
        }
        Iterator<PoiInfo> iterator = poiInfos.poiInfoList.iterator();
        while (iterator.hasNext()) {
            PoiInfo poiInfo = iterator.next();
            if (poiInfo == null || poiInfo.poiId < 0) {
                // Removing through the iterator allows pruning while looping. Example: [null, id
                // 5, id -1] becomes [id 5] and the method returns true.
                iterator.remove();
            }
        }
        // If every entry was dropped, this is treated the same as an empty response.
        if (CollectionUtils.isEmpty(poiInfos.poiInfoList)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a comma-separated id list; for example, ids [12, 34] give "12,34,", and `setLength`
     * then trims the trailing comma.
     */
    private String joinPoiIds() {
        StringBuffer buffer = new StringBuffer();
        List<Long> ids = this.poiSelection.getPoiIds();
        for (Long id : ids) {
            buffer.append(id).append(",");
        }
        buffer.setLength(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * Target POIs are copied into a new location list, which stays empty when `targetPois` is null
     * or empty. `poiInfos` is stored as given.
     */
    public PoiResult createPoiResult(String strategy, List<PoiInfo> targetPois, List<PoiInfo> poiInfos) {
        Logger.log("dialog_switch_poi#" + TAG, "createPoiResult");
        PoiResult poiResult = new PoiResult();
        poiResult.setStrategy(strategy);
        PoiLocation poiLocation = new PoiLocation();
        poiLocation.poiInfoList = new ArrayList();
        if (!CollectionUtils.isEmpty(targetPois)) {
            poiLocation.poiInfoList.addAll(targetPois);
        }
        poiResult.setLocation(poiLocation);
        poiResult.setPoiList(poiInfos);
        return poiResult;
    }

    /**
     * The dispatch is terminal: after the event is sent, the manager's strategy is set to null.
     */
    public void sendSwitchDataToDialog(PoiResult poiResult, boolean isSingleSwitch) {
        Logger.log("dialog_switch_poi#" + TAG, "sendSwitchDataToDialog");
        SwitchDialogData switchDialogData = new SwitchDialogData();
        switchDialogData.poiResult = poiResult;
        switchDialogData.isSingleSwitch = isSingleSwitch;
        PoiLocationEvent<SwitchDialogData> poiLocationEvent = new PoiLocationEvent();
        poiLocationEvent.type = 6;
        Map<String, SwitchDialogData> dataMap = new HashMap();
        dataMap.put("DATA_SWITCH_POI", switchDialogData);
        poiLocationEvent.setData(dataMap);
        this.uiEventBus.onEvent(poiLocationEvent);
        this.poiIdManager.setSwitchStrategy(null);
    }

    /**
     * Event type 7 carries no data; it only marks the end of the switch task, and then the
     * strategy is cleared.
     */
    public void sendSwitchTaskFinishToUi() {
        Logger.log("dialog_switch_poi#" + TAG, "sendSwitchTaskFinishToUi");
        PoiLocationEvent poiLocationEvent = new PoiLocationEvent();
        poiLocationEvent.type = 7;
        this.uiEventBus.onEvent(poiLocationEvent);
        this.poiIdManager.setSwitchStrategy(null);
    }

    public void jumpToTargetActivity() {
        Logger.log("dialog_switch_poi#" + TAG, "jumpToTargetActivity");
        // Jumps to whatever target POI the selection currently holds.
        ExternalJumpIntercept.getInstance().jumpToTarget(this.poiSelection.getTargetPoi());
    }

    public void jumpToMainActivity() {
        Logger.log("dialog_switch_poi#" + TAG, "jumpToMainActivity");
        ExternalJumpIntercept.getInstance().jumpToMain();
    }

    /**
     * Linear scan that returns the first POI whose id equals the unboxed `id`, or null. Example:
     * id 34 in [12, 34] returns the second entry.
     */
    public PoiInfo findPoiById(Long id, List<PoiInfo> poiInfos) {
        for (PoiInfo poiInfo : poiInfos) {
            if (poiInfo.poiId == id.longValue()) {
                return poiInfo;
            }
        }
        return null;
    }

    /**
     * Returns `currentPoi` itself when its id appears in `ids`, otherwise null; it never returns a
     * different object.
     */
    public PoiInfo findPoiIfInIds(PoiInfo currentPoi, List<Long> ids) {
        for (Long id : ids) {
            if (id.longValue() == currentPoi.poiId) {
                return currentPoi;
            }
        }
        return null;
    }
}
