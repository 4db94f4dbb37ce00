/*
 * Picks a theme name whenever the store changes. onStoreChanged requests theme data through
 * SkinApi, and the response or failure goes to applyTheme, which reports "retail" or "maicai" to
 * the ThemeListener. Only the exact name "yellow" gives "retail"; "green", unknown names, null or
 * empty data and failed requests all give "maicai". The listener is read when a result arrives, so
 * it only needs to be set by then.
 */
package com.meituan.retail.core.android.skin.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkinThemeLoader implements Poi.StoreChangeListener {

    /**
     * Patch hook checked by the constructor, onStoreChanged and applyTheme; a supported patch
     * replaces the whole method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SkinApi skinApi;
    /**
     * Optional; while it is null, chosen names are dropped.
     */
    private ThemeListener themeListener;

    public SkinThemeLoader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a8f472e669164c3837997717de223ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4a8f472e669164c3837997717de223ea");
            return;
        }
        skinApi = new SkinApi();
    }

    public void setThemeListener(ThemeListener listener) {
        themeListener = listener;
    }

    @Override
    public void onStoreChanged(@NonNull PoiEntity poiEntity) {
        Object[] objArr = {poiEntity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "151e806744001edb19d4ba872826cdf9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "151e806744001edb19d4ba872826cdf9");
            return;
        }
        // Each store change starts its own request and keeps no handle to it, so every response
        // that arrives is reported separately.
        skinApi.fetchSkinData().subscribe(new ResponseSubscriber<SkinData, ResponseError>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable SkinData skinData) {
                applyData(skinData);
            }

            public void applyData(@Nullable SkinData skinData) {
                Object[] objArr2 = {skinData};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "748ea5e6dddf8bf1f3ed818e7e072364", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "748ea5e6dddf8bf1f3ed818e7e072364");
                } else {
                    applyTheme(skinData);
                }
            }

            @Override
            public void onFailed(@NonNull NetworkResult networkResult) {
                Object[] objArr2 = {networkResult};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "4047d710a3f900edb4c353b29d901f87", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "4047d710a3f900edb4c353b29d901f87");
                } else {
                    // A failure is handled like missing data and reports "maicai".
                    applyTheme(null);
                }
            }
        });
    }

    private void applyTheme(SkinData skinData) {
        // Default result, kept only when the name is "yellow".
        String str = "retail";
        Object[] objArr = {skinData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c220fbcb87f6425a6e8d6396975d7407", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c220fbcb87f6425a6e8d6396975d7407");
        } else if (skinData == null || TextUtils.isEmpty(skinData.themeName)) {
            if (themeListener != null) {
                themeListener.onThemeSelected("maicai");
            }
        } else {
            String str2 = skinData.themeName;
            // c records the match: 0 for "yellow", 1 for "green", and otherwise its nonzero start
            // value. equals confirms each hash hit, so names match exactly and case-sensitively.
            char c = 65535;
            int hashCode = str2.hashCode();
            if (hashCode != -734239628) {
                if (hashCode == 98619139 && str2.equals("green")) {
                    c = 1;
                }
            } else if (str2.equals("yellow")) {
                c = 0;
            }
            // Traced: "yellow" keeps c at 0 and the result "retail"; "green" (c = 1) and "Red"
            // (start value) both switch the result to "maicai".
            if (c != 0) {
                str = "maicai";
            }
            if (themeListener != null) {
                themeListener.onThemeSelected(str);
            }
        }
    }

    /**
     * Receives the chosen theme name, either "retail" or "maicai".
     */
    public interface ThemeListener {
        void onThemeSelected(String str);
    }
}
