package com.meituan.passport.mtui.oauth;

import android.text.TextUtils;

import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.OAuthItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The other sign-in ways a login page offers: the app's OAuth plugin's items, without the way of
 * the page itself.
 */
public enum OAuthCenter {
    INSTANCE;

    /** A sign-in way and the code reports give it. */
    public enum OAuthType {
        WEIXIN("weixin", "wechat"),
        TENCENT("tencent", "qq"),
        CHINA_MOBILE("china_mobile", "china_mobile"),
        UNKNOWN("", "unknown");

        public final String type;
        public final String uniqueCode;

        OAuthType(String type, String uniqueCode) {
            this.type = type;
            this.uniqueCode = uniqueCode;
        }

        public static OAuthType from(String type) {
            for (OAuthType value : values()) {
                if (TextUtils.equals(value.type, type)) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }

    /** Whether the app offers other sign-in ways (its OAuth plugin has items). */
    public boolean isEnabled() {
        OAuthPlugin plugin = PluginManager.getInstance().getOAuthPlugin();
        return plugin != null && plugin.getOAuthItems() != null && !plugin.getOAuthItems().isEmpty();
    }

    public List<OAuthItem> getOAuthItems(LoginRecord.LoginType pageType) {
        OAuthPlugin plugin = PluginManager.getInstance().getOAuthPlugin();
        List<OAuthItem> items = new ArrayList<>();
        if (plugin == null || plugin.getOAuthItems() == null) {
            return items;
        }
        for (OAuthItem item : plugin.getOAuthItems()) {
            if (!TextUtils.equals(item.type, pageType.getKey())) {
                items.add(item);
            }
        }
        return items;
    }
}
