/*
 * Base class for a provider that supplies React packages and extra params to ModuleRegistry, which
 * groups providers by getName(). By default it adds no packages or params, and getModules ignores
 * its key and returns one pair naming this provider with a null value.
 */
package com.meituan.android.mrn.config;

import com.facebook.react.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract public class ModuleProvider {
  public static ChangeQuickRedirect patchRedirect;

  abstract public String getName();

  // core packages加入全局列表，extra packages按名称归类
  public List<m> getCorePackages() {
    return null;
  }

  //映射一些额外特殊信息的接口
  public Map<String, String> getExtraParams(String key) {
    return null;
  }

  public List<m> getExtraPackages() {
    return null;
  }

  public List<NameValuePair> getModules(String key) {
      if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "", 4611686018427387904L)) {
          return (List) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "");
      }
      return getDefaultModules();
  }

  public List<NameValuePair> getDefaultModules() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
          return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
      }
      // ModuleRegistry treats a null value as a request for every extra package filed under this
      // name.
      return Collections.singletonList(new NameValuePair(getName(), null));
  }
}
