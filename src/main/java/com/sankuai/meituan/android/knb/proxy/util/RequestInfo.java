/*
 * Carrier for a parsed WebView request: headers, body, and whether to attach cookies.
 */
package com.sankuai.meituan.android.knb.proxy.util;

import java.util.Map;

public class RequestInfo {

  public Map<String, String> headers;
  public String contentType;
  public String body;
  public boolean cacheable;
  public boolean withCookie;
}
