/*
 * Bridges React Native calls to the app's POI (store) selection state, held by the PoiManager,
 * ShippingAddressManager and HomePoiFetcher singletons, and reports progress through
 * MrnEventPublisher.notifyPoiUpdateState. Methods that change the selection hand a task to a
 * scheduler and return at once, while the public static run* methods hold the matching logic and
 * take the module as a parameter so they can reach its instance helpers. Each change path
 * publishes a sequence of state values (0, 1, 2) in a fixed order, and state 2 is sent on success
 * and on failure alike. Read-only methods answer through the Promise, either resolving a map or
 * array built from Gson JSON or rejecting with a string code. Every method begins with the same
 * PatchProxy check: when changeQuickRedirect is set and isSupport accepts the call, accessDispatch
 * handles it and the body is skipped.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.utils.JsonWritableUtils;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.android.mrn.fragment.ReactJsonConverter;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.HomePoiFetcher;
import com.meituan.retail.android.poi.PoiErrorCodeStore;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;

public class RETPoiServiceModule extends ReactContextBaseJavaModule {
    /**
     * Static hook read by every method; while it stays null, the PatchProxy branch is skipped and
     * the normal body always runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for the Logger2 messages, which is the same string as the module name.
     */
    private static final String TAG = "RETPOIService";
    /**
     * React Native uses the value returned by getName as the key for this module on the JavaScript
     * side, so changing it breaks existing callers.
     */
    private static final String MODULE_NAME = "RETPOIService";

    public RETPoiServiceModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        // The patch check runs after super, so the base class is already set up with the context
        // even when the call is dispatched.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "526d7eb814b161dcb60f6a40c713c2de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "526d7eb814b161dcb60f6a40c713c2de");
        }
    }

    /**
     * Returns the fixed bridge name and is the only method without a PatchProxy check.
     */
    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * The promise is passed in but never resolved or rejected here, so JavaScript should watch the
     * published update states instead of awaiting it.
     */
    @ReactMethod
    public void startPOILocation(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "e9c20ebe78cfccf577bf4ea09c6f4ead", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "e9c20ebe78cfccf577bf4ea09c6f4ead");
        } else {
            // Scheduled with zero delay instead of run inline, so the bridge call returns before
            // any POI work starts.
            SchedulerManager.getMainScheduler().schedule2(StartPoiLocationTask.getInstance(), 0);
        }
    }

    /**
     * Starts a POI request that may be answered from cache, publishing state 0 first so listeners
     * see the reset before any callback from the fetcher.
     */
    public static void runStartPoiLocation() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "355108b87f5fcc7fd65e09a6b346ca64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "355108b87f5fcc7fd65e09a6b346ca64");
            return;
        }
        MrnEventPublisher.notifyPoiUpdateState(0);
        PoiEventCallback callback = new PoiEventCallback();
        // The "FROM_INIT_APP" source tag and the trailing true flag are passed unchanged to the
        // fetcher, and PoiEventCallback receives its results.
        HomePoiFetcher.getInstance().requestPoiWithCache(0, "FROM_INIT_APP",
                callback,
                null,
                true);
    }

    /**
     * isPoiList chooses between two ways of applying the store: embedding the given PoiInfo
     * directly, or reloading the store by id through PoiManager.
     */
    @ReactMethod
    public void updatePOIWithPOI(ReadableMap poiEntity, boolean isPoiList) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{poiEntity, new Byte(isPoiList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef1e7e7d2e34df07ced79eb29380f607", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity, new Byte(isPoiList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ef1e7e7d2e34df07ced79eb29380f607");
        } else {
            // Both the raw ReadableMap and this module go into the task, because the static runner
            // needs the module to try the external-link jump afterwards.
            SchedulerManager.getMainScheduler().schedule2(UpdatePoiWithPoiTask.create(this, poiEntity, isPoiList), 0);
        }
    }

    /**
     * Sequence for a different store is state 1, then state 2 once the store is applied; for the
     * same store with a new delivery type only state 2 is sent, and otherwise nothing is sent.
     */
    public static void runUpdatePoiWithPoi(RETPoiServiceModule module, ReadableMap poiEntity, boolean isPoiList) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{module, poiEntity, new Byte(isPoiList ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5a769f1ed8f0010310e33482ae2f8d50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module, poiEntity, new Byte(isPoiList ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5a769f1ed8f0010310e33482ae2f8d50");
            return;
        }
        // A map that cannot be converted to PoiInfo ends the call after a log line, with no state
        // published and no cache touched.
        PoiInfo poiInfo = ReactJsonConverter.toBean(poiEntity, PoiInfo.class);
        if (poiInfo == null) {
            Logger2.info(TAG, "updatePOIWithPOI failed as poiInfo is invalid.");
            return;
        }

        //记录用户的配送类型选择。
        long changedPoiId = poiInfo.poiId;
        // The delivery choice is saved per poiId before the same-store check, so it is kept even
        // when the store does not change.
        boolean isDeliveryTypeChanged = PoiCache.getDeliveryPoi(changedPoiId) != poiInfo.defaultDeliveryType;
        if (isDeliveryTypeChanged) {
            PoiCache.setDeliveryPoi(changedPoiId, Integer.valueOf(poiInfo.defaultDeliveryType));
        }

        // Example: current id 100, chosen id 100, cached type 1, new type 2: type 2 is cached,
        // state 2 is published, and the method returns without switching stores.
        final long currentPoiId = PoiManager.getInstance().getPoiId2();

        //如果从店切换到店
        if (changedPoiId == currentPoiId) {
            //这时去判断是不是当前的店配送类型切换了。
            if (isDeliveryTypeChanged) {
                //相同店，但是配送类型变化了。
                MrnEventPublisher.notifyPoiUpdateState(2);
            }
            // Returning here means selecting the current store again never triggers the
            // external-link jump.
            return;
        }

        // Published before either path applies the store, so listeners always get state 1 ahead of
        // the matching state 2.
        MrnEventPublisher.notifyPoiUpdateState(1);

        if (!isPoiList) {
            // A copy is taken so the entity held by PoiManager is not edited in place before
            // setPoi receives the new one.
            PoiEntity copyPoiEntity = PoiEntity.copyOf(PoiManager.getInstance().getCurrentPoi());
            // The copy's poiInfoList is replaced by a new one-element list, so the chosen PoiInfo
            // becomes the only store in the entity handed to setPoi.
            copyPoiEntity.getPoiLocation().poiInfoList = new ArrayList<PoiInfo>();
            copyPoiEntity.getPoiLocation().poiInfoList.add(poiInfo);
            copyPoiEntity.setNeedPoiLocationExtraInfo(true);
            copyPoiEntity.setFrom("FROM_HOME_CHOOSE_POI");
            // This path applies the store synchronously, so state 2 and the jump attempt follow
            // right after within the same task.
            PoiManager.getInstance().setPoi(copyPoiEntity);

            MrnEventPublisher.notifyPoiUpdateState(2);

            // Only the success paths attempt the jump; the onError callback below publishes state
            // 2 without it.
            module.tryJumpToExternalLinkTargetPage();
            return;
        }

        // On this path the store is resolved by id alone and the rest of the given PoiInfo is not
        // used; completion arrives later through the callback.
        PoiManager.getInstance()
                .setPoiById(changedPoiId, "FROM_HOME_CHOOSE_POI",
                        new PoiManager.PoiCallback() {
                            @Override
                            public void onSuccess(@NonNull PoiEntity poiEntity) {
                                MrnEventPublisher.notifyPoiUpdateState(2);
                                module.tryJumpToExternalLinkTargetPage();
                            }

                            @Override
                            public void onError(@NonNull ErrorResponse e) {
                                MrnEventPublisher.notifyPoiUpdateState(2);
                            }
                        });
    }

    /**
     * Opens the pending external link in the current activity once a store is in place, and does
     * nothing when there is no activity or the link is empty.
     */
    private void tryJumpToExternalLinkTargetPage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e1509d882c3c013e9a9e8aef2f22edc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e1509d882c3c013e9a9e8aef2f22edc");
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // The link is read before openDefaultExternalLink runs, so the URL opened below is the
        // value from before that call, whatever that call changes.
        String link = MrnEventPublisher.getExternalJumpLink();
        if (link.isEmpty()) {
            return;
        }
        MrnEventPublisher.openDefaultExternalLink();

        // Opening needs an Activity, which is why a null getCurrentActivity ends the method early
        // and leaves the link unopened.
        NavigationHelper.openUrl(activity, link);
    }

    /**
     * Expects a map that converts to ShippingAddress, and the id field decides whether it is kept
     * as a saved or as a candidate address.
     */
    @ReactMethod
    public void updatePOIWithAddress(ReadableMap address) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "fd5cb85ca9bc2d8546c09843c408f52d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "fd5cb85ca9bc2d8546c09843c408f52d");
        } else {
            SchedulerManager.getMainScheduler().schedule2(UpdatePoiWithAddressTask.create(this, address), 0);
        }
    }

    /**
     * Stores the address, then asks HomePoiFetcher for a store at its coordinates, publishing 0
     * before the request, 1 in onStart, and 2 when it ends.
     */
    public static void runUpdatePoiWithAddress(RETPoiServiceModule module, ReadableMap address) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{module, address}, null, changeQuickRedirect, true, "adf17184ddf6cf92a38afa4b4355d794", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module, address}, null, changeQuickRedirect, true, "adf17184ddf6cf92a38afa4b4355d794");
            return;
        }
        // A map that cannot be converted ends the call after a log line, before any address
        // manager state changes.
        ShippingAddress shippingAddress = ReactJsonConverter.toBean(address, ShippingAddress.class);
        if (shippingAddress == null) {
            Logger2.info(TAG, "updatePOIWithAddress failed as address is invalid.");
            return;
        }

        final ShippingAddressManager shippingAddressManager = ShippingAddressManager.getInstance();

        // An id of zero or below marks an address that is not saved, for example id 0 goes to the
        // candidate branch and id 42 becomes the shipping address.
        final boolean isCandidateAddress = shippingAddress.id <= 0L;
        if (!isCandidateAddress) {
            shippingAddressManager.setShippingAddress(shippingAddress);
        } else {
            shippingAddressManager.clearShippingAddress();
        }

        // This Address feeds both the manager and the fetch request, so its coordinates, name and
        // deliveryTabType are what the store lookup uses.
        Address bestLocatedAddress = shippingAddress.toAddress();
        // nullToEmpty keeps the tip non-null when the address has no name.
        bestLocatedAddress.shippingAddressTip = FormatUtils.nullToEmpty(bestLocatedAddress.name);
        bestLocatedAddress.status = 0;

        // Candidate and located addresses get separate Address instances built from the same
        // source rather than one shared object.
        if (isCandidateAddress) {
            shippingAddressManager.setCandidateAddress(new Address(bestLocatedAddress));
        }
        shippingAddressManager.setLocatedAddress(new Address(bestLocatedAddress));

        // Published before the request is made, so listeners see 0 even if the fetcher calls
        // onStart right away.
        MrnEventPublisher.notifyPoiUpdateState(0);
        // The callback captures module, so the jump attempt on success runs against the module
        // instance that received the bridge call.
        HomePoiFetcher.FetchCallback fetchCallback = new HomePoiFetcher.FetchCallback() {
            @Override
            public void onStart() {
                MrnEventPublisher.notifyPoiUpdateState(1);
            }

            @Override
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                // The fetched entity goes through makePoiEntitySingle before state 2 is published,
                // so listeners reacting to 2 see it afterwards.
                PoiEntity.makePoiEntitySingle(poiEntity);
                MrnEventPublisher.notifyPoiUpdateState(2);
                module.tryJumpToExternalLinkTargetPage();
            }

            @Override
            public void onFailure(@NonNull NetworkResult<ResponseError> result) {
                // On failure the default external link handling still runs and state 2 is still
                // sent, so listeners are never left waiting after a 1.
                MrnEventPublisher.openDefaultExternalLink();
                MrnEventPublisher.notifyPoiUpdateState(2);
            }
        };

        // The numeric 1, the source tag and true are passed unchanged to requestPoiAt alongside
        // the address fields.
        HomePoiFetcher.getInstance().requestPoiAt(
                bestLocatedAddress.latitude,
                bestLocatedAddress.longitude,
                bestLocatedAddress.name,
                1,
                "FROM_CHOOSE_SHOPPING_ADDRESS_PAGE_BY_POI", true,
                bestLocatedAddress.deliveryTabType,
                fetchCallback);
    }

    /**
     * Takes the id as a string because that is how JavaScript sends it, and parsing happens later
     * in the scheduled task.
     */
    @ReactMethod
    public void updatePOIWithID(String poiId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, false, "bd0f0b84dfb8386cc6ba909a2878fd62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, false, "bd0f0b84dfb8386cc6ba909a2878fd62");
        } else {
            SchedulerManager.getMainScheduler().schedule2(UpdatePoiWithIdTask.create(this, poiId), 0);
        }
    }

    /**
     * Unlike runUpdatePoiWithPoi, this always publishes 1 and then 2, with no same-store check and
     * no external-link jump.
     */
    public static void runUpdatePoiWithId(RETPoiServiceModule module, String poiId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{module, poiId}, null, changeQuickRedirect, true, "6d1bd1b905cc2354a8839aca083285d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module, poiId}, null, changeQuickRedirect, true, "6d1bd1b905cc2354a8839aca083285d5");
            return;
        }
        // A string that cannot be parsed becomes -1, which is still passed on to setPoiById, for
        // example "abc" gives -1 and "123" gives 123.
        long realPoiId = NumberUtils.parseLongOrDefault(poiId, -1L);
        // State 1 is sent before the request, and both callbacks send 2, so each call yields
        // exactly one 1 and one 2.
        MrnEventPublisher.notifyPoiUpdateState(1);
        PoiManager.getInstance()
                .setPoiById(realPoiId, "FROM_HOME_CHOOSE_POI",
                        new PoiManager.PoiCallback() {
                            @Override
                            public void onSuccess(@NonNull PoiEntity poiEntity) {
                                MrnEventPublisher.notifyPoiUpdateState(2);
                            }

                            @Override
                            public void onError(@NonNull ErrorResponse e) {
                                MrnEventPublisher.notifyPoiUpdateState(2);
                            }
                        });
    }

    /**
     * Unlike the update methods, this runs on the calling bridge thread without going through a
     * scheduler.
     */
    @ReactMethod
    public void clearPOIData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58e19f5c2c0513663d7f828a0498d2b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58e19f5c2c0513663d7f828a0498d2b2");
            return;
        }
        // Resetting is left wholly to PoiManager, and no update state is published here.
        PoiManager.getInstance().resetToNone();
    }

    /**
     * This is the only method that uses the IO scheduler, since it reads stored data before
     * resolving.
     */
    @ReactMethod
    public void getPOILocatingState(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "08e511631356f2318153b100bc0b97a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "08e511631356f2318153b100bc0b97a1");
        } else {
            SchedulerManager.getIoScheduler().schedule2(GetPoiLocatingStateTask.create(this, promise), 0);
        }
    }

    /**
     * Resolves with the stored update state for the key below, read through the module's
     * application context.
     */
    public static void runGetPoiLocatingState(RETPoiServiceModule module, Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{module, promise}, null, changeQuickRedirect, true, "5648de327e7f67e837c9a9ed1e5e2f96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module, promise}, null, changeQuickRedirect, true, "5648de327e7f67e837c9a9ed1e5e2f96");
            return;
        }
        // Whatever string comes back for the key is parsed as an int, and anything unparsable
        // resolves as 0.
        promise.resolve(NumberUtils.parseIntOrDefault(com.dianping.titans.utils.JsBridgeStorage.a(module.getReactApplicationContext(),
                "com.meituan.maicai.poi.update.state"), 0));
    }

    /**
     * Runs inline on the bridge thread and resolves with the current store's PoiInfo as a map, or
     * rejects when there is none.
     */
    @ReactMethod
    public void getSelectedPOI(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "013638ca4ee2c2746e289aa7834d7477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "013638ca4ee2c2746e289aa7834d7477");
            return;
        }
        // A missing POIInfo is reported with the locating error code as the reject code, so
        // JavaScript can tell a permission problem from other failures.
        PoiInfo poiInfo = PoiManager.getInstance().getCurrentPoi().getPOIInfo();
        if (poiInfo == null) {
            promise.reject(String.valueOf(getPoiLocatingErrorCode()), "locating poi error");
            return;
        }
        // The cached delivery choice replaces the default only when the store supports it, for
        // example types [1, 2] with cached 2 gives default 2, while cached 3 leaves the default as
        // it was.
        int deliveryType = PoiCache.getDeliveryPoi(poiInfo.poiId);
        // nullToEmptyList lets a store with no deliveryTypes list fall through without the
        // replacement.
        final List<Integer> supportedDeliveryTypes = CollectionUtils.nullToEmptyList(poiInfo.deliveryTypes);
        if (supportedDeliveryTypes.contains(deliveryType)) {
            poiInfo.defaultDeliveryType = deliveryType;
        }

        // The PoiInfo is serialized with the shared Gson instance and then turned into a
        // WritableMap for the bridge.
        String json = JsonUtil.getGson().toJson(poiInfo);
        try {
            WritableMap result = JsonWritableUtils.a(JsonWritableUtils.a(json));
            promise.resolve(result);
        } catch (JSONException e) {
            // Conversion errors reject with code "0" and the exception itself, not with a locating
            // code.
            promise.reject(String.valueOf(0), e);
        }
    }

    /**
     * Returns 2 when location permission is missing, and otherwise whatever code PoiErrorCodeStore
     * last holds.
     */
    private int getPoiLocatingErrorCode() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5178c7be374e7f2ac7a95a2ca3e54ecd", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5178c7be374e7f2ac7a95a2ca3e54ecd");
        }
        // The permission check comes first, so a stored code is never reported while permission is
        // missing.
        if (!LocationUtils2.hasLocationPermission(getReactApplicationContext())) {
            return 2;
        }
        return PoiErrorCodeStore.getErrorCode();
    }

    /**
     * Resolves with the current entity's PoiLocation as a map and rejects with "-1" when the
     * converter returns null.
     */
    @ReactMethod
    public void getPOIResponse(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "4da4aacba4750b0025ac788491a38787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "4da4aacba4750b0025ac788491a38787");
            return;
        }
        WritableMap map = ReactJsonConverter.toWritableMap(PoiManager.getInstance().getCurrentPoi().getPoiLocation());
        if (map == null) {
            promise.reject("-1", "getPOIResponse empty");
            return;
        }
        promise.resolve(map);
    }

    /**
     * Resolves with a map of "lng" and "lat" from the cached RetailLocation, rejecting with "-1"
     * when nothing is cached.
     */
    @ReactMethod
    public void getCoordinates(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "12ffd18f4dcea6d2e505463038029736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "12ffd18f4dcea6d2e505463038029736");
            return;
        }
        // Reads only what LocationCache already holds and does not start a new location request.
        RetailLocation activeLocation = LocationCache.getInstance().getRetailLocation();
        if (activeLocation == null) {
            promise.reject("-1", "no location");
            return;
        }

        // Longitude is put under "lng" and latitude under "lat", which are the keys JavaScript
        // reads.
        WritableMap coordinates = Arguments.createMap();
        coordinates.putDouble("lng", activeLocation.getLongitude());
        coordinates.putDouble("lat", activeLocation.getLatitude());
        promise.resolve(coordinates);
    }

    @ReactMethod
    public void getSelectedCoordinates(Promise promise) {
    }

    /**
     * Resolves with the current entity's shipping addresses as an array, rejecting with "-1" when
     * there is no location or the list is empty and with "-2" on a JSON error.
     */
    @ReactMethod
    public void getAddressList(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "597365226d1211ce94907b075c47da4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "597365226d1211ce94907b075c47da4b");
            return;
        }
        PoiLocation poiLocation = PoiManager.getInstance().getCurrentPoi().getPoiLocation();
        // The null check comes before isEmpty, so a missing PoiLocation is rejected before its
        // list field is read.
        if (poiLocation == null || CollectionUtils.isEmpty((Collection) poiLocation.shippingAddressList)) {
            promise.reject("-1", "no addressList");
            return;
        }
        // The TypeToken carries the generic List<ShippingAddress> type so Gson serializes the
        // elements by their declared type.
        Type shippingAddressType = new TypeToken<List<ShippingAddress>>() {
        }.getType();
        String json = JsonUtil.getGson().toJson(poiLocation.shippingAddressList, shippingAddressType);
        try {
            WritableArray result = JsonWritableUtils.a(new JSONArray(json));
            promise.resolve(result);
        } catch (JSONException e) {
            promise.reject("-2", "json error: " + e);
        }
    }

    /**
     * Scheduled on the main scheduler, and the list is read only when the task runs, not when the
     * bridge call arrives.
     */
    @ReactMethod
    public void getPOIList(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "4d139ecb33d3c9131482273173857b4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "4d139ecb33d3c9131482273173857b4a");
        } else {
            SchedulerManager.getMainScheduler().schedule2(GetPoiListTask.create(this, promise), 0);
        }
    }

    /**
     * Uses the selectable POI list rather than the full list, with the same reject codes as
     * getAddressList: "-1" for empty and "-2" for JSON errors.
     */
    public static void runGetPoiList(RETPoiServiceModule module, Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{module, promise}, null, changeQuickRedirect, true, "8b2046030a14dc12a8658725b0c05c44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module, promise}, null, changeQuickRedirect, true, "8b2046030a14dc12a8658725b0c05c44");
            return;
        }
        // An empty or null list both end in the "-1" rejection.
        List<PoiInfo> poiInfoList = PoiManager.getInstance().getCurrentPoi().getSelectablePoiInfoList();
        if (CollectionUtils.isEmpty((Collection) poiInfoList)) {
            promise.reject("-1", "no poi list");
            return;
        }

        // As in getAddressList, the TypeToken keeps the PoiInfo element type for Gson.
        Type poiInfoType = new TypeToken<List<PoiInfo>>() {
        }.getType();
        String json = JsonUtil.getGson().toJson(poiInfoList, poiInfoType);
        try {
            WritableArray result = JsonWritableUtils.a(new JSONArray(json));
            promise.resolve(result);
        } catch (JSONException e) {
            promise.reject("-2", "json error: " + e);
        }
    }

    /**
     * Resolves with the chosen shipping address, or else a built-up copy of the located address.
     */
    @ReactMethod
    public void getSelectedAddress(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "baf2fb74049d659d491366d3479271cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "baf2fb74049d659d491366d3479271cf");
            return;
        }
        ShippingAddressManager shippingAddressManager = ShippingAddressManager.getInstance();
        // Held as Object because it may end up holding either a ShippingAddress or an Address.
        Object selectedAddress = shippingAddressManager.getShippingAddress();
        if (selectedAddress == null) {
            // Fall back to a copy of the located address when no shipping address is chosen.
            Address addressLocated = shippingAddressManager.getLocatedAddress();
            // The fallback copy sets detailName to name and id to 0, matching the rule in
            // updatePOIWithAddress that an id of zero or below is an unsaved address.
            if (addressLocated != null) {
                addressLocated = new Address(addressLocated);
                addressLocated.detailName = addressLocated.name;
                addressLocated.id = 0L;
            }
            selectedAddress = addressLocated;
        }
        // When neither a shipping nor a located address exists, null is passed to toWritableMap
        // and the promise still resolves instead of rejecting.
        promise.resolve(ReactJsonConverter.toWritableMap(selectedAddress));
    }

    /**
     * Tells JavaScript whether the POI selection modal should open by itself, based only on
     * whether ShippingAddressManager is initialized.
     */
    @ReactMethod
    public void judgeAutoExpandPOISelectModal(Promise promise) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "04fcc4289243ce4b3a2c177ef16c9ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "04fcc4289243ce4b3a2c177ef16c9ea4");
            return;
        }
        ShippingAddressManager shippingAddressManager = ShippingAddressManager.getInstance();

        // Resolves with a boolean, with no further checks on the current store.
        promise.resolve(shippingAddressManager.isInitialized());
    }
}
