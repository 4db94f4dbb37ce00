/*
 * Serves as a single process-wide object that implements eight initialization config interfaces
 * and answers each of their getters by forwarding the call to an injected implementation of that
 * interface. Setup code gets the instance through getInstance and injects delegates with the set
 * methods. Later callers use the getters, which read the matching delegate field at call time, so
 * a delegate set later takes effect on the next call. When that delegate is null, a getter returns
 * a fixed default (an empty string, null, zero, false, true or -1) instead of failing. The
 * interface getters and getInstance first ask PatchProxy whether changeQuickRedirect takes over
 * the call, and if it does they return its result instead.
 */
package com.meituan.retail.elephant.initimpl.app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.m;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.retail.elephant.init.AppConfig;
import com.meituan.retail.elephant.init.ChannelConfig;
import com.meituan.retail.elephant.init.InterceptorConfig;
import com.meituan.retail.elephant.init.LoginConfig;
import com.meituan.retail.elephant.init.NetworkConfig;
import com.meituan.retail.elephant.init.PayConfig;
import com.meituan.retail.elephant.init.ThirdPartyConfig;
import com.meituan.retail.elephant.init.UiConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 各初始化配置接口的代理集合，将调用转发给注入的实现
 */
public class InitDelegateHub implements LoginConfig, AppConfig, NetworkConfig, ChannelConfig, InterceptorConfig, UiConfig, ThirdPartyConfig, PayConfig {
    /**
     * Static hook passed to every PatchProxy check below; PatchProxy decides from it whether a
     * method's own body runs or is replaced. Because it is static, one value covers the singleton
     * and the static getInstance alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<?> getActivityClass() {
        // Same prologue in each interface getter: isSupport receives the arguments (none here),
        // the receiver, the hook, false for an instance method, a per-method string and a
        // constant. When it reports a redirect, the accessDispatch result is cast to the return
        // type and returned, and the delegate is never consulted.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a69917c750596803f1e7fa3128d15f18", 4611686018427387904L)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a69917c750596803f1e7fa3128d15f18");
        }
        // UI values come from the UiConfig held in activityDelegate, whatever its name suggests;
        // with no UiConfig injected the activity class is null, so callers must tolerate a null
        // Class.
        if (activityDelegate != null)
            return activityDelegate.getActivityClass();
        return null;
    }

    /**
     * 业务相关参数
     */
    @Override
    public int getVersionCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ab8190d71f210d056849afd5db67961", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ab8190d71f210d056849afd5db67961");
        }
        // Most app-wide values, starting with the version code, are read from the AppConfig in
        // primaryDelegate; without it the version code falls back to 0.
        if (primaryDelegate != null)
            return primaryDelegate.getVersionCode();
        return 0;
    }

    @NonNull
    @Override
    public String getAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a2371a82234d8fa063645d84c6a3895", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a2371a82234d8fa063645d84c6a3895");
        }
        if (primaryDelegate != null)
            return primaryDelegate.getAppKey();
        return "";
    }

    @NonNull
    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25dcb2bfbc95f515f39391830efca075", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25dcb2bfbc95f515f39391830efca075");
        }
        // This channel string comes from the AppConfig, while getChannelName and getChannelId read
        // the ChannelConfig in pluginDelegate, so the two sources are independent and can
        // disagree.
        if (primaryDelegate != null)
            return primaryDelegate.getChannel();
        return "";
    }

    @NonNull
    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0eb2da36026713fc94a7c94e8c03fe2a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0eb2da36026713fc94a7c94e8c03fe2a");
        }
        if (primaryDelegate != null)
            return primaryDelegate.getCityId();
        return "";
    }

    @NonNull
    @Override
    public String getAppSecret() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b262866b048e3e84831a3e4fdd00cf0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b262866b048e3e84831a3e4fdd00cf0");
        }
        // Unlike the other string getters, this fallback is the literal "android" rather than an
        // empty string, so an unset primary delegate still yields a non-empty value here.
        if (primaryDelegate != null)
            return primaryDelegate.getAppSecret();
        return "android";
    }

    @NonNull
    @Override
    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c43344524fc33469770e6cabf833d9b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c43344524fc33469770e6cabf833d9b");
        }
        // channelDelegate holds the NetworkConfig despite its name; the app version, call factory,
        // location factory and host URL getters all route to it.
        if (channelDelegate != null)
            return channelDelegate.getAppVersion();
        // With no channel delegate, the app version falls back to the empty string.
        return "";
    }

    @NonNull
    @Override
    public String getUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0435fdf64e94726481c634d62036143", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0435fdf64e94726481c634d62036143");
        }
        if (primaryDelegate != null)
            return primaryDelegate.getUserAgent();
        return "";
    }

    @NonNull
    @Override
    public String getAccessKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "340b6f1fc853a21e1b1efa8599fa8f94", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "340b6f1fc853a21e1b1efa8599fa8f94");
        }
        // networkDelegate holds the ThirdPartyConfig, not the NetworkConfig, so the access key,
        // secret key and redirect URI come from that third-party interface.
        if (networkDelegate != null)
            return networkDelegate.getAccessKey();
        return "";
    }

    @NonNull
    @Override
    public String getSecretKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d9ce766a45d651725cbbe901ce46363", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d9ce766a45d651725cbbe901ce46363");
        }
        if (networkDelegate != null)
            return networkDelegate.getSecretKey();
        return "";
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16c23bb165a33c047df93a60eebcffa5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16c23bb165a33c047df93a60eebcffa5");
        }
        // The base URL is taken from the AppConfig in primaryDelegate, not from the NetworkConfig
        // that serves getHostUrl, so the two URLs are configured separately.
        if (primaryDelegate != null)
            return primaryDelegate.getBaseUrl();
        return "";
    }

    @NonNull
    @Override
    public String getRedirectUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac32640a41942c81291468b438fddfa2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac32640a41942c81291468b438fddfa2");
        }
        if (networkDelegate != null)
            return networkDelegate.getRedirectUri();
        return "";
    }

    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b348d7a7466e9eb80e190ca547926db8", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b348d7a7466e9eb80e190ca547926db8");
        }
        // With no primary delegate both this flag and isLogEnabled read false.
        if (primaryDelegate != null)
            return primaryDelegate.isDebug();
        return false;
    }

    @Override
    public boolean isLogEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c4721bda6b73a6c6a0a2da0b81c41e9", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c4721bda6b73a6c6a0a2da0b81c41e9");
        }
        if (primaryDelegate != null)
            return primaryDelegate.isLogEnabled();
        return false;
    }

    @Override
    public int getEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d92160cdd0bd6e6c512a2b47c29628e", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d92160cdd0bd6e6c512a2b47c29628e");
        }
        // The environment falls back to 0 when no AppConfig is injected; callers cannot tell that
        // from an AppConfig that really returns 0.
        if (primaryDelegate != null)
            return primaryDelegate.getEnvironment();
        return 0;
    }

    @NonNull
    @Override
    public String getSchema() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ca002cea852b908a2aef941dac763a3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ca002cea852b908a2aef941dac763a3");
        }
        if (primaryDelegate != null)
            return primaryDelegate.getSchema();
        return "";
    }

    @Nullable
    @Override
    public List<com.sankuai.waimai.router.core.i> getRouterInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "922b9131cb36321faa12655176626ac5", 4611686018427387904L)) {
            return (List<com.sankuai.waimai.router.core.i>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "922b9131cb36321faa12655176626ac5");
        }
        // Marked @Nullable: the delegate's list is passed through as is, and with no AppConfig the
        // result is null rather than an empty list.
        if (primaryDelegate != null)
            return primaryDelegate.getRouterInterceptors();
        return null;
    }

    @NonNull
    @Override
    public String getApiHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae170b422508d581f6586bc1747abd1e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae170b422508d581f6586bc1747abd1e");
        }
        // All four host getters and getInterceptors route to the InterceptorConfig in
        // interceptorDelegate, each host defaulting to an empty string when none is injected.
        if (interceptorDelegate != null)
            return interceptorDelegate.getApiHost();
        return "";
    }

    @NonNull
    @Override
    public String getImageHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "417e1b1f292840f4f1b02e2f71dd9e1a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "417e1b1f292840f4f1b02e2f71dd9e1a");
        }
        if (interceptorDelegate != null)
            return interceptorDelegate.getImageHost();
        return "";
    }

    @NonNull
    @Override
    public String getStaticHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32a040ee730f2bb19b1de51153827ae1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32a040ee730f2bb19b1de51153827ae1");
        }
        if (interceptorDelegate != null)
            return interceptorDelegate.getStaticHost();
        return "";
    }

    @NonNull
    @Override
    public String getSocketHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01ba7a62d8ac84d3dfecdf8b72d04d94", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01ba7a62d8ac84d3dfecdf8b72d04d94");
        }
        if (interceptorDelegate != null)
            return interceptorDelegate.getSocketHost();
        return "";
    }

    @NonNull
    @Override
    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b72428c8602f3ce5ec9f3ad59cee506d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b72428c8602f3ce5ec9f3ad59cee506d");
        }
        if (primaryDelegate != null)
            return primaryDelegate.getDeviceId();
        return "";
    }

    @NonNull
    @Override
    public String getAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cbf7a0fdd0b5a3c30ebe8beaca39138", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cbf7a0fdd0b5a3c30ebe8beaca39138");
        }
        if (primaryDelegate != null)
            return primaryDelegate.getAppName();
        return "";
    }

    @NonNull
    @Override
    public String getChannelName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c732dae070809754bfbd209b48dd4bc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c732dae070809754bfbd209b48dd4bc");
        }
        // pluginDelegate holds the ChannelConfig; channel name, channel id, source, build type,
        // terminal and getCampaign all read from it and fall back to empty strings.
        if (pluginDelegate != null)
            return pluginDelegate.getChannelName();
        return "";
    }

    @NonNull
    @Override
    public String getChannelId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d07fdeef7f052dc50bc77f07b0dc89d1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d07fdeef7f052dc50bc77f07b0dc89d1");
        }
        if (pluginDelegate != null)
            return pluginDelegate.getChannelId();
        return "";
    }

    @NonNull
    @Override
    public String getSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3786e96066849fc0d9b1be6df3ee3af", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3786e96066849fc0d9b1be6df3ee3af");
        }
        if (pluginDelegate != null)
            return pluginDelegate.getSource();
        return "";
    }

    @NonNull
    @Override
    public String getBuildType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7017376436adb6fe669f3f61212a3134", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7017376436adb6fe669f3f61212a3134");
        }
        if (pluginDelegate != null)
            return pluginDelegate.getBuildType();
        return "";
    }

    @NonNull
    @Override
    public String getTerminal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfc4400708ecbf15cbb555374783e2f1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfc4400708ecbf15cbb555374783e2f1");
        }
        if (pluginDelegate != null)
            return pluginDelegate.getTerminal();
        return "";
    }

    @Override
    public long getStartTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cffd82392d9b68222487eeed2b330349", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cffd82392d9b68222487eeed2b330349");
        }
        // -1 marks an unset start time, keeping it apart from a real value of 0.
        if (primaryDelegate != null)
            return primaryDelegate.getStartTime();
        return -1;
    }

    @Override
    public long getTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cb579bf26587fff453045ae25a2c6dd", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cb579bf26587fff453045ae25a2c6dd");
        }
        // Also -1 when no AppConfig is injected; getMetricsLongConfig returns this same value.
        if (primaryDelegate != null)
            return primaryDelegate.getTimeout();
        return -1;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbaeba84ee30aa5ade7dc4c65f277d1a", 4611686018427387904L)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbaeba84ee30aa5ade7dc4c65f277d1a");
        }
        // No InterceptorConfig means a null list, not an empty one, so callers that iterate it
        // must check for null first.
        if (interceptorDelegate != null)
            return interceptorDelegate.getInterceptors();
        return null;
    }

    @Override
    public int getIconRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "200cb1052a452c7e46820e316838f326", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "200cb1052a452c7e46820e316838f326");
        }
        // The icon resource falls back to 0 when no UiConfig is injected.
        if (activityDelegate != null)
            return activityDelegate.getIconRes();
        return 0;
    }

    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89a63c9ed626dec68fa4650a564f4335", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89a63c9ed626dec68fa4650a564f4335");
        }
        // The only getter here whose fallback is true, so a missing UiConfig reads as enabled
        // rather than disabled.
        if (activityDelegate != null)
            return activityDelegate.isEnabled();
        return true;
    }

    @Nullable
    @Override
    public List<String> getHosts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dffdfacdea093536ccd33a1a03c86ebe", 4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dffdfacdea093536ccd33a1a03c86ebe");
        }
        // Host list passes through from the AppConfig unchanged and is null when none is injected.
        if (primaryDelegate != null)
            return primaryDelegate.getHosts();
        return null;
    }

    @Override
    public int getLoginType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "907c5c029098463bafc2d92bb215f2e1", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "907c5c029098463bafc2d92bb215f2e1");
        }
        // configDelegate holds the LoginConfig; login type, token, source, app id and OAuth items
        // all come from it, with 0, empty strings or null as fallbacks.
        if (configDelegate != null)
            return configDelegate.getLoginType();
        return 0;
    }

    @NonNull
    @Override
    public String getLoginToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77d2742929882e65d1613c0723458d7b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77d2742929882e65d1613c0723458d7b");
        }
        if (configDelegate != null)
            return configDelegate.getLoginToken();
        return "";
    }

    @NonNull
    @Override
    public String getLoginSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2509459a6523be0ce0c162b902b5c670", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2509459a6523be0ce0c162b902b5c670");
        }
        if (configDelegate != null)
            return configDelegate.getLoginSource();
        return "";
    }

    @NonNull
    @Override
    public String getAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd4db5317e09771c1d1dceb4b31c5c38", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd4db5317e09771c1d1dceb4b31c5c38");
        }
        if (configDelegate != null)
            return configDelegate.getAppId();
        return "";
    }

    @Nullable
    @Override
    public List<OAuthItem> getOAuthItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b02275caa4256138bf86a43c23cf0725", 4611686018427387904L)) {
            return (List<OAuthItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b02275caa4256138bf86a43c23cf0725");
        }
        // Null, not an empty list, when no LoginConfig is injected.
        if (configDelegate != null)
            return configDelegate.getOAuthItems();
        return null;
    }

    @NonNull
    @Override
    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7a9c9009fcb19b485fae1eee3e41a90", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7a9c9009fcb19b485fae1eee3e41a90");
        }
        // Title, subtitle, placeholder and description all read from the UiConfig and fall back to
        // empty strings.
        if (activityDelegate != null)
            return activityDelegate.getTitle();
        return "";
    }

    @NonNull
    @Override
    public String getSubtitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3e01f29655723ae107d160c1ac18e0a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3e01f29655723ae107d160c1ac18e0a");
        }
        if (activityDelegate != null)
            return activityDelegate.getSubtitle();
        return "";
    }

    @NonNull
    @Override
    public String getPlaceholder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54c8361c0273321178fe6e01cae1938d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54c8361c0273321178fe6e01cae1938d");
        }
        if (activityDelegate != null)
            return activityDelegate.getPlaceholder();
        return "";
    }

    @NonNull
    @Override
    public String getDescription() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b467e126e3699576f69d9ca166e01479", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b467e126e3699576f69d9ca166e01479");
        }
        if (activityDelegate != null)
            return activityDelegate.getDescription();
        return "";
    }

    @NonNull
    @Override
    public String getMerchantId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19a2b31317c842630cf0125adbd0f6b5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19a2b31317c842630cf0125adbd0f6b5");
        }
        // Merchant id, pay scheme and resource map come from the PayConfig in payDelegate.
        if (payDelegate != null)
            return payDelegate.getMerchantId();
        return "";
    }

    @NonNull
    @Override
    public String getPayScheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f9783518a8ed16dbc98bc013d738e77", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f9783518a8ed16dbc98bc013d738e77");
        }
        if (payDelegate != null)
            return payDelegate.getPayScheme();
        return "";
    }

    @Nullable
    @Override
    public Map<MTPayProvider.ResourceId, Integer> getResourceMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5eac71f44fb7802bdaa5d8d946574c1", 4611686018427387904L)) {
            return (Map<MTPayProvider.ResourceId, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5eac71f44fb7802bdaa5d8d946574c1");
        }
        // The resource map is null when no PayConfig is injected, matching @Nullable.
        if (payDelegate != null)
            return payDelegate.getResourceMap();
        return null;
    }

    @Override
    public RawCall.Factory getCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "736c9878ee849f0c357f8a331c8a26d9", 4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "736c9878ee849f0c357f8a331c8a26d9");
        }
        // Call and location factories come from the NetworkConfig and are null without one.
        if (channelDelegate != null)
            return channelDelegate.getCallFactory();
        return null;
    }

    @Override
    public LocationLoaderFactory getLocationFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2b2d0b92c017bed3ab7fc82513974d8", 4611686018427387904L)) {
            return (LocationLoaderFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2b2d0b92c017bed3ab7fc82513974d8");
        }
        if (channelDelegate != null)
            return channelDelegate.getLocationFactory();
        return null;
    }

    @NonNull
    @Override
    public String getHostUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2952209cfc2263bbc2c33187e3bf3f97", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2952209cfc2263bbc2c33187e3bf3f97");
        }
        if (channelDelegate != null)
            return channelDelegate.getHostUrl();
        return "";
    }
    /**
     * *******************以下是RN自定义包的注入*****************
     */
    @Nullable
    @Override
    public List<m> getReactPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07f79d51aa78cc810e32f736e5a79402", 4611686018427387904L)) {
            return (List<m>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07f79d51aa78cc810e32f736e5a79402");
        }
        // Builds a new list each call; the initial capacity of 1 is only a sizing hint and the
        // list grows as needed for any number of packages.
        List<m> packages = new ArrayList<>(1);
        // The delegate's list is checked for null and its elements are then copied in with addAll,
        // so callers get their own list and adding to it leaves the delegate's list untouched.
        // With no AppConfig, or one that returns null, the result is an empty list, never null
        // despite @Nullable; with a delegate returning two packages the result holds those two.
        if (primaryDelegate != null && primaryDelegate.getReactPackages() != null) {
            packages.addAll(primaryDelegate.getReactPackages());
        }
        return packages;
    }

    /**
     * 这份代理类集合
     */
    public static class SingletonHolder {
        /**
         * Holder idiom: the JVM runs this static initializer once, on the first access to
         * SingletonHolder, so the instance is created lazily and only once without explicit
         * locking here.
         */
        private static final InitDelegateHub INSTANCE = new InitDelegateHub();

        /**
         * Returns the same instance as the outer getInstance but without its PatchProxy check, so
         * a redirect installed on the outer method does not apply to callers of this one.
         */
        public static InitDelegateHub getInstance() {
            return INSTANCE;
        }
    }

    public static InitDelegateHub getInstance() {
        // Static method, so the receiver passed is null and the static flag is true; otherwise the
        // same redirect check as the instance getters.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac632318b774195643528797f627435f", 4611686018427387904L)) {
            return (InitDelegateHub) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac632318b774195643528797f627435f");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Private so that only SingletonHolder can create the instance; every delegate field starts
     * null, so each getter returns its default until the matching delegate is injected.
     */
    private InitDelegateHub() {

    }

    /**
     * AppConfig behind most getters and getReactPackages; through getAppKey and getTimeout it also
     * feeds the metrics token methods and getMetricsLongConfig.
     */
    private AppConfig primaryDelegate;

    /**
     * LoginConfig serving the login getters.
     */
    private LoginConfig configDelegate;

    /**
     * InterceptorConfig serving the host getters and getInterceptors.
     */
    private InterceptorConfig interceptorDelegate;

    /**
     * NetworkConfig read by getAppVersion, getCallFactory, getLocationFactory and getHostUrl.
     */
    private NetworkConfig channelDelegate;

    /**
     * ThirdPartyConfig read by getAccessKey, getSecretKey and getRedirectUri.
     */
    private ThirdPartyConfig networkDelegate;

    /**
     * ChannelConfig read by the channel, source, build type, terminal and campaign getters.
     */
    private ChannelConfig pluginDelegate;

    private PayConfig payDelegate;

    private UiConfig activityDelegate;

    /**
     * Each setter only replaces the reference; passing null reverts the matching getters to their
     * defaults, and a later call overwrites the earlier delegate.
     */
    public void setPayDelegate(PayConfig payDelegate) {
        this.payDelegate = payDelegate;
    }

    public void setPrimaryDelegate(AppConfig primaryConfig) {
        this.primaryDelegate = primaryConfig;
    }

    public void setConfigDelegate(LoginConfig loginConfig) {
        this.configDelegate = loginConfig;
    }

    public void setInterceptorDelegate(InterceptorConfig interceptorConfig) {
        this.interceptorDelegate = interceptorConfig;
    }

    public void setNetworkDelegate(ThirdPartyConfig networkConfig) {
        this.networkDelegate = networkConfig;
    }

    public void setActivityDelegate(UiConfig uiDelegate) {
        this.activityDelegate = uiDelegate;
    }

    /**
     * Exposes the raw ChannelConfig, which may be null; callers using it directly skip the hub's
     * fallback values and must check for null themselves.
     */
    public ChannelConfig getPluginDelegate() {
        return pluginDelegate;
    }

    public void setPluginDelegate(ChannelConfig pluginDelegate) {
        this.pluginDelegate = pluginDelegate;
    }

    /**
     * Raw PayConfig, possibly null, with no fallback applied.
     */
    public PayConfig getPayDelegate() {
        return payDelegate;
    }

    /**
     * Raw UiConfig, possibly null, with no fallback applied.
     */
    public UiConfig getActivityDelegate() {
        return activityDelegate;
    }

    // Metrics settings: the tokens come from the app config's app key (the debug build reports
    // under the alternate token), and the hub remembers when the metrics client has started.
    private volatile boolean metricsInitialized;

    /**
     * One-way flag: nothing in this class clears it, so once called isMetricsInitialized stays
     * true for the life of the instance. The field is volatile, so other threads see the change on
     * their next read.
     */
    public void onMetricsInitialized() {
        metricsInitialized = true;
    }

    public boolean isMetricsInitialized() {
        return metricsInitialized;
    }

    @NonNull
    public String getMetricsToken() {
        // Goes through getAppKey, so it honors that method's patch redirect and yields an empty
        // string when no AppConfig is injected.
        return getAppKey();
    }

    @NonNull
    public String getAlternateMetricsToken() {
        // Appends the suffix to the app key: a key of "abc" gives "abc_debug", and with no
        // AppConfig the result is only the suffix.
        return getAppKey() + "_debug";
    }

    public long getMetricsLongConfig() {
        // Returns getTimeout unchanged, so it is -1 without an AppConfig.
        return getTimeout();
    }

    @NonNull
    public String getCampaign() {
        // Unlike the interface getters, this method has no PatchProxy check; it reads the
        // ChannelConfig directly and falls back to an empty string.
        if (pluginDelegate != null) {
            return pluginDelegate.getCampaign();
        }
        return "";
    }
}
