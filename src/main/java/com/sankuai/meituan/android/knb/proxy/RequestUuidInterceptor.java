/*
 * OkHttp interceptor that, while the ProxyInterceptor switch is on, sends each outgoing request to
 * a proxy host and records where it was bound. It appends the debug uuid to the query, replaces
 * the host with the knb.proxy.host system property, and adds MK headers giving the original host
 * and scheme, plus the port when it is not the default. With the switch off, the request passes
 * through unchanged.
 */
package com.sankuai.meituan.android.knb.proxy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.DebugUtils;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RequestUuidInterceptor implements Interceptor {
  public static ChangeQuickRedirect patchRedirect;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "bac21c692fbb4a30bcbbb812ef938908", 4611686018427387904L)) {
      return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "bac21c692fbb4a30bcbbb812ef938908");
    }
    Request request = chain.request();
    // Read on every request, so toggling the switch affects clients already built with this
    // interceptor.
    if (ProxyInterceptor.getInstance().isEnabled()) {
      // 添加uuid参数
      HttpUrl url = request.httpUrl().newBuilder()
          .addQueryParameter("uuid", DebugUtils.getInstance().getUuid())
          .build();
      // 将host替换为代理host (the "knb.proxy.host" setting)
      HttpUrl.Builder httpBuilder = url.newBuilder()
          .host(System.getProperty("knb.proxy.host", "mock-proxy.example"));
      // 添加原始请求信息header
      Request.Builder requestBuilder = request.newBuilder()
          .url(httpBuilder.build())
          .header("MKOriginHost", url.host())
          .header("MKScheme", url.scheme())
          .header("MKTunnelType", "http")
          .header("MKAppID", "10");
      // Example: https on port 8443 differs from the default 443, so MKOriginPort is "8443"; https
      // on 443 sends no port header.
      if (url.port() != HttpUrl.defaultPort(url.scheme())) {
        requestBuilder.header("MKOriginPort", url.port() + "");
      }
      // 设置unionid
      if (url.url().toString().contains("report.example")) {
        String unionId = DebugUtils.getInstance().getUuid();
        if (!TextUtils.isEmpty(unionId)) {
          requestBuilder.header("mkunionid", unionId);
        }
      }
      request = requestBuilder.build();
    }
    return chain.proceed(request);
  }
}
