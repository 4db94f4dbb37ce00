package com.meituan.passport.pojo;

/**
 * A third-party sign-in offered on the login page: its type key, label and icon.
 */
public class OAuthItem {

    public String type;
    public String name;
    public int iconResId;

    public OAuthItem(String type, String name, int iconResId) {
        this.type = type;
        this.name = name;
        this.iconResId = iconResId;
    }
}
