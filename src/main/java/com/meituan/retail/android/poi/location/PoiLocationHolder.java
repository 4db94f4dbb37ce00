/*
 * Asks the server whether the device is inside the current store and tells registered listeners
 * the answer. startStoreLocation first cancels any earlier request. It then builds parameters from
 * the location in LocationCache and from nearby Wi-Fi access points, and subscribes to
 * getStoreLocationInfo for the current poi id. Success and failure both set insideShop and then
 * call dispatchInsideShop. The singleton shares three pieces of state: the listener list, the last
 * answer and the pending subscription, which stopStoreLocation cancels.
 */
package com.meituan.retail.android.poi.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.base.utils.WifiUtils2;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiIdList;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class PoiLocationHolder {
    public static ChangeQuickRedirect patchRedirect; //hotfix的变量

    public static class Holder {
        /**
         * Built once, on first access to Holder, through class initialization.
         */
        private static final PoiLocationHolder INSTANCE = new PoiLocationHolder();

        public static PoiLocationHolder getInstance() {
            return INSTANCE;
        }
    }

    public static PoiLocationHolder getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "e5497b9178469f41c8a6f792a544c0e0", 4611686018427387904L)) {
            return (PoiLocationHolder) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "e5497b9178469f41c8a6f792a544c0e0");
        }
        return Holder.getInstance();
    }

    public interface InsideShopListener {
        void onInsideShopChanged(boolean isInsideShop);
    }

    /**
     * Null until the first addInsideShopListener; removal and dispatch treat null as empty, and
     * adding a listener that is already present is ignored.
     */
    private List<InsideShopListener> insideShopListeners;

    public void addInsideShopListener(@NonNull InsideShopListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "50e3ac4f47ef352105c6659b2a396bc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "50e3ac4f47ef352105c6659b2a396bc7");
            return;
        }

        if (insideShopListeners == null) {
            insideShopListeners = new ArrayList<>();
            insideShopListeners.add(listener);
        } else {
            if (!insideShopListeners.contains(listener)) {
                insideShopListeners.add(listener);
            }
        }
    }

    public void removeInsideShopListener(InsideShopListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "a00ac6ced54b6df6f576ec757cabc0cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "a00ac6ced54b6df6f576ec757cabc0cc");
            return;
        }

        if (CollectionUtils.isEmpty(insideShopListeners)) {
            return;
        }

        if (insideShopListeners.contains(listener)) {
            this.insideShopListeners.remove(listener);
        }
    }

    private void dispatchInsideShop() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "9a813f7684648d1935cb133032f27b7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "9a813f7684648d1935cb133032f27b7e");
            return;
        }

        if (CollectionUtils.isEmpty(insideShopListeners)) {
            return;
        }

        // Every listener receives the field insideShop, not a passed value, so it gets whatever
        // the latest response or failure stored.
        for (final InsideShopListener listener : insideShopListeners) {
            listener.onInsideShopChanged(insideShop);
        }

    }

    /**
     * startStoreLocation resets this to false; only setLocating can set it to true.
     */
    private boolean locating;
    /**
     * The last server answer; cleared at the start of each request, so it reads false until the
     * response arrives.
     */
    private boolean insideShop;

    private PoiLocationHolder() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "059eb0ff48746d95788c068cb46fa6d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "059eb0ff48746d95788c068cb46fa6d6");
            return;
        }
        locating = false;
    }

    public boolean isLocating() {
        return locating;
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    public void startStoreLocation() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "778d5433c7afea1777641c6637fa195d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "778d5433c7afea1777641c6637fa195d");
            return;
        }
        Logger2.info("PoiLocationHolder", "startStoreLocation");
        // Unsubscribing the previous request first keeps an older response from overwriting
        // insideShop after this request starts.
        stopStoreLocation();
        RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
        HashMap<String, Object> params = new HashMap<>();
        // Without a cached location, latitude and longitude are left out, and the request carries
        // only Wi-Fi data, if any.
        if (retailLocation != null) {
            params.put("latitude", retailLocation.getLatitude());
            params.put("longitude", retailLocation.getLongitude());
            Logger2.info("PoiLocationHolder", "latitude = " + retailLocation.getLatitude() + " longitude = " + retailLocation.getLongitude());
        }

        StringBuilder ssidBuffer = new StringBuilder();
        StringBuilder macBuffer = new StringBuilder();
        Map<String, String> wifiInfoList;
        Log.i("robust", "wifi hotfix");
        // Called with 50 and ten minutes in milliseconds (600000); the keys of the returned map go
        // into mac and the values into ssid.
        wifiInfoList = WifiUtils2.getNearbyBssids(50, TimeUnit.MINUTES.toMillis(10));
        if (!wifiInfoList.isEmpty()) {
            Logger2.info("PoiLocationHolder", "wifiInfoList is not empty");
            Logger2.info("PoiLocationHolder", "wifi scan ACCESS_FINE_LOCATION permission granted: " + LocationUtils2.hasLocationPermission(AppDelegate.getAppContext()));
            // Entries with an empty key or value are skipped, and both buffers get the same ';'
            // separators so the n-th mac lines up with the n-th ssid; {a1=shopA, b2=shopB} gives
            // mac "a1;b2" and ssid "shopA;shopB".
            for (Map.Entry<String, String> entry : wifiInfoList.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    if (macBuffer.length() > 0) {
                        macBuffer.append(";");
                        ssidBuffer.append(";");
                    }
                    macBuffer.append(entry.getKey());
                    ssidBuffer.append(entry.getValue());
                }
            }
            // Both fields are sent only when something was appended; if every entry was skipped,
            // both are omitted.
            if (!FormatUtils.isBlank(ssidBuffer.toString()) && !FormatUtils.isBlank(macBuffer.toString())) {
                params.put("ssid", ssidBuffer.toString());
                params.put("mac", macBuffer.toString());
            }
        }
        // Cleared before subscribing, so isInsideShop reports false until the request completes.
        insideShop = false;
        locating = false;
        locationSubscription = PoiManager.getInstance().getNetworkHandler().getService(IPoiService.class).getStoreLocationInfo(PoiManager.getInstance().getPoiId2(), params)
                .subscribe(new ResponseSubscriber<PoiIdList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable PoiIdList data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "c615acbc80a4b80a3a692a6e735b0c99", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "c615acbc80a4b80a3a692a6e735b0c99");
                            return;
                        }
                        // The poi id is read again when the response arrives, so if the current
                        // store changed while waiting, membership is checked against the new id.
                        long currentPoiId = PoiManager.getInstance().getPoiId2();
                        // Inside only when the returned list holds the current id; a null body or
                        // an empty list counts as outside.
                        if (data != null && !CollectionUtils.isEmpty(data.poiIdList) && data.poiIdList.contains(currentPoiId)) {
                            insideShop = true;
                        } else {
                            insideShop = false;
                        }
                        Logger2.info("PoiLocationHolder", "getStoreLocationInfo success. isInsideShop = " + insideShop);
                        dispatchInsideShop();
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult networkResult) {
                        if (PatchProxy.isSupport(new Object[]{networkResult}, this, patchRedirect, false, "25ac21aad820c35b87d3c81e933673a9", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{networkResult}, this, patchRedirect, false, "25ac21aad820c35b87d3c81e933673a9");
                            return;
                        }
                        // A failed request is reported to listeners as outside the shop, the same
                        // as a negative answer.
                        super.onFailed(networkResult);
                        insideShop = false;
                        Logger2.info("PoiLocationHolder", "getStoreLocationInfo fail. isInsideShop = " + insideShop);
                        dispatchInsideShop();
                    }
                });
    }

    private Subscription locationSubscription;

    public void stopStoreLocation() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "91011be50f8fddaf639c8e4c4306e229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "91011be50f8fddaf639c8e4c4306e229");
            return;
        }
        // Does nothing when no request is pending; nulling the field makes a second call a no-op.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    public boolean isInsideShop() {
        return insideShop;
    }
}
