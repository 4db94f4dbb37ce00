package com.meituan.passport.mtui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The last sign-in on this device: its account, area code and way, kept in the passport's
 * preferences.
 */
public final class LoginRecord {

    /** The ways of signing in, by the name a login page's type gives. */
    public enum LoginType {
        DYNAMIC("dynamic"),
        ACCOUNT("account"),
        CHINA_MOBILE("china_mobile"),
        OAUTH("oauth"),
        UNKNOWN("");

        private final String key;

        LoginType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public String getTypeName() {
            return key;
        }

        public static LoginType from(String key) {
            for (LoginType type : values()) {
                if (!TextUtils.isEmpty(key) && type.key.equals(key)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private static final String PREFERENCES = "passport_login_record";
    private final SharedPreferences preferences;

    private LoginRecord(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static LoginRecord get(Context context) {
        return new LoginRecord(context.getApplicationContext());
    }

    public String getAccount() {
        return preferences.getString("account", "");
    }

    public String getAreaCode() {
        return preferences.getString("area_code", "86");
    }

    /** The way of the last sign-in; with fallback, the SMS code way when none is recorded. */
    public LoginType getLoginType(boolean fallback) {
        LoginType type = LoginType.from(preferences.getString("login_type", ""));
        return type == LoginType.UNKNOWN && fallback ? LoginType.DYNAMIC : type;
    }

    public static LoginRecord getInstance(Context context) {
        return get(context);
    }

    public String getCountryCode() {
        return getAreaCode();
    }

    public String getLastLoginAccount() {
        return getAccount();
    }

    /** The login pages' background colour the host set, or null. */
    public String getBgColor() {
        return preferences.getString("bg_color", null);
    }

    /** The login pages' background image the host set, or null. */
    public String getBgImage() {
        return preferences.getString("bg_image", null);
    }

    /** The phone number of the last sign-in, as it was typed. */
    public String getLastLoginPhone() {
        return getAccount();
    }
}
