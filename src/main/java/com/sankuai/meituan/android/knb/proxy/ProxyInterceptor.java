/*
 * Holds one app-wide proxy switch and hands out the interceptor that acts on it. The single
 * instance is built on first use through InstanceHolder and starts disabled; callers flip it with
 * setEnabled. Each RequestUuidInterceptor returned by createInterceptor reads the flag again on
 * every request, so a change applies to the next request sent through the base class's
 * shouldInterceptRequest.
 */
package com.sankuai.meituan.android.knb.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Interceptor;

public class ProxyInterceptor extends ProxyInterceptorBase {
  public static ChangeQuickRedirect patchRedirect25;
  // 是否开启代理
  private boolean enabled;

  private ProxyInterceptor() {
    // When a runtime patch is registered for this constructor, the patch runs instead and the
    // disabled default below is not set here.
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect25, false, "17828b8fb457defe97995f4185265494", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect25, false, "17828b8fb457defe97995f4185265494");
      return;
    }
    this.enabled = false;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public static ProxyInterceptor getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect25, true, "be314837d14e511d61773f6b696a1408", 4611686018427387904L)) {
      return (ProxyInterceptor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect25, true, "be314837d14e511d61773f6b696a1408");
    }
    return InstanceHolder.getInstance();
  }

  @Override
  public Interceptor createInterceptor() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect25, false, "30709dc098e41551d228fc11c5acc02c", 4611686018427387904L)) {
      return (Interceptor) PatchProxy.accessDispatch(new Object[0], this, patchRedirect25, false, "30709dc098e41551d228fc11c5acc02c");
    }
    // A fresh interceptor per call; it keeps no state of its own and consults this singleton's
    // flag.
    return new RequestUuidInterceptor();
  }

  public static class InstanceHolder {

    private static final ProxyInterceptor instance = new ProxyInterceptor();

    public static ProxyInterceptor getInstance() {
      return instance;
    }
  }
}
