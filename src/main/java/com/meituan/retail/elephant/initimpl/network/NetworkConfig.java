/*
 * Supplies the values the network layer reads through RequestConfig. Each value is pulled on
 * demand from the location cache, shipping address manager, trace manager, UuidProvider,
 * InitDelegateHub, PoiManager or RetailAccountManager. No field stores request data, so every
 * getter reflects those singletons at the moment a request asks. NetworkInitializer creates one
 * instance and gives that same object to NetworkConfigHolder and Networks.init.
 */
package com.meituan.retail.elephant.initimpl.network;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.android.network.RequestConfig;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.app.android.report.trace.TraceManager;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

public class NetworkConfig extends RequestConfig {
    public static ChangeQuickRedirect patchRedirect;

    public NetworkConfig() {
    }

    @Override
    @NonNull
    public Pair<Double, Double> getLocation() {
        // Same pattern in each getter: when PatchProxy.isSupport accepts the call, the value from
        // accessDispatch is returned and the normal body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec811c9d994a88bea0ec2fa482daf59c", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec811c9d994a88bea0ec2fa482daf59c");
        } else {
            // When the cache returns null, both values stay 0.0 and a Pair is still returned, as
            // @NonNull requires.
            RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
            double latitude = 0.0D;
            double longitude = 0.0D;
            if (retailLocation != null) {
                latitude = retailLocation.getLongitude();
                longitude = retailLocation.getLatitude();
            }

            // The first element holds the cached location's getLongitude() value and the second
            // its getLatitude() value, the same order getDeliveryLocation uses.
            return new Pair(latitude, longitude);
        }
    }

    @Override
    @NonNull
    public Pair<Double, Double> getDeliveryLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3ecb49892f32ef6929174ed682453dcc", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3ecb49892f32ef6929174ed682453dcc");
        } else {
            // When the manager returns null, the result is the Pair (0.0, 0.0) rather than null.
            ShippingAddress shippingAddress = ShippingAddressManager.getInstance().getShippingAddress();
            double latitude = 0.0D;
            double longitude = 0.0D;
            if (shippingAddress != null) {
                latitude = shippingAddress.latitude;
                longitude = shippingAddress.longitude;
            }

            // The first element is the address's longitude field and the second its latitude
            // field, matching the element order of getLocation.
            return new Pair(longitude, latitude);
        }
    }

    @Override
    public String getCityId() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9417faafebea4244e080ddab99465c68", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9417faafebea4244e080ddab99465c68") : TraceManager.getInstance().getTracePath();
    }

    @Override
    public String getDeviceId() {
        // No null check is made here; whatever UuidProvider.getNullableUuid returns is handed to
        // the network layer as is.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d968b51dda9efb5bf0c3baf0cdf946cf", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d968b51dda9efb5bf0c3baf0cdf946cf") : UuidProvider.getNullableUuid();
    }

    @Override
    public String getChannel() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "10a6880de57432ac4ba41fb9d92f3d18", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "10a6880de57432ac4ba41fb9d92f3d18") : UuidProvider.getLocalId();
    }

    @Override
    public String getPlatform() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9611fd32cba89e0d62a49d80344364d4", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9611fd32cba89e0d62a49d80344364d4") : InitDelegateHub.getInstance().getAppSecret();
    }

    @Override
    public String getAccessToken() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a1092e5cf2a275aa161e94f5c671f785", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a1092e5cf2a275aa161e94f5c671f785") : InitDelegateHub.getInstance().getAppVersion();
    }

    @Override
    public long getLastLoginTime() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6b3a569b6c133933375448083d416fad", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6b3a569b6c133933375448083d416fad")).longValue() : InitDelegateHub.getInstance().getStartTime();
    }

    @Override
    public long getAppVersionCode() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e5573228b7286192ebfcc67625dfdb13", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e5573228b7286192ebfcc67625dfdb13")).longValue() : InitDelegateHub.getInstance().getTimeout();
    }

    @Override
    public long getSessionId() {
        // The nested ternary groups as patched ? dispatched : (isPoiValid ? getPoiId2 : -1). For
        // example, with an invalid POI the result is -1 and getPoiId2 is never called.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "79808b5a853ff72a69e5c84630dd65cd", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "79808b5a853ff72a69e5c84630dd65cd")).longValue() : PoiManager.getInstance().isPoiValid() ? PoiManager.getInstance().getPoiId2() : -1L;
    }

    @Override
    public String getAppKey() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7344569f2d9ab845a4c068b1f7705d3", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7344569f2d9ab845a4c068b1f7705d3") : RetailAccountManager.getInstance().getToken();
    }

    @Override
    public long getTenantId() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b7ec3fe6406eaca164a60cc2b46a3a88", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b7ec3fe6406eaca164a60cc2b46a3a88")).longValue() : RetailAccountManager.getInstance().getUserId();
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // This reads the same hub accessor that MrnInitializer passes to MRN, so network and MRN
        // draw their interceptors from one source.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2028ad5954bb36f53b77b76dc390d590", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2028ad5954bb36f53b77b76dc390d590") : InitDelegateHub.getInstance().getInterceptors();
    }
}
