/*
 * Configures the MMP mini-program runtime when the application is created. It first passes the
 * application to ServiceLoaderContext, sets a beta preference for feature-enabled builds and hands
 * a CandyRedirectInterceptor to the MMP HTTP clients. It then gives MMPEnvHelper an IEnvInfo whose
 * getters read the application, account, UUID and app-info helpers each time they are called.
 * After init it registers host APIs by name, so mini-program calls reach AccountApi2,
 * AnalyticsApi, PayModule, ChooseFileApi or LogApi. Finally it sets the service engine class, the
 * user-agent suffix and a Logger adapter.
 */
package com.meituan.retail.android.app.mmp;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.meituan.mmp.main.ICustomEventDispatch;
import com.meituan.mmp.main.IEnvInfo;
import com.meituan.mmp.main.Logger;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MmpInitializer extends AbsCreator {

    @Override
    public void create(@NonNull final PandoraApplication application) {
        if (PatchProxy.isSupport(new Object[]{application},this,patchRedirect,false,"",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false,"");
            return;
        }

        com.sankuai.meituan.serviceloader.ServiceLoaderContext.a(application);
        // In feature-enabled builds, mmp_host_beta_enable is set to true in MMP's default shared
        // preferences; apply writes it asynchronously, so create does not wait on disk.
        if (AppDelegate.isFeatureEnabled()) {
            MMPEnvHelper.getDefaultSharedPreferences(application).edit().putBoolean("mmp_host_beta_enable", true).apply();
        }

        com.meituan.mmp.lib.utils.MmpHttpClients.a().a(new CandyRedirectInterceptor(application));
        // 必要参数配置
        MMPEnvHelper.init(new IEnvInfo() {
            @Override
            public Context getApplicationContext() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (Context) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                return application.getApplicationContext();
            }

            @Override
            public String getWebViewUserAgent() {
                return null;
            }

            @Override
            public String getUUID() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (String) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                return UuidProvider.getNullableUuid();
            }

            @Override
            public String getUserID() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (String) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                return RetailAccountManager.getInstance().getUserIdAsString();
            }

            @Override
            public String getChannel() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (String) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                return AppInfoUtils.getChannel();
            }

            @Override
            public String getAppName() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (String) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                return InitDelegateHub.getInstance().getAppName();
            }

            @Override
            public int getAppVersionCode() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (int) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                return AppInfoUtils.getVersionCode(application);
            }

            @Override
            public com.meituan.mmp.lib.map.HostLocationLoader newLocationLoader() {
                if (PatchProxy.isSupport(new Object[]{},this,patchRedirect,false,"",4611686018427387904L)){
                    return (com.meituan.mmp.lib.map.HostLocationLoader) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,"");
                }
                // A new PoiLocationProvider is built on each call rather than shared.
                return new PoiLocationProvider();
            }

            @Override
            public boolean isThirdMiniProgram(String appId) {
                // Every appId is answered as not a third-party mini program.
                return false;
            }

            @Override
            public boolean isSupportAppPath(@NonNull String appPath) {
                if (PatchProxy.isSupport(new Object[]{appPath},this,patchRedirect,false,"",4611686018427387904L)){
                    return (boolean) PatchProxy.accessDispatch(new Object[]{appPath}, this, patchRedirect, false,"");
                }
                // App path support follows the same AppDelegate feature flag as the beta
                // preference, so every path is accepted when that flag is on and none when it is
                // off.
                return AppDelegate.isFeatureEnabled();
            }
        });

        //login
        ICustomEventDispatch customEventDispatch = MMPEnvHelper.registerCustomEvent("loginChanged");
        // The dispatcher returned for the loginChanged event is handed to AccountApi2, and this
        // one AccountApi2 instance serves all four account API names below.
        AccountApi2 accountApi2 = new AccountApi2(customEventDispatch);
        // mtLogin, mtCheckSession and getUserInfo are registered through registerWXApi, while
        // logout goes through registerCustomApi; each passes null where chooseFile passes its
        // permission list.
        MMPEnvHelper.registerWXApi("mtLogin", null, accountApi2);
        MMPEnvHelper.registerWXApi("mtCheckSession", null, accountApi2);
        MMPEnvHelper.registerWXApi("getUserInfo", null, accountApi2);
        MMPEnvHelper.registerCustomApi("logout", null, accountApi2);

        //analytics
        AnalyticsApi analyticsApi = new AnalyticsApi();
        // A single AnalyticsApi instance serves all three analytics API names.
        MMPEnvHelper.registerWXApi("reportAnalytics", null, analyticsApi);
        MMPEnvHelper.registerWXApi("setLxTag", null, analyticsApi);
        MMPEnvHelper.registerWXApi("getLxEnvironment", null, analyticsApi);

        // pay
        PayModule payModule = new PayModule();
        MMPEnvHelper.registerWXApi("mtRequestPayment", null, payModule);

        ChooseFileApi chooseFileApi = new ChooseFileApi();
        // chooseFile is the only API here registered with a permission, READ_EXTERNAL_STORAGE,
        // which matches the filesystem path that ChooseFileApi hands back.
        MMPEnvHelper.registerCustomApi("chooseFile", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, chooseFileApi);

        // reportLog and writeLog each get their own LogApi, and since LogApi branches on the event
        // name, each instance serves only the name it was registered under.
        MMPEnvHelper.registerCustomApi("reportLog", null, new LogApi());
        MMPEnvHelper.registerCustomApi("writeLog", null, new LogApi());

        // In feature-enabled builds, WebView contents debugging is also switched on, and this
        // setting applies to every WebView in the process.
        if (AppDelegate.isFeatureEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
            MMPEnvHelper.setCustomServiceEngineClazz(com.meituan.mmp.lib.service.view.a.class);
        } else {
            MMPEnvHelper.setCustomServiceEngineClazz(com.meituan.mmp.lib.service.view.a.class);
        }
        // 设置ua， 会拼在ua后面
        MMPEnvHelper.setCustomUserAgentSuffix("app", "maicai");
        //Logger
        MMPEnvHelper.setLogger(new Logger() {
            // Both log overloads pass only the message, with the constant 3, to Logan.a, and the
            // tag, params and long argument are not forwarded.
            @Override
            public void log(String tag, String message, Map<String, Object> params) {
                if (PatchProxy.isSupport(new Object[]{tag, message, params},this,patchRedirect,false,"",4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{tag, message, params}, this, patchRedirect, false,"");
                    return;
                }
                com.dianping.networklog.Logan.a(message, 3, new String[]{});
            }

            @Override
            public void log(String tag, String message, Map<String, Object> params, long l) {
                if (PatchProxy.isSupport(new Object[]{tag, message, params, new Long(l)},this,patchRedirect,false,"",4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{tag, message, params, new Long(l)}, this, patchRedirect, false,"");
                    return;
                }
                com.dianping.networklog.Logan.a(message, 3, new String[]{});
            }
        });

    }

    @Override
    public String getName4() {
        return "";
    }
    public static ChangeQuickRedirect patchRedirect;
}
