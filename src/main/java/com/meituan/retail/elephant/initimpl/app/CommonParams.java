/*
 * Builds the common request parameter map from the hub, the UUID provider, the POI manager and the
 * account state. A new HashMap is filled on each call, so a caller can change the result without
 * affecting later calls. Every value is read at call time. As a static method, its patch guard
 * passes a null receiver with true.
 */
package com.meituan.retail.elephant.initimpl.app;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static ChangeQuickRedirect patchRedirect;

    public static Map<String, String> getCommonParams() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0dae3addfd21c60e95163dd5f2cb06be", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0dae3addfd21c60e95163dd5f2cb06be");
        }
        Map<String, String> params = new HashMap<>();
        params.put("utm_medium", InitDelegateHub.getInstance().getAppSecret());
        params.put("uuid", UuidProvider.getNullableUuid());
        params.put("xuuid", UuidProvider.getLocalId());
        // utm_term and version_name both carry the same app version value.
        params.put("utm_term", InitDelegateHub.getInstance().getAppVersion());
        params.put("version_name", InitDelegateHub.getInstance().getAppVersion());
        // Concatenating with "" turns the POI id into text; for example 1024 becomes "1024".
        params.put("poi", PoiManager.getInstance().getPoiId2() + "");
        // Both keys are always present: a logged-out user gets the placeholder "0" and the literal
        // string "null" as the token.
        if (RetailAccountManager.getInstance().isLogin()) {
            params.put("userid", RetailAccountManager.getInstance().getUserIdAsString());
            params.put("token", RetailAccountManager.getInstance().getToken());
        } else {
            params.put("userid", "0");
            params.put("token", "null");
        }
        return params;
    }
}
