/*
 * Starts and stops a single sign-on login for a login fragment by choosing between two services.
 * The constructor keeps the fragment, opens the "homepage_passport" store and, only when
 * shouldUseServices allows it, creates an SsoLoginController and an SsoLoginPresenter, both tagged
 * with the fragment's login type. startFlow and stopFlow use the controller when the feature hook
 * is enabled and SsoManager lists at least one entry; otherwise they use the presenter. setAgreed
 * forwards the agreement state to both services. When no services were created, the three calls
 * start, stop or forward nothing.
 */
package com.meituan.passport.mtui.login;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.mtui.login.fragment.AccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.MobileIndexFragment;
import com.meituan.passport.mtui.login.operator.MobileOperatorFragment;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.plugins.SsoManager;
import com.meituan.passport.service.SsoLoginController;
import com.meituan.passport.service.SsoLoginPresenter;
import com.meituan.passport.utils.StorageInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginFlowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Fragment fragment;
    private CipStorageCenter storage;
    private Context context;

    /**
     * Created together with loginService in initServices, so the two are either both null or both
     * set.
     */
    private SsoLoginController mobileService;
    private SsoLoginPresenter loginService;
    private boolean useServices = false;

    public LoginFlowHelper(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "885b1dad58314f4a2e9a4070a9b12b9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "885b1dad58314f4a2e9a4070a9b12b9a");
            return;
        }
        this.fragment = fragment;

        // Runs once, in the constructor, so the decision to create services is never revisited
        // later.
        initServices();
    }

    private void initServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0da982adf798cc9baf07144c2f4cb53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0da982adf798cc9baf07144c2f4cb53");
            return;
        }
        // The context is read once here, and the storage below is opened with it.
        context = fragment.getContext();
        // The same storage name is given to StorageInitializer on the next line, so both read and write
        // one store.
        storage = CipStorageCenter.getInstance(context, "homepage_passport");
        StorageInitializer.init(context, "homepage_passport", "passport");
        // Reads storage, so it has to run after storage is assigned above.
        useServices = shouldUseServices();
        if (useServices) {
            // Both services receive the same type string from getFragmentType, for example
            // "account" for an AccountLoginFragment.
            mobileService = new SsoLoginController(fragment,
                                            getFragmentType(fragment));
            loginService = new SsoLoginPresenter(fragment,
                                           getFragmentType(fragment));
        }
    }

    public void startFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42af5249bb534aad51b6eb950f1999fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42af5249bb534aad51b6eb950f1999fe");
            return;
        }
        // The controller is chosen only when the hook is on, the controller exists and the SSO
        // list has at least one entry. A null or empty list falls through to the presenter.
        if (PluginManager.getInstance().getFeatureHook().isEnabled()) {
            if (mobileService != null && SsoManager.getInstance().getSsoInfoList() != null && SsoManager.getInstance().getSsoInfoList().size() != 0) {
                mobileService.login();
                return;
            }
        }
        if (loginService != null) {
            loginService.startSsoLogin();
        }
    }

    public void stopFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67938ea7dcfe0a2413e401ca382fa782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67938ea7dcfe0a2413e401ca382fa782");
            return;
        }
        // Applies the same test as startFlow, checked again at call time, so it dismisses
        // whichever service that test picks at this moment.
        if (PluginManager.getInstance().getFeatureHook().isEnabled()) {
            if (mobileService != null && SsoManager.getInstance().getSsoInfoList() != null && SsoManager.getInstance().getSsoInfoList().size() != 0) {
                mobileService.dismissDialog();
                return;
            }
        }
        if (loginService != null) {
            loginService.dismiss();
        }
    }

    public void setAgreed(Boolean stateAgree) {
        if (PatchProxy.isSupport(new Object[]{stateAgree}, this, changeQuickRedirect, false, "58b53d29e0b197ddc72c5954720bb5dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stateAgree}, this, changeQuickRedirect, false, "58b53d29e0b197ddc72c5954720bb5dd");
            return;
        }
        // Each service is updated only if it was created; when neither exists, the value is
        // dropped.
        if (loginService != null) {
            loginService.setShouldShowDialog(stateAgree);
        }
        if (mobileService != null) {
            mobileService.setShouldShow(stateAgree);
        }
    }

    /**
     * 不需要弹出协议弹窗且显示标题栏时才使用登录服务<br/>
     */
    private boolean shouldUseServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e72f0f99f634c6731c78d382f544d370", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e72f0f99f634c6731c78d382f544d370");
        }
        // Example: with the policy enabled and no stored "showPolicyDialog" value, the default
        // true makes the inner test true, so the result is false whatever the title bar setting.
        // With the policy disabled, the result is simply getShowTitleBar().
        return (!(PassportConfig.isPolicyEnabled() && storage.getBoolean("showPolicyDialog", true)) && PassportUIConfig.getShowTitleBar());
    }

    /**
     * 获取 {@link Fragment} 对应的登录方式，仅<br/>MobileOperatorFragment-ChinaMobile<br/>MobileIndexFragment-动态码登录<br/>AccountLoginFragment-账户登录<br/>
     */
    private String getFragmentType(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "bc59251aeb70b557a1a695d7f486c218", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "bc59251aeb70b557a1a695d7f486c218");
        }
        if (fragment instanceof MobileOperatorFragment) {
            return "china_mobile";
        } else if (fragment instanceof MobileIndexFragment) {
            return "dynamic";
        } else if (fragment instanceof AccountLoginFragment) {
            return "account";
        } else {
            // Any other fragment type yields "", and that empty string is still passed to both
            // services.
            return "";
        }
    }

}
