/*
 * Keeps a static registry of MRN route models keyed by string. A JSON config can overwrite their
 * page names when it targets the running app version. A model's values, plus the current POI and
 * theme, can be copied into a Bundle or a URI query. Callers register models first, since
 * applyHornConfig only touches keys already in the map and getModel returns null for others.
 * Models are changed in place, so anyone holding a model from getModel sees later config changes.
 */
package com.meituan.retail.mall.android.mrn.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MrnRouteHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first use by getGson and reused for later parses.
     */
    private static Gson gson;
    /**
     * Shared by all the static methods: register writes entries, applyHornConfig mutates the
     * stored models and getModel reads them.
     */
    private static Map<String, HornMrnModel> modelMap = new ArrayMap();

    /**
     * Builds a model from the second to fifth strings and the flag, then stores it under the first
     * string, replacing any model already under that key. The new model keeps enable false and
     * version codes 0, which the lookups here do not check.
     */
    public static void register(@NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull String str4, @NonNull String str5, boolean z) {
        Object[] objArr = new Object[]{str, str2, str3, str4, str5, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // PatchProxy.accessDispatch instead and the map is left untouched.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2f5e96bf85ee099b465c666abd3b8e86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2f5e96bf85ee099b465c666abd3b8e86");
        } else {
            modelMap.put(str, createModel(str2, str3, str4, str5, z));
        }
    }

    public static void applyHornConfig(@Nullable Context context, @Nullable JSONObject jSONObject) {
        Object[] objArr = new Object[]{context, jSONObject};
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cadc79efd34882d71269abb455deeea7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cadc79efd34882d71269abb455deeea7");
        } else if (jSONObject != null && context != null) {
            // Version code of the running app, matched against each config entry's inclusive low
            // and high range.
            int versionCode = AppInfoUtils.getVersionCode(context.getApplicationContext());
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str = (String) keys.next();
                if (!TextUtils.isEmpty(str)) {
                    // Only registered models are overridden, and only when the config targets this app version
                    HornMrnModel model = getModel(str);
                    if (model != null) {
                        HornMrnModel hornMrnModel = null;
                        try {
                            // Each value is parsed as its own HornMrnModel. A value that is not
                            // valid model JSON throws and is ignored, and a JSON null parses to
                            // null, so in both cases the key is skipped.
                            hornMrnModel = getGson().fromJson(jSONObject.opt(str).toString(), HornMrnModel.class);
                        } catch (Exception unused) {
                        }
                        if (hornMrnModel != null && hornMrnModel.matchesVersion(versionCode)) {
                            // Only the names, minVersion and modal are copied. The config's enable
                            // flag and version range are used for the check but never stored, so
                            // the registered model keeps its own values in those fields.
                            model.skeletonName = hornMrnModel.skeletonName;
                            model.entryName = hornMrnModel.entryName;
                            model.componentName = hornMrnModel.componentName;
                            model.minVersion = hornMrnModel.minVersion;
                            model.modal = hornMrnModel.modal;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the model registered under the key, or null when the map is empty or has no such
     * key.
     */
    public static HornMrnModel getModel(@NonNull String str) {
        Object[] objArr = new Object[]{str};
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "81a2434a44848db47173224a3212483e", 4611686018427387904L)) {
            return (HornMrnModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "81a2434a44848db47173224a3212483e");
        } else if (modelMap.isEmpty()) {
            return null;
        } else {
            return modelMap.get(str);
        }
    }

    /**
     * Writes the model into a Bundle used to open the page; nothing happens when either argument
     * is null.
     */
    public static void fillBundle(@Nullable HornMrnModel hornMrnModel, @Nullable Bundle bundle) {
        Object[] objArr = new Object[]{hornMrnModel, bundle};
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e495046d78cc727658c799a69b52f1a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e495046d78cc727658c799a69b52f1a2");
        } else if (hornMrnModel != null && bundle != null) {
            // mrn_biz and modal are always written, while the four names are written only when
            // non-empty.
            bundle.putString("mrn_biz", "maicai");
            if (!TextUtils.isEmpty(hornMrnModel.entryName)) {
                bundle.putString("mrn_entry", hornMrnModel.entryName);
            }
            if (!TextUtils.isEmpty(hornMrnModel.componentName)) {
                bundle.putString("mrn_component", hornMrnModel.componentName);
            }
            if (!TextUtils.isEmpty(hornMrnModel.skeletonName)) {
                bundle.putString("mrn_skeleton", hornMrnModel.skeletonName);
            }
            if (!TextUtils.isEmpty(hornMrnModel.minVersion)) {
                bundle.putString("mrn_min_version", hornMrnModel.minVersion);
            }
            bundle.putBoolean("modal", hornMrnModel.modal);
            // poiId, poiBiz and theme are filled only when the bundle lacks them, so values a
            // caller put in earlier take precedence. poiId is also skipped when PoiManager reports
            // no valid POI.
            if (bundle.get("poiId") == null && PoiManager.getInstance().isPoiValid()) {
                bundle.putLong("poiId", PoiManager.getInstance().getPoiId2());
            }
            if (bundle.get("poiBiz") == null) {
                bundle.putLong("poiBiz", PoiManager.getInstance().getBizId2());
            }
            if (bundle.get("theme") == null) {
                bundle.putString("theme", MrnEventPublisher.getTheme());
            }
        }
    }

    /**
     * Mirrors fillBundle for a URI, but appends every key without checking for existing ones, so a
     * builder that already holds poiId or theme ends up with that key twice.
     */
    public static void appendQueryParams(@Nullable HornMrnModel hornMrnModel, @Nullable Uri.Builder builder) {
        Object[] objArr = new Object[]{hornMrnModel, builder};
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "70d5d759a58c22d270b7ab904a3f9ead", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "70d5d759a58c22d270b7ab904a3f9ead");
        } else if (hornMrnModel != null && builder != null) {
            builder.appendQueryParameter("mrn_biz", "maicai");
            if (!TextUtils.isEmpty(hornMrnModel.entryName)) {
                builder.appendQueryParameter("mrn_entry", hornMrnModel.entryName);
            }
            if (!TextUtils.isEmpty(hornMrnModel.componentName)) {
                builder.appendQueryParameter("mrn_component", hornMrnModel.componentName);
            }
            if (!TextUtils.isEmpty(hornMrnModel.skeletonName)) {
                builder.appendQueryParameter("mrn_skeleton", hornMrnModel.skeletonName);
            }
            if (!TextUtils.isEmpty(hornMrnModel.minVersion)) {
                builder.appendQueryParameter("mrn_min_version", hornMrnModel.minVersion);
            }
            builder.appendQueryParameter("modal", String.valueOf(hornMrnModel.modal));
            if (PoiManager.getInstance().isPoiValid()) {
                builder.appendQueryParameter("poiId", String.valueOf(PoiManager.getInstance().getPoiId2()));
            }
            builder.appendQueryParameter("poiBiz", String.valueOf(PoiManager.getInstance().getBizId2()));
            builder.appendQueryParameter("theme", MrnEventPublisher.getTheme());
        }
    }

    /**
     * Maps the arguments in order to entryName, componentName, skeletonName, minVersion and modal
     * on a fresh model; every other field keeps its constructor default.
     */
    private static HornMrnModel createModel(String str, String str2, String str3, String str4, boolean z) {
        Object[] objArr = new Object[]{str, str2, str3, str4, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3d90f6b0a5effc6554ed690d6118a689", 4611686018427387904L)) {
            return (HornMrnModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3d90f6b0a5effc6554ed690d6118a689");
        }
        HornMrnModel hornMrnModel = new HornMrnModel();
        hornMrnModel.entryName = str;
        hornMrnModel.componentName = str2;
        hornMrnModel.skeletonName = str3;
        hornMrnModel.minVersion = str4;
        hornMrnModel.modal = z;
        return hornMrnModel;
    }

    private static Gson getGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MrnRouteHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5112b74031923e230c77b916abe71919", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5112b74031923e230c77b916abe71919");
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
