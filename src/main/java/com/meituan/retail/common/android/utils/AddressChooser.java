/*
 * Starts the address-choosing page from a Fragment and decodes what that page sends back. The two
 * start methods pack the current address and two display flags into a Bundle and hand it, with the
 * caller's request code, to NavigationHelper for the choose_address route. parseChosenAddresses
 * and getOpenAppSetting both read the JSON string in the returned Intent's resultData extra. Each
 * public method first checks PatchProxy against the shared static changeQuickRedirect, and when
 * that check passes it runs PatchProxy.accessDispatch instead of its body.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AddressChooser {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean isActivityUnavailable(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "0b6cba74af3822d50505b0ffcf3b6038", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "0b6cba74af3822d50505b0ffcf3b6038")).booleanValue();
        }
        // An Activity that is null, already destroyed or finishing cannot host a new page, so any
        // of the three makes the caller bail out.
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public static void startChooseAddress(Fragment fragment, Address currentAddress, boolean openAppSetting, int requestCode) {
        // Booleans go into the argument array as a Byte, 1 for true and 0 for false, as in every
        // guard here.
        if (PatchProxy.isSupport(new Object[]{fragment, currentAddress, new Byte(openAppSetting ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, "db01e4340168476efcdc60c1d02376b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, currentAddress, new Byte(openAppSetting ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, "db01e4340168476efcdc60c1d02376b6");
            return;
        }
        // Fixes pageStyle at 0 and passes openAppSetting on as the isOutOfService flag, so
        // startChooseAddress(f, a, true, 7) behaves like startChooseAddressForResult(f, a, true,
        // 0, 7).
        startChooseAddressForResult(fragment, currentAddress, openAppSetting, 0, requestCode);
    }

    public static void startChooseAddressForResult(Fragment fragment, Address currentAddress, boolean isOutOfService, int pageStyle, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, currentAddress, new Byte(isOutOfService ? (byte) 1 : (byte) 0), new Integer(pageStyle), new Integer(requestCode)}, null, changeQuickRedirect, true, "f85e70bda79a2ea8d0f4672e05be701d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, currentAddress, new Byte(isOutOfService ? (byte) 1 : (byte) 0), new Integer(pageStyle), new Integer(requestCode)}, null, changeQuickRedirect, true, "f85e70bda79a2ea8d0f4672e05be701d");
            return;
        }
        // Without a live host Activity nothing is opened and no result comes back for requestCode;
        // the caller is not told.
        if (fragment == null || isActivityUnavailable(fragment.getActivity())) {
            return;
        }
        Bundle bundle = new Bundle();
        // With no current address, homeAddress is left out rather than stored as null, so the page
        // sees the key as absent.
        if (currentAddress != null) {
            bundle.putSerializable("homeAddress", currentAddress);
        }
        bundle.putInt("pageStyle", pageStyle);
        bundle.putBoolean("isOutOfService", isOutOfService);
        // requestCode travels with the route so the returned result can be matched to this call.
        NavigationHelper.openMrnFromFragment(fragment, "/address/choose_address", bundle, requestCode);
    }

    public static Pair<ShippingAddress, Address> parseChosenAddresses(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "7b8b59c408334abe608022fb73970af3", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "7b8b59c408334abe608022fb73970af3");
        }
        // A null Intent yields null, while an Intent without usable resultData yields a Pair whose
        // two elements are null; callers must handle both.
        if (data == null) {
            return null;
        }
        Pair<ShippingAddress, Address> addressPair = new Pair<>(null, null);
        String resultDataStr = data.getStringExtra("resultData");
        if (TextUtils.isEmpty(resultDataStr)) {
            return addressPair;
        }
        // The pair is replaced only after both parses succeed, so malformed JSON or a Gson error
        // in either field leaves both elements null; otherwise a missing or empty key nulls only
        // its own element, with the shipping address first and the Address second.
        try {
            JSONObject resultDataJson = new JSONObject(resultDataStr);
            String addressStr = resultDataJson.optString("chosenAddress", null);
            String shippingAddressStr = resultDataJson.optString("chosenShippingAddress", null);
            ShippingAddress shippingAddress = !TextUtils.isEmpty(shippingAddressStr) ? JsonUtil.getGson().fromJson(shippingAddressStr, ShippingAddress.class) : null;
            Address address = !TextUtils.isEmpty(addressStr) ? JsonUtil.getGson().fromJson(addressStr, Address.class) : null;
            addressPair = new Pair<>(shippingAddress, address);
        } catch (Exception e) {
        }
        return addressPair;
    }

    public static boolean getOpenAppSetting(Intent data, boolean fallback) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(fallback ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "11c7cb513fd9c67a9471029f84fe1026", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data, new Byte(fallback ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "11c7cb513fd9c67a9471029f84fe1026")).booleanValue();
        }
        // Every failure path (a null Intent, an empty extra, bad JSON or a missing key) returns
        // fallback, so the caller's default wins unless the page sent openAppSetting itself.
        if (data == null) {
            return fallback;
        }
        String resultDataStr = data.getStringExtra("resultData");
        if (TextUtils.isEmpty(resultDataStr)) {
            return fallback;
        }
        try {
            return new JSONObject(resultDataStr).optBoolean("openAppSetting", fallback);
        } catch (Exception e) {
            return fallback;
        }
    }
}
