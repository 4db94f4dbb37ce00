/*
 * Runs location lookups for the home screen through the shared PoiManager service and turns each
 * result into listener calls: reset, success, mismatch or failure. A lazily created shared
 * instance tracks the current task in locationTask, and every call that starts a lookup first
 * cancels the task held there. locatePoi has two modes. A non-waiting call starts a lookup and
 * caches its outcome in lastPoi or lastError. A waiting call registers pendingCallback and is
 * answered from that cache or when the running lookup ends. The other entry points pass results
 * straight to a BasePoiCallback subclass, which stores the entity in PoiManager before notifying
 * its listener.
 */
package com.meituan.retail.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class HomePoiManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by cancelLocationTask and by the callback of the lookup it belongs to. locatePoi
     * swaps in a new object for each lookup, so the waiting branch reads whether the latest lookup
     * is still running.
     */
    private AtomicBoolean requesting;
    /**
     * Handle of the most recent locate call, kept so the next request or reset can cancel it; null
     * once cancelled.
     */
    private Poi.Cancelable locationTask;
    /**
     * Listener of the last waiting locatePoi call. It is set back to null as soon as it gets a
     * result, so one registration is answered once. A newer waiting call replaces an older one
     * that has not been answered yet.
     */
    private HomePoiListener pendingCallback;
    /**
     * lastPoi is set only in applyPoi for a valid entity and is reset to null when a non-waiting
     * lookup starts. lastError keeps the latest error until another error or reset.
     */
    private PoiEntity lastPoi;
    private ErrorResponse lastError;

    private static HomePoiManager instance;

    public HomePoiManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a425c3455b6130fbf8808e76de9594", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a425c3455b6130fbf8808e76de9594");
            return;
        }
        requesting = new AtomicBoolean(false);
    }

    /**
     * Lazily creates the shared instance on first use. The method is synchronized so two threads
     * calling it at once cannot each create one.
     */
    public synchronized static HomePoiManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a48569495477f511b69dbeeb2b0ccf4", 4611686018427387904L)) {
            return (HomePoiManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a48569495477f511b69dbeeb2b0ccf4");
        }
        if (instance == null) {
            instance = new HomePoiManager();
        }
        return instance;
    }

    /**
     * Does nothing when no task is held, so requesting keeps its value in that case. Otherwise it
     * cancels the task and clears the flag object currently in requesting.
     */
    private void cancelLocationTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0757e943a7308f47d487682592d04ed9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0757e943a7308f47d487682592d04ed9");
            return;
        }
        if (locationTask != null) {
            locationTask.cancel();
            locationTask = null;
            requesting.set(false);
        }
    }

    /**
     * Looks up points around a given shop coordinate, using an AddressPoiCallback that fills blank
     * address names with shopName. waitOnly does not make this method wait; it becomes that
     * callback's updateAddress flag, which is passed to PoiManager.updatePoi. A null listener
     * returns before anything is cancelled or requested.
     */
    public void requestLocation(double latitude, double longitude, String shopName, int strategy, String source, boolean waitOnly, HomePoiListener callback) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude), shopName, new Integer(strategy), source, new Byte(waitOnly ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "fc3fa815bdc15e48aaf1d047977fb38a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude), shopName, new Integer(strategy), source, new Byte(waitOnly ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "fc3fa815bdc15e48aaf1d047977fb38a");
            return;
        }
        if (callback == null) {
            return;
        }
        // The string is only the provider name of this Location; just latitude and longitude are
        // set on it.
        Location shopLocation = new Location("home_request_poi");
        shopLocation.setLatitude(latitude);
        shopLocation.setLongitude(longitude);
        PoiRequest request = PoiRequest.builder()
                .setLocation(shopLocation)
                .setStrategy(strategy)
                .setLast(false)
                .setWifi(false)
                .setCallback(new AddressPoiCallback(source, callback, shopName, waitOnly))
                .build();
        //先取消在添加
        cancelLocationTask();
        locationTask = PoiManager.getInstance().getPoiService().locate(request);
    }

    /**
     * 定位 APP Poi
     */
    public void locatePoi(int strategy, String source, HomePoiListener callback, boolean waitOnly) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strategy), source, callback, new Byte(waitOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8bbd09460fcfbe64c9e5fdf8efc6c519", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strategy), source, callback, new Byte(waitOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8bbd09460fcfbe64c9e5fdf8efc6c519");
            return;
        }
        // Every call, waiting or not, first sends onReset to a non-null listener. In the
        // non-waiting branch the listener gets nothing more, because results reach a listener only
        // through pendingCallback and only the waiting branch sets it.
        if (callback != null) {
            callback.onReset();
        }
        // Waiting branch. A cached valid entity answers at once. If no lookup is running and
        // nothing is cached, the call fails with lastError, or with a new NetworkResult if there
        // is none. While a lookup runs, the listener stays in pendingCallback until that lookup's
        // callback reaches it.
        if (waitOnly) {
            pendingCallback = callback;
            if (lastPoi != null) {
                // APP 已经有 poi 了
                applyPoi(lastPoi, source);
            } else if (!requesting.get() && pendingCallback != null) {
                // 当前没有定位任务, 清除位置信息
                PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
                // APP 上次的定位失败了
                pendingCallback.onFailure(lastError == null ? new NetworkResult() : lastError);
                pendingCallback = null;
            }
        } else {
            // 发起定位
            cancelLocationTask();
            // A new flag object for each lookup. cancelLocationTask has just cleared the old one,
            // and the callback below captures this one as requestFlag, so a reply that still
            // arrives from an earlier lookup can only clear its own flag, not this one.
            requesting = new AtomicBoolean(true);
            AtomicBoolean requestFlag = requesting;
            // With the cache cleared, waiting calls made during this lookup are held in
            // pendingCallback instead of being answered with the previous entity.
            lastPoi = null;
            Poi.PoiCallback poiCallback = new Poi.PoiCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull PoiEntity poi) {
                    if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "cab37a8199fceacc5865a822fcb12136", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "cab37a8199fceacc5865a822fcb12136");
                        return;
                    }
                    // applyPoi caches a valid entity and answers any waiting listener before the
                    // flag is cleared.
                    applyPoi(poi, source);
                    requestFlag.set(false);
                }

                @Override
                public void onError(@NonNull ErrorResponse error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4f446eb6587cbae6ecf3db485591b82a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4f446eb6587cbae6ecf3db485591b82a");
                        return;
                    }
                    // The error is cached even when no listener waits. A later waiting call that
                    // finds no lastPoi and no running lookup then fails with this error instead of
                    // a new NetworkResult.
                    lastError = error;
                    if (pendingCallback != null) {
                        PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
                        pendingCallback.onFailure(error);
                        pendingCallback = null;
                    }
                    requestFlag.set(false);

                }
            };
            // No location is given and setLast and setWifi are both true, the same request shape
            // requestPoi builds. Only the callback differs.
            PoiRequest request = PoiRequest.builder()
                    .setLocation(null)
                    .setStrategy(strategy)
                    .setLast(true).setWifi(true).setCallback(poiCallback).build();
            //先取消在添加
            locationTask = PoiManager.getInstance().getPoiService().locate(request);
        }
    }

    /**
     * Caches a valid entity as lastPoi and tags it with source even when no listener waits; from
     * the waiting branch, the cached entity is re-tagged with that call's source. A waiting
     * listener gets onSuccess when the entity holds exactly one poi, onMismatch otherwise, and
     * onFailure with an empty NetworkResult for an invalid entity. PoiManager gets the entity only
     * on success and an empty entity in the other cases. An invalid entity leaves lastPoi
     * unchanged.
     */
    private void applyPoi(@NonNull PoiEntity poi, String source) {
        if (PatchProxy.isSupport(new Object[]{poi, source}, this, changeQuickRedirect, false, "728ef42c2354c21ca9913c0d6ff0f2ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poi, source}, this, changeQuickRedirect, false, "728ef42c2354c21ca9913c0d6ff0f2ac");
            return;
        }
        if (poi.isValid()) {
            lastPoi = poi;
            poi.setFrom(source);
            boolean isSinglePoi = isSinglePoi(poi);
            if (pendingCallback != null) {
                if (isSinglePoi) {
                    PoiManager.getInstance().setPoi(poi);
                    pendingCallback.onSuccess(poi);
                } else {
                    PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
                    pendingCallback.onMismatch(poi);
                }
                pendingCallback = null;
            }
        } else if (pendingCallback != null) {
            PoiManager.getInstance().setPoi(PoiEntity.createEmpty());
            pendingCallback.onFailure(new NetworkResult<ResponseError>());
            pendingCallback = null;
        }
    }


    /**
     * 开始定位
     *
     * @param strategy 定位策略
     * @param source   定位的来源
     * @param callback 请求回调
     */
    public void requestPoi(int strategy, String source, HomePoiListener callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strategy), source, callback}, this, changeQuickRedirect, false, "cd97186788e280959dd55266dbbbfcc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strategy), source, callback}, this, changeQuickRedirect, false, "cd97186788e280959dd55266dbbbfcc9");
            return;
        }
        // A null listener returns before any task is cancelled or requested.
        if (callback == null) {
            return;
        }

        // BasePoiCallback writes the result straight into PoiManager, bypassing lastPoi, lastError
        // and pendingCallback. cancelLocationTask still stops a held locatePoi task and clears its
        // flag, so a later waiting call no longer sees that lookup as running.
        PoiRequest request = PoiRequest.builder()
                .setLocation(null)
                .setStrategy(strategy)
                .setLast(true)
                .setWifi(true)
                .setCallback(new BasePoiCallback(source, callback))
                .build();

        cancelLocationTask();
        locationTask = PoiManager.getInstance().getPoiService().locate(request);
    }

    /**
     * Reset
     */
    public void reset() {
        // Cancels any held task and drops the cached entity and error, so a later waiting call has
        // nothing cached to be answered from. A listener left in pendingCallback is dropped
        // without any callback.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "407e0dea3c5b750186b57e8a40335d5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "407e0dea3c5b750186b57e8a40335d5c");
            return;
        }
        cancelLocationTask();
        pendingCallback = null;
        lastPoi = null;
        lastError = null;
    }

    /**
     * 根据source请求数据
     */
    public void requestPoiAndNavigate(int strategy, String source, HomePoiListener callback, Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strategy), source, callback, context, intent}, this, changeQuickRedirect, false, "d8e9abb16c0f69a694d89556fa2fd339", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strategy), source, callback, context, intent}, this, changeQuickRedirect, false, "d8e9abb16c0f69a694d89556fa2fd339");
            return;
        }
        if (callback == null) {
            return;
        }

        // Same request as requestPoi, but IntentPoiCallback may also start intent from context
        // after the result is stored.
        PoiRequest request = PoiRequest.builder()
                .setLocation(null)
                .setStrategy(strategy)
                .setLast(true)
                .setWifi(true)
                .setCallback(new IntentPoiCallback(source, callback, context, intent))
                .build();

        cancelLocationTask();
        locationTask = PoiManager.getInstance().getPoiService().locate(request);
    }

    /**
     * True only when poiInfoList holds exactly one entry. With two entries, or with none, a valid
     * entity is reported through onMismatch. getPoiLocation() and its list must be non-null here.
     */
    public static boolean isSinglePoi(PoiEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, null, changeQuickRedirect, true, "a379db5e29791ca5e57551f4757943cc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{entity}, null, changeQuickRedirect, true, "a379db5e29791ca5e57551f4757943cc");
        }
        return entity.getPoiLocation().poiInfoList.size() == 1;
    }

    /**
     * onReset is sent only by locatePoi, before anything else it does; the other three report the
     * outcome of a lookup.
     */
    public interface HomePoiListener {

        void onSuccess(PoiEntity poi);

        void onFailure(NetworkResult<ResponseError> error);

        void onMismatch(PoiEntity poi);

        void onReset();
    }

    /**
     * Turns a lookup result into one store and one listener call. Exactly one poi stores the
     * entity and reports success. Several or none store an empty entity and report mismatch with
     * the real entity. An invalid entity or an error stores an empty entity and reports failure.
     * The store comes before the listener call in every branch, and subclasses change how entities
     * are stored by overriding storePoi.
     */
    public static class BasePoiCallback implements Poi.PoiCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String source;
        private HomePoiListener callback;

        public BasePoiCallback(String source, HomePoiListener callback) {
            if (PatchProxy.isSupport(new Object[]{source, callback}, this, changeQuickRedirect, false, "5a054e01e301e85ec4eb44a0260540a5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{source, callback}, this, changeQuickRedirect, false, "5a054e01e301e85ec4eb44a0260540a5");
                return;
            }
            this.source = source;
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull PoiEntity poi) {
            if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "dfea2dc02f2f6689afe015a960608840", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "dfea2dc02f2f6689afe015a960608840");
                return;
            }
            if (poi.isValid()) {
                poi.setFrom(source);
                boolean isSinglePoi = isSinglePoi(poi);
                if (isSinglePoi) {
                    storePoi(poi);
                    if (callback != null) {
                        callback.onSuccess(poi);
                    }
                } else {
                    storePoi(PoiEntity.createEmpty());
                    if (callback != null) {
                        callback.onMismatch(poi);
                    }
                }
            } else {
                storePoi(PoiEntity.createEmpty());
                if (callback != null) {
                    // An invalid entity carries no error of its own, so the failure is reported
                    // with an unknown NetworkResult wrapped in an ErrorResponse.
                    NetworkResult<ResponseError> networkResult = NetworkResult.createUnknown();
                    callback.onFailure(new ErrorResponse(networkResult));
                }
            }
        }

        @Override
        public void onError(@NonNull ErrorResponse error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c2fcc1aeb03e6481d48bbc3df386bf16", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c2fcc1aeb03e6481d48bbc3df386bf16");
                return;
            }
            storePoi(PoiEntity.createEmpty());
            if (callback != null) {
                callback.onFailure(error);
            }
        }

        /**
         * Override point called from both onSuccess and onError; this version replaces
         * PoiManager's entity with setPoi.
         */
        public void storePoi(PoiEntity poi) {
            if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "ce5584bcafb2155ab95aea505df21edf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "ce5584bcafb2155ab95aea505df21edf");
                return;
            }
            PoiManager.getInstance().setPoi(poi);
        }
    }

    /**
     * Fills blank names with the shop name before the base logic runs, and stores through
     * updatePoi instead of setPoi.
     */
    public static class AddressPoiCallback extends BasePoiCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String shopName;
        private boolean updateAddress;

        public AddressPoiCallback(String source, HomePoiListener callback, String shopName, boolean updateAddress) {
            super(source, callback);
            if (PatchProxy.isSupport(new Object[]{source, callback, shopName, new Byte(updateAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15b49db3b5e19db8d83c8517cd7d6b20", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{source, callback, shopName, new Byte(updateAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15b49db3b5e19db8d83c8517cd7d6b20");
                return;
            }
            this.shopName = shopName;
            this.updateAddress = updateAddress;
        }


        @Override
        public void onSuccess(@NonNull PoiEntity poi) {
            if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "0b604dc34202d51fad85f2ab19240cfd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "0b604dc34202d51fad85f2ab19240cfd");
                return;
            }
            // Names are filled only for a valid single-poi entity, the case the base onSuccess
            // reports as success. Non-empty names are kept; an empty shippingAddressName and a
            // valid home address without a poi name both take shopName.
            if (!TextUtils.isEmpty(shopName) && poi.isValid() && isSinglePoi(poi)) {
                if (TextUtils.isEmpty(poi.getPoiLocation().shippingAddressName)) {
                    poi.getPoiLocation().shippingAddressName = shopName;
                }
                if (poi.getHomeAddress() != null && poi.getHomeAddress().isValid() && TextUtils.isEmpty(poi.getHomeAddress().getPoiName())) {
                    poi.getHomeAddress().setPoiName(shopName);
                }
            }
            // Called last, so the base onSuccess stores and reports the entity with the names
            // already filled.
            super.onSuccess(poi);
        }


        @Override
        public void storePoi(PoiEntity poi) {
            if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "b2dbcbae96997720b168b585a007eeee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "b2dbcbae96997720b168b585a007eeee");
                return;
            }
            // The base methods call storePoi virtually, so every store from this callback goes
            // through updatePoi with true and updateAddress, including the empty entity stored on
            // mismatch, invalid result or error.
            PoiManager.getInstance().updatePoi(poi, true, updateAddress);
        }
    }

    /**
     * Adds navigation after the base handling. Once the entity is stored and the listener
     * notified, intent is started only if both intent and context were given and PoiManager
     * reports a valid poi.
     */
    public static class IntentPoiCallback extends BasePoiCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private Intent intent;

        public IntentPoiCallback(String source, HomePoiListener callback, Context context, Intent intent) {
            super(source, callback);
            if (PatchProxy.isSupport(new Object[]{source, callback, context, intent}, this, changeQuickRedirect, false, "28f00a90e63953e7eb042278484c45df", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{source, callback, context, intent}, this, changeQuickRedirect, false, "28f00a90e63953e7eb042278484c45df");
                return;
            }
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void onSuccess(@NonNull PoiEntity poi) {
            if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "997774d768429d7aad8ce6830798219a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "997774d768429d7aad8ce6830798219a");
                return;
            }
            super.onSuccess(poi);
            if (intent != null && context != null) {
                if (PoiManager.getInstance().isPoiValid()) {
                    startIntent(context, intent);
                }
            }
        }

        @Override
        public void onError(@NonNull ErrorResponse error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "554c4b2a4c6814f9db9a04ecfa1d2eab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "554c4b2a4c6814f9db9a04ecfa1d2eab");
                return;
            }
            // super.onError has already stored an empty entity, so navigation depends on what
            // PoiManager.isPoiValid reports after that store.
            super.onError(error);
            if (intent != null && context != null && PoiManager.getInstance().isPoiValid()) {
                startIntent(context, intent);
            }
        }

        /**
         * An Activity context starts the intent directly. Any other context first adds
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from outside
         * an Activity. The flag is added to the caller's own Intent object.
         */
        private void startIntent(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "782cb9684d3732eff3a9ee3cbc47cfe3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "782cb9684d3732eff3a9ee3cbc47cfe3");
                return;
            }
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else if (context != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Ignores every callback. requestLocation, requestPoi and requestPoiAndNavigate return without
     * a lookup when the listener is null, so passing this instance runs the lookup and its
     * PoiManager store while discarding the results.
     */
    public static class EmptyPoiListener implements HomePoiListener {
        @Override
        public void onSuccess(@NonNull PoiEntity poi) {

        }

        @Override
        public void onFailure(NetworkResult<ResponseError> error) {

        }

        @Override
        public void onMismatch(@NonNull PoiEntity poi) {

        }

        @Override
        public void onReset() {

        }
    }
}
