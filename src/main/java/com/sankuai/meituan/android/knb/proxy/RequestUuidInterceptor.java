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
    // When disabled, the request is passed on untouched.
    if (ProxyInterceptor.getInstance().isEnabled()) {
      // 添加uuid参数
      HttpUrl url = request.httpUrl().newBuilder()
          .b("uuid", DebugUtils.getInstance().getUuid())
          .build();
      // 将host替换为代理host
      HttpUrl.Builder httpBuilder = url.newBuilder()
          .b("mock-proxy.example");
      // 添加原始请求信息header
      Request.Builder requestBuilder = request.newBuilder()
          .url(httpBuilder.build())
          .b("MKOriginHost", url.g())
          .b("MKScheme", url.c())
          .b("MKTunnelType", "http")
          .b("MKAppID", "10");
      // The original port is sent only when it is not the scheme default, e.g. 8080 for http, but
      // not 80.
      if (url.h() != HttpUrl.defaultPort(url.c())) {
        requestBuilder.b("MKOriginPort", url.h() + "");
      }
      // 设置unionid
      if (url.a().toString().contains("report.example")) {
        String unionId = DebugUtils.getInstance().getUuid();
        if (!TextUtils.isEmpty(unionId)) {
          requestBuilder.b("mkunionid", unionId);
        }
      }
      request = requestBuilder.build();
    }
    return chain.proceed(request);
  }
}
