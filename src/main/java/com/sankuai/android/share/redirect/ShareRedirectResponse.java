/*
 * Gson target for the redirect reply; the URL is read from data.url, which may be null.
 */
package com.sankuai.android.share.redirect;

import com.sankuai.meituan.model.NoProguard;

/**
 * 分享回流接口返回值
 */

@NoProguard
public class ShareRedirectResponse {
    public ShareRedirectData data;

    @NoProguard
    public class ShareRedirectData {
        public String url;
    }
}
