/*
 * Serializable value object that other code fills with the tokens and user identifiers returned by
 * a login and reads back through a few getters. The constructor defaults userName to an empty
 * string, and setExpiredAt is the only setter with its own PatchProxy guard.
 */
package com.sankuai.meituan.oauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 登陆结果封装
 */
public class OauthResult implements Serializable {
    /**
     * Static, so it is not part of the serialized state.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 访问令牌
     */
    private String accessToken;
    /**
     * 过期时间
     */
    private long expiredAt;
    /**
     * 刷新令牌
     */
    private String refreshToken;
    /**
     * 授权范围
     */
    private String scope;
    /**
     * Token类型
     */
    private String type;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 开放平台用户标识
     */
    private String openId;
    /**
     * 开放平台用户密钥
     */
    private String openKey;

    public OauthResult() {
        // If the guard forwards the constructor, userName is left null instead of an empty string.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a2a64e178dcf198e466cf4465adc2a55",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "a2a64e178dcf198e466cf4465adc2a55");

            return;
        }

        // userName has no getter or setter in this class, so within it this default is never
        // changed.
        userName = "";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiredAt(long expiredAt) {
        // The long is boxed into a Long because the dispatch arguments are an Object array; when
        // the call is forwarded, expiredAt is not assigned here.
        if (PatchProxy.isSupport(new Object[]{new Long(expiredAt)}, this, patchRedirect, false, "a7773287f0ed9700f252c895980ab6ad",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(expiredAt)}, this, patchRedirect, false,
                    "a7773287f0ed9700f252c895980ab6ad");

            return;
        }

        this.expiredAt = expiredAt;
    }


    /**
     * refreshToken, scope and userId have setters but no getters in this class.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
