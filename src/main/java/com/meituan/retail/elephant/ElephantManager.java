/*
 * ElephantManager is the one entry point through which the host app hands over its configuration
 * objects. Each setter passes its argument on unchanged, with no null check, to one of two other
 * singletons. URL and web-auth settings go to WebConfig, and the seven other config types go to
 * InitDelegateHub in the delegate slots named on each setter below. The class keeps no config
 * state of its own. getInstance and every setter first ask PatchProxy whether a runtime patch is
 * registered in changeQuickRedirect, and if one is, that patch runs in place of the method body.
 */
package com.meituan.retail.elephant;

import com.meituan.retail.elephant.init.AppConfig;
import com.meituan.retail.elephant.init.ChannelConfig;
import com.meituan.retail.elephant.init.InterceptorConfig;
import com.meituan.retail.elephant.init.LoginConfig;
import com.meituan.retail.elephant.init.PayConfig;
import com.meituan.retail.elephant.init.ThirdPartyConfig;
import com.meituan.retail.elephant.init.UiConfig;
import com.meituan.retail.elephant.init.UrlConfig;
import com.meituan.retail.elephant.init.WebAuthConfig;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.retail.elephant.web.WebConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElephantManager {
    /**
     * PatchProxy consults this hook to decide whether a patch replaces a method body in this
     * class; every method here shares it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single
     * ElephantManager, only on first access. Class initialization is thread-safe, so no locking is
     * needed.
     */
    public static class InstanceHolder {
        private static final ElephantManager instance = new ElephantManager();

        public static ElephantManager getInstance() {
            return instance;
        }
    }

    /**
     * Returns the holder's instance, or the object a registered patch returns; the cast assumes
     * that patch yields an ElephantManager.
     */
    public static ElephantManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ed9a502581e5c4e8a976dd980c2e3f02", 4611686018427387904L) ? (ElephantManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ed9a502581e5c4e8a976dd980c2e3f02") : InstanceHolder.getInstance();
    }

    /**
     * Private, so the only instance is the one built by InstanceHolder.
     */
    private ElephantManager() {
    }

    /**
     * URL settings are not kept here; they go straight to the WebConfig singleton.
     */
    public void setUrlConfig(UrlConfig urlConfig) {
        Object[] objArr = {urlConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3167488d5941fdd9a8407b528046ef6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3167488d5941fdd9a8407b528046ef6");
        } else {
            WebConfig.getInstance().setUrlConfig(urlConfig);
        }
    }

    /**
     * Takes a WebAuthConfig, which supplies host and scheme white lists plus a user-agent suffix
     * and app scheme, and passes it to WebConfig.setWebAuthConfig.
     */
    public void setWebConfig(WebAuthConfig webAuthConfig) {
        Object[] objArr = {webAuthConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "356eda9050332e4bcec1958a161a00f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "356eda9050332e4bcec1958a161a00f1");
        } else {
            WebConfig.getInstance().setWebAuthConfig(webAuthConfig);
        }
    }

    /**
     * AppConfig fills InitDelegateHub's primary delegate slot.
     */
    public void setAppConfig(AppConfig appConfig) {
        Object[] objArr = {appConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f04a3391b3c0841c8f0e3a6aae42a1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f04a3391b3c0841c8f0e3a6aae42a1b0");
        } else {
            InitDelegateHub.getInstance().setPrimaryDelegate(appConfig);
        }
    }

    /**
     * ChannelConfig fills the hub's plugin delegate slot.
     */
    public void setChannelConfig(ChannelConfig channelConfig) {
        Object[] objArr = {channelConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0929bc1e1041037349095d8d8e590452", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0929bc1e1041037349095d8d8e590452");
        } else {
            InitDelegateHub.getInstance().setPluginDelegate(channelConfig);
        }
    }

    /**
     * LoginConfig fills the hub's config delegate slot.
     */
    public void setLoginConfig(LoginConfig loginConfig) {
        Object[] objArr = {loginConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a66bc614449cdf7e92fe90ae3fc90421", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a66bc614449cdf7e92fe90ae3fc90421");
        } else {
            InitDelegateHub.getInstance().setConfigDelegate(loginConfig);
        }
    }

    /**
     * InterceptorConfig fills the hub's interceptor delegate slot.
     */
    public void setInterceptorConfig(InterceptorConfig interceptorConfig) {
        Object[] objArr = {interceptorConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b961925df5433ec9a93f707e8e4f6f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b961925df5433ec9a93f707e8e4f6f94");
        } else {
            InitDelegateHub.getInstance().setInterceptorDelegate(interceptorConfig);
        }
    }

    /**
     * UiConfig fills the hub's activity delegate slot.
     */
    public void setUiConfig(UiConfig uiConfig) {
        Object[] objArr = {uiConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5aa1faa8267f45c4457a62297da0885d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5aa1faa8267f45c4457a62297da0885d");
        } else {
            InitDelegateHub.getInstance().setActivityDelegate(uiConfig);
        }
    }

    /**
     * ThirdPartyConfig, not NetworkConfig, is what fills the hub's network delegate slot.
     */
    public void setThirdPartyConfig(ThirdPartyConfig thirdPartyConfig) {
        Object[] objArr = {thirdPartyConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8488aeaa3a92bce850e68513de07d5c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8488aeaa3a92bce850e68513de07d5c5");
        } else {
            InitDelegateHub.getInstance().setNetworkDelegate(thirdPartyConfig);
        }
    }

    /**
     * PayConfig fills the hub's pay delegate slot.
     */
    public void setPayConfig(PayConfig payConfig) {
        Object[] objArr = {payConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "afe786f5b55f7075ddae6001295f9336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "afe786f5b55f7075ddae6001295f9336");
        } else {
            InitDelegateHub.getInstance().setPayDelegate(payConfig);
        }
    }
}
