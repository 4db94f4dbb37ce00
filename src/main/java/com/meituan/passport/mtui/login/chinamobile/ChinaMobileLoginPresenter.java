/*
 * Drives a one-tap phone-number login screen for a ChinaMobileContract.View. It shows the last
 * phone used, asks the shared LoginHandler for a token, exchanges that token with the server, and
 * routes each failure to a retry state, a message, a mobile-input step or the full login page. The
 * constructor captures the session token and initLoginRecord fills lastLoginPhone; the exchange
 * and its failure callback read both later, so those two should run first. View updates go through
 * private post helpers that skip when no view is attached. Every method first offers its call to
 * PatchProxy and runs its own body only when that declines.
 */
package com.meituan.passport.mtui.login.chinamobile;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.context.AppContextHolder;
import com.meituan.passport.AppConfig;
import com.meituan.passport.AppResources;
import com.meituan.passport.GsonProvider;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.analytics.AnalyticsUtils;
import com.meituan.passport.presenter.BasePresenter;
import com.meituan.passport.callback.ApiCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.LoginHandler;
import com.meituan.passport.handler.UserManager;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.params.ParamEncoder;
import com.meituan.passport.pojo.request.UmcLoginRequest;
import com.meituan.passport.pojo.request.UmcRegisterRequest;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.UmcLoginService;
import com.meituan.passport.service.UmcRegisterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 中国移动手机号码一键登录
 */

public class ChinaMobileLoginPresenter extends BasePresenter<ChinaMobileContract.View>
        implements ChinaMobileContract.Presenter {
    /**
     * Passed to every PatchProxy.isSupport guard in this class; whenever isSupport returns true
     * the method's own body is skipped and PatchProxy.accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix for the console lines printed only when AppConfig.isDebug() is true.
     */
    private static final String TAG = "ChinaMobileFragment";

    /**
     * Host fragment, handed to the network services as their container and to analytics calls;
     * onDestroy sets it to null, so anything reading it after teardown gets null.
     */
    private Fragment fragment;

    public ChinaMobileLoginPresenter(Fragment fragment, ChinaMobileContract.View view) {
        super(view);
        // The guard has to come after super(view) because Java requires the super call first. In
        // the normal path the context comes from AppContextHolder, not from the fragment, so it is
        // not tied to the fragment's lifetime.
        if (PatchProxy.isSupport(new Object[]{fragment, view}, this,
                changeQuickRedirect, false, "a444bf8859c114e88edecbe73ce6c8b9",
                4611686018427387904L,
                new Class[]{Fragment.class, ChinaMobileContract.View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment, view}, this,
                    changeQuickRedirect, false, "a444bf8859c114e88edecbe73ce6c8b9",
                    new Class[]{Fragment.class, ChinaMobileContract.View.class}, void.class);
        } else {
            this.fragment = fragment;
            context = AppContextHolder.getContext();
            // Without a login handler, sessionToken stays null, and that null is still passed
            // through ParamEncoder.encode when the exchange request is built.
            if (UserManager.getInstance().getLoginHandler() != null) {
                sessionToken = UserManager.getInstance().getLoginHandler().getConfig().getSessionToken();
            }
        }
    }

    /**
     * Declared below the constructor, but the constructor can still assign them because none of
     * these fields has an initializer to run afterwards.
     */
    private Context context;
    /**
     * Filled by initLoginRecord; used as the fallback phone when delayed-registration data carries
     * none, and null if initLoginRecord never ran.
     */
    private String lastLoginPhone;
    /**
     * Taken from the login handler's config when the presenter is built, then sent with every
     * token exchange.
     */
    private String sessionToken;

    /**
     * Reads the last phone from LoginRecord, keeps it for the failure fallback, and posts it to
     * the view. It must run before a delayed-registration failure if that failure is to prefill
     * the phone.
     */
    @Override
    public void initLoginRecord() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "ec055e407c78edc5e73d2fba0d2755d3",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "ec055e407c78edc5e73d2fba0d2755d3",
                    new Class[0], void.class);
        } else {
            lastLoginPhone = com.meituan.passport.mtui.login.LoginRecord.getInstance(context).getLastLoginPhone();
            showPhone(lastLoginPhone);
        }
    }

    /**
     * Posts showPhoneNumber only if a view is attached when this runs. showPhoneNumber calls
     * getView() with no check of its own, so callers that skip this helper must make sure a view
     * exists.
     */
    private void showPhone(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this,
                changeQuickRedirect, false, "157e3720b0c93d126c34549c70471b95",
                4611686018427387904L,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this,
                    changeQuickRedirect, false, "157e3720b0c93d126c34549c70471b95",
                    new Class[]{String.class}, void.class);
        } else if (getView() != null) {
            runOnView(() -> showPhoneNumber(phone));
        }
    }

    /**
     * Calls the view directly; the precondition is an attached view, which the private post helper
     * checks before scheduling this.
     */
    public void showPhoneNumber(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this,
                changeQuickRedirect, false, "722fd2d967024816a9e749f771b21a85",
                4611686018427387904L,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this,
                    changeQuickRedirect, false, "722fd2d967024816a9e749f771b21a85",
                    new Class[]{String.class}, void.class);
        } else {
            getView().showPhoneNumber(phone);
        }
    }

    /**
     * Does nothing at all, not even showing progress, when UserManager has no login handler.
     * Otherwise it shows progress and lets the handler's callback either hand the token to the
     * server exchange or switch the view to its retry state.
     */
    @Override
    public void triggerLogin() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "9e82ca58da89332fb7be30334ded6f8d",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "9e82ca58da89332fb7be30334ded6f8d",
                    new Class[0], void.class);
        } else {
            LoginHandler loginHandler = UserManager.getInstance().getLoginHandler();
            if (loginHandler != null) {
                showProgress();
                // The callback holds the fragment only through a weak reference for its timing
                // reports. It sets startTime when it is created, so each reported time covers the
                // handler's whole login call.
                loginHandler.login(new LoginHandler.Callback() {
                    public WeakReference<Fragment> fragmentRef = new WeakReference<>(fragment);
                    public long startTime = System.currentTimeMillis();
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(LoginHandler.LoginResult result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this,
                                patchRedirect, false, "f21dc15bc6b44b210a06d563c2022e56",
                                4611686018427387904L,
                                new Class[]{LoginHandler.LoginResult.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this,
                                    patchRedirect, false, "f21dc15bc6b44b210a06d563c2022e56",
                                    new Class[]{LoginHandler.LoginResult.class}, void.class);
                        } else {
                            if (com.meituan.passport.AppConfig.isDebug()) {
                                System.out.println(TAG + ":triggerLogin:onSuccess[" + result + "]");
                            }
                            // Progress is hidden before the server exchange starts, so the
                            // view leaves its progress state even while loginWithMeituan is still
                            // running.
                            if (ChinaMobileLoginPresenter.this.getView() != null) {
                                runOnView(() -> ChinaMobileLoginPresenter.this.hideProgress());
                            }
                            // reportSuccess does not wait for or depend on the exchange's outcome;
                            // it always records result 1 for the handler step alone.
                            loginWithMeituan(result.token, result.userId);
                            reportSuccess();
                        }
                    }

                    // Builds the timing event. time is milliseconds since the callback was
                    // created, so a callback created at 1000 and reporting at 1350 sends 350.
                    // result 1 marks success. The local fragment shadows the outer field, and the
                    // event is dropped once the weakly held fragment has been collected.
                    private void reportSuccess() {
                        if (PatchProxy.isSupport(new Object[0], this,
                                patchRedirect, false, "da384f58f79f2aeb7c9c5e2cc55105e9",
                                4611686018427387904L,
                                new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this,
                                    patchRedirect, false, "da384f58f79f2aeb7c9c5e2cc55105e9",
                                    new Class[0], void.class);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("time", System.currentTimeMillis() - startTime);
                            map.put("result", 1);
                            map.put("status", "返回成功");
                            Fragment fragment = fragmentRef.get();
                            if (fragment != null) {
                                AnalyticsUtils.reportEvent(fragment, "b_0d3ud55g", "c_lfb1eao8", map);
                            }
                        }
                    }

                    // Every handler failure first posts the retry state and records a click event,
                    // then picks one follow-up by code. Code 102101 posts the I/O error tip and
                    // leaves the page in place; any other code, for example 0 or 500, opens the
                    // full login page. A failure report is sent last.
                    @Override
                    public void onFail(int code, String errMsg) {
                        if (PatchProxy.isSupport(new Object[]{code, errMsg}, this,
                                patchRedirect, false, "23d3bdca9cef21e5439f0fe95e0c8d5d",
                                4611686018427387904L,
                                new Class[]{int.class, String.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{code, errMsg}, this,
                                    patchRedirect, false, "23d3bdca9cef21e5439f0fe95e0c8d5d",
                                    new Class[]{int.class, String.class}, void.class);
                        } else {
                            if (com.meituan.passport.AppConfig.isDebug()) {
                                System.out.println(TAG + ":triggerLogin:onFail[code:"
                                        + code + ":errorMsg:" + errMsg + "]");
                            }
                            showRetry();
                            AnalyticsUtils.reportClick(fragment, "b_w6b4hfry", "c_gdkxlx2v");
                            if (code == 102101) {
                                postShowMessage(com.meituan.passport.AppResources.string.passport_tips_io_error);
                            } else {
                                showCountryPicker();
                            }
                            reportFailure();
                        }
                    }

                    // Same event and page IDs as reportSuccess, with result 0 and a failure
                    // status. Those two values are the only way to tell the outcomes apart in the
                    // event.
                    private void reportFailure() {
                        if (PatchProxy.isSupport(new Object[0], this,
                                patchRedirect, false, "2ed39c85cf40792727ad2b9cde4b5984",
                                4611686018427387904L,
                                new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this,
                                    patchRedirect, false, "2ed39c85cf40792727ad2b9cde4b5984",
                                    new Class[0], void.class);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("time", System.currentTimeMillis() - startTime);
                            map.put("result", 0);
                            map.put("status", "返回失败");
                            Fragment fragment = fragmentRef.get();
                            if (fragment != null) {
                                AnalyticsUtils.reportEvent(fragment, "b_0d3ud55g", "c_lfb1eao8", map);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Exchanges the handler's token and userId, plus the stored session token, for a login through
     * the service that ServiceFactory returns for TYPE_UMC_LOGIN. Each field is passed through
     * ParamEncoder.encode before sending. Only a failure callback is set here; no success handling
     * is attached in this method.
     */
    private void loginWithMeituan(String token, String userId) {
        if (PatchProxy.isSupport(new Object[]{token, userId}, this,
                changeQuickRedirect, false, "c9d13a53e35baff8a333120a2ba19737",
                4611686018427387904L,
                new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{token, userId}, this,
                    changeQuickRedirect, false, "c9d13a53e35baff8a333120a2ba19737",
                    new Class[]{String.class, String.class}, void.class);
        } else {
            UmcLoginService loginService = (UmcLoginService) ServiceFactory.getInstance().getService(NetWorkServiceType.TYPE_UMC_LOGIN);
            UmcLoginRequest loginRequest = new UmcLoginRequest();
            loginRequest.token = ParamEncoder.encode(token);
            loginRequest.userId = ParamEncoder.encode(userId);
            loginRequest.sessionToken = ParamEncoder.encode(sessionToken);
            loginService.setParams(loginRequest);
            // The container is the host fragment field, so it is null if onDestroy has already
            // run.
            loginService.setContainer(fragment);
            loginService.setFailedCallback(new ApiCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onFailed(ApiException e, boolean what) {
                    // The boolean is packed into a Byte, 1 for true and 0 for false, for the patch
                    // argument array, while the declared parameter class stays boolean.class.
                    if (PatchProxy.isSupport(new Object[]{e, new Byte(what ? (byte) 1 : (byte) 0)}, this,
                            patchRedirect, false, "229ca002aced7f06145037bac47749eb",
                            4611686018427387904L,
                            new Class[]{ApiException.class, boolean.class}, boolean.class)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{e, new Byte(what ? (byte) 1 : (byte) 0)}, this,
                                patchRedirect, false, "229ca002aced7f06145037bac47749eb",
                                new Class[]{ApiException.class, boolean.class}, boolean.class);
                    }

                    if (e != null
                            && e.code == 101050
                            && !TextUtils.isEmpty(e.data)) {
                        String data = e.data;
                        try {
                            // Any exception from here on is caught below and only printed, leaving
                            // the view unchanged. This includes a parse error, or a null result
                            // from Gson that then fails when its mobile field is read.
                            DelayRegisterData delayRegisterData = GsonProvider.getInstance().getGson()
                                    .fromJson(data, DelayRegisterData.class);
                            String mobilePhone = null;
                            String countryCode = null;
                            // Phone and country code are taken together, and only when the phone
                            // is non-empty, so a country code on its own is dropped. For example,
                            // mobile with phone "" and countryCode "852" leaves both null; the
                            // phone then falls back to lastLoginPhone and the country code becomes
                            // 86.
                            if (delayRegisterData.mobile != null
                                    && !TextUtils.isEmpty(delayRegisterData.mobile.phone)) {
                                mobilePhone = delayRegisterData.mobile.phone;
                                countryCode = delayRegisterData.mobile.countryCode;
                            }
                            // Falls back to the phone loaded by initLoginRecord, which is still
                            // null if that method never ran.
                            if (TextUtils.isEmpty(mobilePhone)) {
                                mobilePhone = lastLoginPhone;
                            }
                            int countryCodeIntValue;
                            // Integer.valueOf throws for null or non-numeric text, so null or
                            // "abc" ends at 86, while "852" gives 852.
                            try {
                                countryCodeIntValue = Integer.valueOf(countryCode);
                            } catch (Exception ignore) {
                                // 国家码缺失或无法解析时默认使用 86
                                countryCodeIntValue = 86;
                            }
                            if (com.meituan.passport.AppConfig.isDebug()) {
                                System.out.println(TAG + ":triggerLoginWithMeituan:failed[countryCodeIntValue:" + countryCodeIntValue + ";mobilePhone:" + mobilePhone + "]");
                            }
                            // The ticket is passed on without a check and is null if the data had
                            // no ticket field.
                            postMobileInput(countryCodeIntValue, mobilePhone, delayRegisterData.ticket);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else if (e != null && e.code == 2) {
                        // Only records the click; the view is left as it is, and progress was
                        // already hidden in onSuccess before the exchange began.
                        AnalyticsUtils.reportClick(fragment, "b_w6b4hfry", "c_gdkxlx2v");
                    } else {
                        if (com.meituan.passport.AppConfig.isDebug()) {
                            System.out.println(TAG + ":triggerLoginWithMeituan:failed" + e);
                        }
                        // This is the fallback for unrecognised failures and for a null exception;
                        // it posts the full login page.
                        showCountryPicker();
                    }
                    return false;
                }
            });
            loginService.start();
        }
    }


    /**
     * Sends the encoded phone to the service that ServiceFactory returns for TYPE_UMC_REGISTER,
     * with the fragment as its container. Its failure callback records a click event and returns
     * true whatever the error, and it changes nothing on screen. No success callback is attached
     * in this method.
     */
    @Override
    public void registerWithMobile(final String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this,
                changeQuickRedirect, false, "10d756ec9ae3ebe11f025731339bbd73",
                4611686018427387904L,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this,
                    changeQuickRedirect, false, "10d756ec9ae3ebe11f025731339bbd73",
                    new Class[]{String.class}, void.class);
        } else {
            UmcRegisterService registerService = (UmcRegisterService) ServiceFactory.getInstance().getService(NetWorkServiceType.TYPE_UMC_REGISTER);
            UmcRegisterRequest registerRequest = new UmcRegisterRequest();
            registerRequest.phone = ParamEncoder.encode(phone);
            registerService.setParams(registerRequest);
            registerService.setContainer(fragment);
            registerService.setFailedCallback(new ApiCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onFailed(ApiException e, boolean what) {
                    if (PatchProxy.isSupport(new Object[]{e, new Byte(what ? (byte) 1 : (byte) 0)}, this,
                            patchRedirect, false, "792d42437a59c8390fa6e2d5fd8cdb00",
                            4611686018427387904L,
                            new Class[]{ApiException.class, boolean.class}, boolean.class)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{e, new Byte(what ? (byte) 1 : (byte) 0)}, this,
                                patchRedirect, false, "792d42437a59c8390fa6e2d5fd8cdb00",
                                new Class[]{ApiException.class, boolean.class}, boolean.class);
                    }

                    AnalyticsUtils.reportClick(fragment, "b_nudxypsi", "c_gdkxlx2v");
                    return true;
                }
            });
            registerService.start();
        }
    }

    /**
     * Posted only when a view is attached; showMessage itself calls getView() with no check.
     */
    private void postShowMessage(int messageResId) {
        if (PatchProxy.isSupport(new Object[]{messageResId}, this,
                changeQuickRedirect, false, "1fef430716971f2fc389693005642dec",
                4611686018427387904L,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{messageResId}, this,
                    changeQuickRedirect, false, "1fef430716971f2fc389693005642dec",
                    new Class[]{int.class}, void.class);
        } else if (getView() != null) {
            runOnView(() -> showMessage(messageResId));
        }
    }


    /**
     * Shows a string resource on the view; it needs an attached view, which postShowMessage checks
     * before calling it.
     */
    public void showMessage(int messageResId) {
        if (PatchProxy.isSupport(new Object[]{messageResId}, this,
                changeQuickRedirect, false, "e24e78d27a085877213d597889d1a99a",
                4611686018427387904L,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{messageResId}, this,
                    changeQuickRedirect, false, "e24e78d27a085877213d597889d1a99a",
                    new Class[]{int.class}, void.class);
        } else {
            getView().showMessage(messageResId);
        }
    }

    /**
     * Posts showLoginPage when a view is attached. It is the shared fallback for handler failures
     * other than 102101 and for exchange failures that no other branch matches.
     */
    private void showCountryPicker() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "e95b9b94650fd97721dffff09512195f",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "e95b9b94650fd97721dffff09512195f",
                    new Class[0], void.class);
        } else if (getView() != null) {
            runOnView(() -> showLoginPage());
        }
    }

    /**
     * Switches the view to the full login page with no null check; reach it through the post
     * helper.
     */
    public void showLoginPage() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "4fb22d72f2d99f972d72e78c336c51d0",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "4fb22d72f2d99f972d72e78c336c51d0",
                    new Class[0], void.class);
        } else {
            getView().showLoginPage();
        }
    }

    /**
     * Carries the country code, phone and ticket from a delayed-registration failure to the view.
     * Nothing is posted if the view has gone.
     */
    private void postMobileInput(int countryCode, String phone, String ticket) {
        if (PatchProxy.isSupport(new Object[]{countryCode, phone, ticket}, this,
                changeQuickRedirect, false, "94eb87f5cb10020d0d66dfaa56c305aa",
                4611686018427387904L,
                new Class[]{int.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{countryCode, phone, ticket}, this,
                    changeQuickRedirect, false, "94eb87f5cb10020d0d66dfaa56c305aa",
                    new Class[]{int.class, String.class, String.class}, void.class);
        } else if (getView() != null) {
            runOnView(() -> showMobileInput(countryCode, phone, ticket));
        }
    }


    /**
     * Passes the three values to the view unchanged; it requires an attached view.
     */
    public void showMobileInput(int countryCode, String phone, String ticket) {
        if (PatchProxy.isSupport(new Object[]{countryCode, phone, ticket}, this,
                changeQuickRedirect, false, "079e9ab265214850ba1b0e5a357d392f",
                4611686018427387904L,
                new Class[]{int.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{countryCode, phone, ticket}, this,
                    changeQuickRedirect, false, "079e9ab265214850ba1b0e5a357d392f",
                    new Class[]{int.class, String.class, String.class}, void.class);
        } else {
            getView().showMobileInput(countryCode, phone, ticket);
        }
    }


    /**
     * Called only by triggerLogin before the handler starts. onSuccess hides the progress again,
     * while onFail does not call hideProgress and posts showError instead.
     */
    private void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "329a40047fdba835889f59bd2c1f7709",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "329a40047fdba835889f59bd2c1f7709",
                    new Class[0], void.class);
        } else if (getView() != null) {
            // The post helper checks for a view, then the view shows its waiting dialog on the view thread.
            runOnView(() -> getView().showLoading());
        }
    }

    /**
     * Public and unchecked; onSuccess reaches it only through runOnView after confirming that a
     * view exists.
     */
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "344a642c6b39031b06d9c46d78d7377e",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "344a642c6b39031b06d9c46d78d7377e",
                    new Class[0], void.class);
        } else {
            getView().hideProgress();
        }
    }

    /**
     * Posts showError when a view is attached; only the handler's onFail path uses it.
     */
    private void showRetry() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "958f09e2343033164c1b4e434c4aa448",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "958f09e2343033164c1b4e434c4aa448",
                    new Class[0], void.class);
        } else if (getView() != null) {
            runOnView(() -> showError());
        }
    }

    /**
     * Puts the view into its error or retry state; like the other public view calls, it needs an
     * attached view.
     */
    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "29caa23fe1a16ab0b7c323ac4542d245",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "29caa23fe1a16ab0b7c323ac4542d245",
                    new Class[0], void.class);
        } else {
            getView().showError();
        }
    }

    /**
     * Runs the base teardown first and then drops the fragment. Later callbacks that read the
     * field get null, while a pending login callback's fragmentRef may still resolve until the
     * fragment is collected.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "b8f7e0436cbf4cdf7f5462e8d8b8bd0f",
                4611686018427387904L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "b8f7e0436cbf4cdf7f5462e8d8b8bd0f",
                    new Class[0], void.class);
        } else {
            super.onDestroy();
            fragment = null;
        }
    }

    @Keep
    private static class DelayRegisterData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ticket;
        /**
         * Null when the JSON has no mobile object; the failure callback checks for this before
         * reading the phone.
         */
        public ChinaMobileLoginPresenter.DelayRegisterData.MobileInfo mobile;

        /**
         * No-arg constructor, which Gson can use to create the object before filling its fields
         * from the JSON.
         */
        public DelayRegisterData() {}

        /**
         * countryCode stays text here; the failure callback turns it into an int and uses 86 when
         * it is missing or not numeric.
         */
        private static class MobileInfo {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String phone;
            public String countryCode;

            public MobileInfo() {}
        }
    }
}
