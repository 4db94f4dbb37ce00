/*
 * Supplies the account manager with device, location and login values by forwarding each
 * AccountParam call to another source: MtGuardFingerprint, LocationCache, or InitDelegateHub.
 * Nothing is stored, so every call reads the current value and reflects any later change in the
 * hub or cache. AccountInit creates one only when doing full account setup. Each method first lets
 * PatchProxy take over the call and returns the dispatched result when it does.
 */
package com.meituan.retail.elephant.initimpl.account;

import android.location.Location;
import android.support.annotation.NonNull;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.retail.c.android.account.AccountParam;
import com.meituan.retail.c.android.app.fingerprint.MtGuardFingerprint;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.common.android.utils.NumberUtils;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AccountParamProvider implements AccountParam {
    /**
     * Consulted by each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getFingerPrint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0ca38470611e84ea24b515f9b913920", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0ca38470611e84ea24b515f9b913920");
        } else {
            return MtGuardFingerprint.getFingerprint();
        }
    }

    @Override
    public long getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70a5fda84cb9b9958daea8a09d10a91e", 4611686018427387904L)) {
            // The dispatched Object is cast to Long and unboxed to long, so on this path a null
            // result would throw.
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70a5fda84cb9b9958daea8a09d10a91e");
        } else {
            // The hub's city id is converted by NumberUtils.parseLongOrDefault with -1 as the
            // default value.
            return NumberUtils.parseLongOrDefault(InitDelegateHub.getInstance().getCityId(), -1);
        }
    }

    @Override
    public Location getLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "364846538db11ee20f5f08f7726cb810", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "364846538db11ee20f5f08f7726cb810");
        } else {
            // Location comes from the shared LocationCache rather than the hub, as it stands at
            // call time.
            return LocationCache.getInstance().getRetailLocation();
        }
    }

    @Override
    public int smsPrefixId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9980d6738c52ad55e9eaf4f11cb2fd15", 4611686018427387904L)) {
            // Cast to Integer and unboxed to int, like the Long case in getCityId.
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9980d6738c52ad55e9eaf4f11cb2fd15");
        } else {
            // The SMS prefix id reported here is the hub's login type value.
            return InitDelegateHub.getInstance().getLoginType();
        }
    }

    @Override
    public String getJoinKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "135e202311cae58c901a517e5f5f0100", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "135e202311cae58c901a517e5f5f0100");
        } else {
            // The join key reported here is the hub's login token.
            return InitDelegateHub.getInstance().getLoginToken();
        }
    }

    @Override
    @NonNull
    public String getAccountCustomServiceAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa257761719b739d9fa75213315e8d1c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa257761719b739d9fa75213315e8d1c");
        } else {
            // Declared @NonNull, but the value is passed straight through from getLoginSource, so
            // the hub is what keeps that contract.
            return InitDelegateHub.getInstance().getLoginSource();
        }
    }

    @Override
    @NonNull
    public String getAccountCustomServiceAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4961cfb254950479a8f2ffd1964baaba", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4961cfb254950479a8f2ffd1964baaba");
        } else {
            // The app name reported here is the hub's app id; the next method likewise passes
            // through @NonNull from the hub.
            return InitDelegateHub.getInstance().getAppId();
        }
    }

    @Override
    public List<OAuthItem> getOAuthItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d599b2a1666bde6f5f2584a85ec98121", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d599b2a1666bde6f5f2584a85ec98121");
        } else {
            // Returns the hub's OAuth list as given; this method neither copies nor filters it.
            return InitDelegateHub.getInstance().getOAuthItems();
        }
    }
}
