/*
 * Answers WebView resource requests by fetching them itself over OkHttp and wrapping the result in
 * a WebResourceResponse. shouldInterceptRequest tries three paths in order. Main-frame navigations
 * are fetched directly and returned as HTML. Requests that ProxyRequestParser marks as no-content
 * get an empty 204. All others are parsed into a RequestInfo, sent with an optional cookie and the
 * subclass's interceptor, and wrapped with the parsed MIME type and headers. Subclasses redirect
 * traffic by overriding getRequestUrl and createInterceptor.
 */
package com.sankuai.meituan.android.knb.proxy;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.proxy.util.ProxyRequestParser;
import com.sankuai.meituan.android.knb.proxy.util.ProxyRequestUtils;
import com.sankuai.meituan.android.knb.proxy.util.RequestInfo;
import com.sankuai.meituan.android.knb.proxy.util.ResponseInfo;
import com.sankuai.meituan.android.knb.proxy.util.StringRequestBody;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class ProxyInterceptorBase {

  public static ChangeQuickRedirect patchRedirect;

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public WebResourceResponse shouldInterceptRequest(WebResourceRequest request)
      throws IOException {
    // A registered runtime patch replaces the whole method, so none of the paths below run.
    if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, "f540257f3cd96ae6c5843567f5d5bfc1", 4611686018427387904L)) {
      return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, "f540257f3cd96ae6c5843567f5d5bfc1");
    }
    // 响应主请求
    if (request.isForMainFrame()) {
      Response response =
          ProxyRequestUtils.sendRequest(request.getRequestHeaders(), getRequestUrl(request),
              request.getMethod(), null);
      // An invalid main-frame response is not returned; control falls through to the no-content
      // and generic paths.
      if (ProxyRequestUtils.isValidResponse(response)) {
        InputStream inputStream = ProxyRequestUtils.getResponseStream(response);
        Map<String, String> headers = ProxyRequestUtils
            .getResponseHeaders(response, request.getUrl().toString());
        // MIME type and charset are fixed to HTML and UTF-8 whatever the server sends.
        return new WebResourceResponse("text/html",
            "UTF-8", response.code(), response.message(), headers, inputStream);
      }
    }

    // 命中时直接返回 204 空响应
    Map<String, String> requestLogHeaders = ProxyRequestParser.getNoContentHeaders(request);
    // A non-null map means the request is answered locally with no network call and a null body.
    if (requestLogHeaders != null) {
      return new WebResourceResponse("", "UTF-8", 204, "ok", requestLogHeaders,
          null);
    }

    // 正常请求
    RequestInfo requestInfo = ProxyRequestParser.parseRequest(request);
    // Copies the WebView's cookies for this URL onto the proxied call; an empty cookie string adds
    // no header.
    if (requestInfo.withCookie) {
      String cookieString = CookieManager.getInstance()
          .getCookie(request.getUrl().toString());
      if (!TextUtils.isEmpty(cookieString)) {
        requestInfo.headers.put("Cookie", cookieString);
      }
    }

    Response response = ProxyRequestUtils
        .sendRequestWithInterceptor(requestInfo.headers, getRequestUrl(request),
            request.getMethod(),
            new StringRequestBody(requestInfo.contentType, requestInfo.body),
            createInterceptor());
    // Returning null makes the WebView load the resource itself, so failed or non-2xx calls fall
    // back to its normal loading.
    if (response == null || !response.isSuccessful()) {
      return null;
    }

    ResponseInfo responseInfo = ProxyRequestUtils.parseResponseInfo(response);
    return new WebResourceResponse(responseInfo.getMimeType(), "UTF-8",
        response.code(), response.message(),
        responseInfo.getHeaders(), response.body().byteStream());
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public String getRequestUrl(WebResourceRequest request) {
    if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, "862dd104b4ae093c2e59acb590dff634", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, "862dd104b4ae093c2e59acb590dff634");
    }
    return request.getUrl().toString();
  }

  /**
   * The default adds no interceptor; ProxyInterceptor overrides this.
   */
  public Interceptor createInterceptor() {
    return null;
  }
}
