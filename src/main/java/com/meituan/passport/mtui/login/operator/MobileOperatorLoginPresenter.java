/*
 * Drives the carrier sign-in page in two steps that reach the view through queued Runnable tasks.
 * loadLastLogin reads the last signed-in account from LoginRecord and, if a view is attached,
 * queues an OperatorLoginTask that comes back through showLoginAccount. startOperatorAuth queues
 * an OperatorViewTask that comes back through showOperatorView, then registers an observer on the
 * SSO plugin. On a carrier token the observer starts the UMC login service against the page's
 * fragment, and on failure it closes the loading dialog. A View implementation maps the two view
 * calls to showPhoneNumber and showLoading.
 */
package com.meituan.passport.mtui.login.operator;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.dialogs.LoadingDialog;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.params.ParamEncoder;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.plugins.SsoPlugin;
import com.meituan.passport.pojo.request.UmcLoginRequest;
import com.meituan.passport.presenter.BasePresenter;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.UmcLoginService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MobileOperatorLoginPresenter extends BasePresenter<MobileOperatorLoginContract.View2>
        implements MobileOperatorLoginContract.Presenter {
    /**
     * Read by each PatchProxy.isSupport check in this class; when a call is supported there,
     * accessDispatch takes it and the rest of the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The page this presenter serves: the observer captures it weakly and the login service uses
     * it as its container. Cleared in detach.
     */
    private Fragment fragment;
    /**
     * Taken from ContextHolder rather than from the fragment, so LoginRecord can still be read
     * while no fragment is held.
     */
    private Context context;
    private String lastLoginAccount;
    private String operatorToken;
    private String operatorName;

    public MobileOperatorLoginPresenter(Fragment fragment, MobileOperatorLoginContract.View2 view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{fragment, view}, this, changeQuickRedirect, false, "e3707c91b572abeddff3d4801c69c9bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, view}, this, changeQuickRedirect, false, "e3707c91b572abeddff3d4801c69c9bd");
            return;
        }
        // Stays empty when no SSO plugin is installed; the block below overwrites it otherwise.
        operatorName = "";
        this.fragment = fragment;
        context = ContextHolder.getContext();
        // Without an SSO plugin neither value is read, so operatorToken stays null.
        if (PluginManager.getInstance().getSsoPlugin() != null) {
            operatorToken = PluginManager.getInstance().getSsoPlugin().getOperatorInfo().getToken();
            operatorName = PluginManager.getInstance().getSsoPlugin().getOperatorName();
        }
    }

    /**
     * Static accessor the anonymous observer uses to take the fragment as it is at registration
     * time; it returns null after detach.
     */
    public static Fragment getFragment(MobileOperatorLoginPresenter presenter) {
        return presenter.fragment;
    }

    @Override
    public void loadLastLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7efa4307f197e55c32b1501bed2915ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7efa4307f197e55c32b1501bed2915ac");
            return;
        }
        // The account read here is both kept in lastLoginAccount and sent on towards the view.
        lastLoginAccount = LoginRecord.getInstance(context).getLastLoginAccount();
        postOperatorLogin(lastLoginAccount);
    }

    private void postOperatorLogin(String account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "fb7134e1768c73a9d3caa66d77c1cc1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "fb7134e1768c73a9d3caa66d77c1cc1a");
            return;
        }
        // With no view attached nothing is queued, though the account is still kept in
        // lastLoginAccount.
        if (getView() != null) {
            // The account goes in as the task's operatorName argument and returns through
            // showLoginAccount below.
            runOnMain(OperatorLoginTask.create(this, account));
        }
    }

    /**
     * Called by OperatorLoginTask.run. It passes the account straight to the view, which in a View
     * implementation shows it through showPhoneNumber.
     */
    public void showLoginAccount(String account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "58dbf712597fcbaf8231e128b0574034", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "58dbf712597fcbaf8231e128b0574034");
            return;
        }
        getView().showLoginAccount(account);
    }

    @Override
    public void startOperatorAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd1cc3602da206a48029505b87a42799", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd1cc3602da206a48029505b87a42799");
            return;
        }
        SsoPlugin plugin = PluginManager.getInstance().getSsoPlugin();
        // With no SSO plugin this method does nothing: no loading step is queued and no observer
        // is registered.
        if (plugin != null) {
            // Queued before the observer is registered, so the loading step is already posted when
            // the plugin reports back.
            postOperatorAuthResult();
            plugin.setObserver(new SsoPlugin.Observer() {
                public long startTime = System.currentTimeMillis();
                // The weak reference lets a pending carrier callback leave the page collectable.
                // It is filled from the field now, so a later detach does not clear it.
                public WeakReference<Fragment> fragmentRef = new WeakReference<>(getFragment(MobileOperatorLoginPresenter.this));

                @Override
                public void onSuccess(String token) {
                    Fragment fragment = fragmentRef.get();
                    // If the page has already been collected, the token is dropped and no login
                    // starts.
                    if (fragment == null) {
                        return;
                    }
                    // The operator's token signs in through the one-tap sign-in; with no callback of
                    // the page the user is kept and the page closes with success.
                    UmcLoginService loginService = (UmcLoginService) ServiceFactory.getInstance().getService(NetWorkServiceType.TYPE_UMC_LOGIN);
                    UmcLoginRequest loginRequest = new UmcLoginRequest();
                    loginRequest.token = ParamEncoder.encode(token);
                    loginService.setParams(loginRequest);
                    loginService.setContainer(fragment);
                    // Service failures are routed into this observer's onFail. A null error
                    // becomes code 0 with a null message, and the callback returns true.
                    loginService.setFailedCallback((e, fromCache) -> {
                        onFail(e == null ? 0 : e.code, e == null ? null : e.getMessage());
                        return true;
                    });
                    loginService.start();
                }

                @Override
                public void onFail(int code, String message) {
                    Fragment fragment = fragmentRef.get();
                    // isAdded guards getChildFragmentManager, which needs the fragment to be
                    // attached.
                    if (fragment != null && fragment.isAdded()) {
                        LoadingDialog.dismiss(fragment.getChildFragmentManager());
                    }
                }
            });
        }
    }

    private void postOperatorAuthResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09429f3307ea93cdbabe21c5ffa0c299", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09429f3307ea93cdbabe21c5ffa0c299");
            return;
        }
        // Uses the same attached-view check as postOperatorLogin.
        if (getView() != null) {
            runOnMain(OperatorViewTask.create(this));
        }
    }

    /**
     * Called by OperatorViewTask.run; a View implementation turns this into showLoading.
     */
    public void showOperatorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86e8056ccf6bc8ead1d4c8a03241d8db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86e8056ccf6bc8ead1d4c8a03241d8db");
            return;
        }
        getView().showOperatorView();
    }

    @Keep
    public static class DelayRegisterData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ticket;
        public MobileInfo mobile;

        @Keep
        public static class MobileInfo {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String countryCode;
            public String userMobile;
        }
    }

    @Override
    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f56ac7b97f925023278657136463f47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f56ac7b97f925023278657136463f47");
            return;
        }
        // The base detach runs first; then the fragment field is dropped, so getFragment returns
        // null from here on.
        super.detach();
        fragment = null;
    }
}
