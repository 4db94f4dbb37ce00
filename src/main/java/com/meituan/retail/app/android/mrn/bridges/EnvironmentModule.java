/*
 * Answers JavaScript queries about the running app under the name RETEnvironment: host URLs, a
 * market flag, theme, POI parameters, version, device info, whether an update is pending and the
 * current address. It can also write a delivery POI into PoiCache and pass address JSON on to
 * MessageRelay. Most methods reply through a Promise, while getDeviceInfo is a blocking
 * synchronous call that returns its map directly. Every method first checks PatchProxy and skips
 * its own body when a patch handles the call.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.c.android.mrn.business.MessageRelay;
import com.meituan.retail.c.android.mrn.poi.PoiParamsHelper;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.client.android.update.UpdateChecker;
import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.common.android.utils.ApiUrls;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnvironmentModule extends ReactContextBaseJavaModule {
    /**
     * Static hook that PatchProxy checks at the start of each method; when a patch is active it
     * runs in place of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnvironmentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "41e1756190935933ae730ce1d6c12def", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "41e1756190935933ae730ce1d6c12def");
        }
    }

    @Override
    public String getName() {
        return "RETEnvironment";
    }

    @ReactMethod
    public void getBaseUrl(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "318c3fbbf4ade794b6d9bb1e30560def", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "318c3fbbf4ade794b6d9bb1e30560def");
        } else {
            // Resolves with the API host currently reported by ApiUrls.HostUrls.
            promise.resolve(ApiUrls.HostUrls.getHostUrl());
        }
    }

    @ReactMethod
    public void convertBaseUrl(String url, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{url, promise}, this, changeQuickRedirect, false, "b58be70b872e288d8752626dabd711b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, promise}, this, changeQuickRedirect, false, "b58be70b872e288d8752626dabd711b8");
        } else {
            // A null or empty url falls back to getBaseUrl with the same promise, so
            // convertBaseUrl("", p) resolves exactly what getBaseUrl(p) would; any other value is
            // passed to resolveUrl.
            if (TextUtils.isEmpty(url)) {
                getBaseUrl(promise);
            } else {
                promise.resolve(ApiUrls.HostUrls.resolveUrl(url));
            }
        }
    }

    @ReactMethod
    public void getWebBaseUrl(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "f6393acf7f223c23984b709a0810e574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "f6393acf7f223c23984b709a0810e574");
        } else {
            // Resolves the web base URL from ApiUrls.EnvUrls, which is a different source from the
            // API host used by getBaseUrl.
            promise.resolve(ApiUrls.EnvUrls.getUrl());
        }
    }

    @ReactMethod
    public void isMarket(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "421556b38a9264f859c72338bf15a670", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "421556b38a9264f859c72338bf15a670");
        } else {
            // Resolves the negation of AppDelegate.isFeatureEnabled(), so JavaScript sees true
            // only when that feature is off.
            promise.resolve(!AppDelegate.isFeatureEnabled());
        }
    }

    @ReactMethod
    public void getTheme(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "e55b90d21443c05e4d323b239ff5ab45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "e55b90d21443c05e4d323b239ff5ab45");
        } else {
            promise.resolve(MrnEventPublisher.getTheme());
        }
    }

    @ReactMethod
    public void getPoiInfo(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "fdb46c18c0411b12e699de39a7a379ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "fdb46c18c0411b12e699de39a7a379ff");
        } else {
            // Resolves whatever PoiParamsHelper builds for the current POI, unchanged.
            promise.resolve(PoiParamsHelper.buildPoiParams());
        }
    }

    @ReactMethod
    public void getVersion(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "77dd106bc916e4738292c68ea6c91357", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "77dd106bc916e4738292c68ea6c91357");
        } else {
            promise.resolve(AppDelegate.getAppInfo().getVersionName());
        }
    }

    @ReactMethod
    public void openAppSetting(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "54db76a3502f7849d951e6f012d8ab3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "54db76a3502f7849d951e6f012d8ab3e");
            return;
        }
        Activity currentActivity = getCurrentActivity();
        // With no current activity, the application context is passed instead of null. The promise
        // resolves true whether or not the settings screen actually opens.
        PermissionUtils.openPermissionSettings(currentActivity == null ? getReactApplicationContext() : currentActivity);
        promise.resolve(true);
    }

    /**
     * 同步获取Android设备信息
     * @return WritableMap
     * {
     * brand: "xiaomi",
     * model: "redmi",
     * apiLevel: 25,
     * }
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getDeviceInfo() {
        // Being synchronous, a patched result is returned after a cast to WritableMap instead of
        // being sent through a promise.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8fc0960d8a5d266b010555b43fcbb7e", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8fc0960d8a5d266b010555b43fcbb7e");
        }
        // Values come straight from android.os.Build; for example, on an Android 7.1 device
        // apiLevel is 25, matching the sample above.
        WritableMap result = Arguments.createMap();
        result.putString("brand", Build.BRAND);
        result.putString("model", Build.MODEL);
        result.putInt("apiLevel", Build.VERSION.SDK_INT);
        return result;
    }

    /**
     * 检查当前版本是否为最新
     *
     * @param updateType 检查更新类型
     */
    @ReactMethod
    public void isNewestVersion(int updateType, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Integer(updateType), promise}, this, changeQuickRedirect, false, "c263011e64a5e5d9d944ab1c7a9718a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(updateType), promise}, this, changeQuickRedirect, false, "c263011e64a5e5d9d944ab1c7a9718a4");
        } else {
            // The checker receives the current activity, which may be null, and the update type
            // from JavaScript; it reports back asynchronously through the callback below.
            UpdateChecker checker = new UpdateChecker(getCurrentActivity(), updateType);
            checker.checkUpdate2(
                    (AppUpdate appUpdate) -> {
                        // An update counts as available only with a non-null AppUpdate, isUpdated
                        // set and a non-empty appurl. The promise resolves the negation, so null
                        // or isUpdated=true with an empty appurl both resolve true, meaning
                        // newest.
                        boolean updated = appUpdate != null && appUpdate.versioninfo.isUpdated
                                && !TextUtils.isEmpty(appUpdate.versioninfo.appurl);
                        promise.resolve(!updated);
                    }
            );
        }
    }

    @ReactMethod
    public void getAddressInfo(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "85e930dc30b9c492f36b7fa1fabd4755", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "85e930dc30b9c492f36b7fa1fabd4755");
        } else {
            WritableMap result = Arguments.createMap();
            // The empty string marks that no address was found; addressInfo is added only when
            // JSON was produced, so with neither address JavaScript receives an empty map.
            String addressJson = "";
            ShippingAddress address = ShippingAddressManager.getInstance().getShippingAddress();
            Address location = ShippingAddressManager.getInstance().getLocatedAddress();
            // A saved shipping address takes priority; the located address is used only when there
            // is none.
            if (address != null) {
                addressJson = JsonUtil.getGson().toJson(address);
            } else if (location != null) {
                // The located address is serialized through a new Address built from it, with
                // detailName filled from its name and id set to 0.
                Address locatedCopy = new Address(location);
                locatedCopy.detailName = locatedCopy.name;
                locatedCopy.id = 0L;
                addressJson = JsonUtil.getGson().toJson(locatedCopy);
            }
            if (!TextUtils.isEmpty(addressJson)) {
                result.putString("addressInfo", addressJson);
            }
            promise.resolve(result);
        }

    }

    /**
     * 更新基线配送地址的type
     */
    @ReactMethod
    public void updateDeliveryType(String poiId, int deliveryType, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{poiId, new Integer(deliveryType), promise}, this, changeQuickRedirect, false, "9ad2fe87603a6eb08e3d6e0733455bda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiId, new Integer(deliveryType), promise}, this, changeQuickRedirect, false, "9ad2fe87603a6eb08e3d6e0733455bda");
        } else if (TextUtils.isEmpty(poiId)) {
            promise.resolve(false);
        } else {
            try {
                // Long.parseLong throws for a non-numeric id such as "abc"; the catch turns that,
                // or any cache failure, into false.
                PoiCache.setDeliveryPoi(Long.parseLong(poiId), Integer.valueOf(deliveryType));
                promise.resolve(true);
            } catch (Exception e) {
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void updateAddressInfo(String addressJson, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{addressJson, promise}, this, changeQuickRedirect, false, "a3af2222bd55daf8c08070c71c016ac8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addressJson, promise}, this, changeQuickRedirect, false, "a3af2222bd55daf8c08070c71c016ac8");
            return;
        }
        // Hands the raw address JSON string to the MessageRelay singleton's onResult.
        MessageRelay.getInstance().onResult(addressJson);
    }
}
