/*
 * Result of a short URL request; urls is null unless the reply had code 0.
 */
package com.sankuai.android.share.request;

import com.sankuai.meituan.model.NoProguard;

import java.util.Map;

/**
 * 请求短域名返回值
 */
@NoProguard
public class ShareShortUrlResponse {
    public Map<String, String> urls;
}
