/*
 * Immutable result holding type, token and openid; the constructor takes them in that order, which
 * differs from the field order.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class OAuthResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String openid;
    public final String token;
    public final String type;

    public OAuthResult(String type, String token, String openid) {
        this.type = type;
        this.token = token;
        this.openid = openid;
    }
}
