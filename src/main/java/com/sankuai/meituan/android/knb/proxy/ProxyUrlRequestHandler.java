/*
 * Sends intercepted WebView requests to one proxy endpoint by turning each original URL into a
 * query parameter on baseUrl. Fetching and wrapping stay with ProxyInterceptorBase. The class is a
 * singleton created on first use through InstanceHolder.
 */
package com.sankuai.meituan.android.knb.proxy;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

public class ProxyUrlRequestHandler extends ProxyInterceptorBase {
  public static ChangeQuickRedirect patchRedirect26;
  private String baseUrl;

  private ProxyUrlRequestHandler() {
  }

  public static ProxyUrlRequestHandler getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect26, true, "f3289e4ca95fe649bde35d843c5ffd76", 4611686018427387904L)) {
      return (ProxyUrlRequestHandler) PatchProxy.accessDispatch(new Object[0], null, patchRedirect26, true, "f3289e4ca95fe649bde35d843c5ffd76");
    }
    return InstanceHolder.getInstance();
  }

  public boolean hasBaseUrl() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect26, false, "02c09cc7cff25226b088ebf933bae024", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect26, false, "02c09cc7cff25226b088ebf933bae024");
    }
    // True only when baseUrl is neither null nor empty.
    return !TextUtils.isEmpty(baseUrl);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public String getRequestUrl(WebResourceRequest request) {
    if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect26, false, "114bbf27962ec0756c56fa2f4e09cca5", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect26, false, "114bbf27962ec0756c56fa2f4e09cca5");
    }
    return String.format("%s?proxy=%s", baseUrl, URLEncoder.encode(request.getUrl().toString()));
  }

  public static class InstanceHolder {

    private static final ProxyUrlRequestHandler instance = new ProxyUrlRequestHandler();

    public static ProxyUrlRequestHandler getInstance() {
      return instance;
    }
  }
}
