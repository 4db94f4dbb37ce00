/*
 * Holds the MIME type and header map that ProxyInterceptorBase copies into its
 * WebResourceResponse; the setter keeps the given map object itself.
 */
package com.sankuai.meituan.android.knb.proxy.util;

import java.util.Map;

public final class ResponseInfo {

  private String mimeType;
  private Map<String, String> headers;

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public void setHeaders(Map<String, String> allowHeaders) {
    this.headers = allowHeaders;
  }
}
