/*
 * Supplies the stock login settings: two OAuth entries, a fixed login source and app key, mode 0
 * and an empty tip. Only getOAuthItems goes through the PatchProxy hook, so a runtime patch can
 * replace the OAuth list but not the other values. getLoginType, getLoginToken and getAppId are
 * not overridden and keep the LoginConfig defaults.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.retail.elephant.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class DefaultLoginConfig implements LoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public List<OAuthItem> getOAuthItems() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Builds a new fixed-size list on each call through Arrays.asList. It holds entries keyed
        // "weixin" and "tencent", each with its display label and button drawable from
        // ResourceIds. Callers may replace elements, but adding or removing throws
        // UnsupportedOperationException.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d47e348998d8fcf74e28cc0385d91d2c", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d47e348998d8fcf74e28cc0385d91d2c") : Arrays.asList(new OAuthItem("weixin", "微信", ResourceIds.passport_weichat_button_selecter), new OAuthItem("tencent", "QQ", ResourceIds.passport_qq_button_selecter));
    }

    @Override // com.meituan.retail.elephant.init.LoginConfig
    public int getLoginMode() {
        // 0 is the same as the LoginConfig default.
        return 0;
    }

    @Override // com.meituan.retail.elephant.init.LoginConfig
    @NonNull
    public String getLoginTip() {
        return "";
    }

    @Override // com.meituan.retail.elephant.init.LoginConfig
    @NonNull
    public String getLoginSource() {
        return "login_maicaiapp";
    }

    @Override // com.meituan.retail.elephant.init.LoginConfig
    @NonNull
    public String getAppKey() {
        return "XIAOXIANG_MAICAI_APP";
    }
}
