/*
 * Mutable holder for authorization request parameters, filled through setters and read back
 * through getters by other code. Only the constructor does any work, setting defaults for the
 * extra parameters and the token type; every other method stores or returns one field.
 */
package com.sankuai.meituan.oauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 授权请求参数
 */
public class AuthorizeRequest {
    /**
     * Consulted only by the PatchProxy guard in the constructor.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 应用标识
     */
    private String clientId;
    /**
     * 重定向 uri（回调 url）
     */
    private String redirectUri;
    /**
     * 请求状态标识
     */
    private String state;
    /**
     * 随机数
     */
    private String nonce;
    /**
     * 响应类型
     */
    private String responseType;
    /**
     * 展示方式
     */
    private String display;
    /**
     * 页面语言
     */
    private String language;
    /**
     * 附加参数，默认为空字符串
     */
    private String extraParams;
    /**
     * 提示方式
     */
    private String prompt;

    /**
     * 超时
     */
    private int timeout;

    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * Token类型，默认为 token
     */
    private String tokenType;

    /**
     * When PatchProxy.isSupport returns true the constructor is forwarded and returns before the
     * defaults below are set, which leaves extraParams and tokenType null.
     */
    public AuthorizeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc55b31760e2a51b0a092f5233404887", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc55b31760e2a51b0a092f5233404887");

            return;
        }

        // getExtraParams returns an empty string rather than null until the setter is called;
        // setExtraParams(null) still stores null.
        this.extraParams = "";
        // tokenType has no setter or getter in this class, so "token" is the only value it ever
        // holds here.
        this.tokenType = "token";
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Stored as given; no unit or range is checked.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Stored without validation, so zero or negative counts are accepted as they are.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * nonce, display, language and timeout have setters but no getters in this class, so it never
     * hands these values back.
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
