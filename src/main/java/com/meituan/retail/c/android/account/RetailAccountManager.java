/*
 * Wraps the passport UserCenter behind IAccountManager as one shared instance, reached through
 * getInstance. init stores the Application and AccountParam, registers five passport plugins, may
 * switch the PluginConfig net env on non-production hosts, sets passport UI and config values, and
 * subscribes to the UserCenter login observable. Each login event is handled on the main thread by
 * onReceiveLoginEvent, which fans it out to three listener lists guarded by this object's monitor.
 * Activity lifecycle callbacks keep a flag saying whether the login page is alive, and
 * markUserInvalidAndLogin reads that flag. init or initOnLibrary must run first, because the
 * getters, login and startLoginActivity all read mContext.
 */
package com.meituan.retail.c.android.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.android.yoda.plugins.NetEnvPlugin;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.BitmapLoader;
import com.meituan.passport.plugins.FingerPrintProvider;
import com.meituan.passport.plugins.LocationProvider;
import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.common.network.CallFactoryProvider;
import com.meituan.retail.common.android.utils.ApiUrls;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.oauth.OauthResult;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;
import rx.SingleSubscriber;

/**
 * Single account entry point; the nested static classes are the passport plugins that init
 * registers, and they read AccountParam either from their own field or back through getInstance.
 */
public class RetailAccountManager implements IAccountManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent action used both to launch the login page in startLoginActivity and to recognize it
     * in isLoginActivity, so the two stay consistent only while they share this constant.
     */
    private static final String ACTION_LOGIN_ACTIVITY = "com.meituan.android.intent.action.login";

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, which happens on the first
     * getInstance call, and JVM class initialization makes that construction happen once.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RetailAccountManager INSTANCE = new RetailAccountManager();
    }

    /**
     * Null until init or initOnLibrary runs; every UserCenter.getInstance lookup,
     * startLoginActivity and the image hook's context depend on it.
     */
    private Context mContext;
    /**
     * Set only by init; initOnLibrary leaves it as it was, so getAccountParam returns null if init
     * never ran.
     */
    private AccountParam mAccountParam;
    /**
     * The three listener lists are created lazily on the first add, so they stay null until then;
     * add, remove and onReceiveLoginEvent are all synchronized on this instance, and each null
     * check guards the never-added case.
     */
    private ArrayList<OnLoginSuccessListener> mOnLoginSuccessListenerList;
    private ArrayList<OnLogoutListener> mOnLogoutListenerList;
    private ArrayList<OnAccountChangedListener> mOnAccountChangedListenerList;

    /**
     * True means no activity carrying ACTION_LOGIN_ACTIVITY is currently alive; it starts true and
     * is flipped only by the lifecycle callbacks.
     */
    private boolean mIsLoginActivityDestroyed;

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private RetailAccountManager() {
        // When PatchProxy.isSupport returns true the call is handed to PatchProxy.accessDispatch
        // and the body below is skipped; most methods in this class open with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58a479c1193b3424987866e2aad0ce92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58a479c1193b3424987866e2aad0ce92");
            return;
        }
        // Starts as destroyed so markUserInvalidAndLogin proceeds before any login page has ever
        // been created.
        mIsLoginActivityDestroyed = true;
    }

    public static RetailAccountManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化帐号管理，注册美团帐号插件并开始监听登录状态
     */
    @Override
    public void init(Application app, @NonNull AccountParam accountParam) {
        if (PatchProxy.isSupport(new Object[]{app, accountParam}, this, changeQuickRedirect, false, "83fa7f06a083d5d43739be4c92a9d98e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app, accountParam}, this, changeQuickRedirect, false, "83fa7f06a083d5d43739be4c92a9d98e");
            return;
        }
        // Full setup path; the context and lifecycle monitor come first so later steps and
        // callbacks can use mContext.
        Logger2.info("retail_account", "init");
        this.mContext = app;
        // Registered before any login can be started, so the flag sees the login page's creation.
        addActivityMonitor(app);
        this.mAccountParam = accountParam;
        ContextHolder.setContext(app);

        // Five plugins are registered; the fingerprint and OAuth hooks keep the AccountParam
        // passed here, while the location hook reads it later through getInstance, so
        // mAccountParam must be assigned before any location request arrives.
        PluginManager pluginManager = PluginManager.getInstance();
        pluginManager.registerPlugin(new RetailRestAdapterHook());
        pluginManager.registerPlugin(new RetailFingerPrintHook(accountParam));
        pluginManager.registerPlugin(new RetailLocationHook());
        pluginManager.registerPlugin(new RetailOAuthHook(accountParam));
        pluginManager.registerPlugin(new RetailImageDownloadHook(mContext));

        // Net env switch, passport UI and config, then the login-event subscription;
        // initPassportPrivate dereferences mAccountParam, so it must follow its assignment above.
        switchYodaTestNetEnv();
        initPassportPrivate();
        startLoginStateMonitor();
    }

    /**
     * 在外部业务库初始化AccountManager
     */
    public void initOnLibrary(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, false, "26ba1b4fdb0a95a22e81fe326fe3eedb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, false, "26ba1b4fdb0a95a22e81fe326fe3eedb");
            return;
        }
        // Lighter setup for callers that only need state and events: no plugins, no passport
        // config and no AccountParam are set here.
        Logger2.info("retail_account", "init");
        this.mContext = app;
        addActivityMonitor(app);
        // Each call to startLoginStateMonitor adds another subscription, so calling both init and
        // initOnLibrary delivers every login event to the listeners twice.
        startLoginStateMonitor();
    }

    /**
     * 监听LoginActivity的生命周期
     *
     * @param application 传入的application用于监听其中activity的生命周期
     */
    private void addActivityMonitor(Application application) {
        // Registers one callback on the whole Application; only onActivityCreated and
        // onActivityDestroyed do work, and both ignore activities whose intent action is not the
        // login action.
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "616ce59684e7d008956d4fbb64b7f2a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "616ce59684e7d008956d4fbb64b7f2a1");
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "fa46c6f0b9e11e50b74b09d1b678de83", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "fa46c6f0b9e11e50b74b09d1b678de83");
                    return;
                }
                if (isLoginActivity(activity)) {
                    // The flag is a single boolean rather than a count, so it reflects the latest
                    // create or destroy of any login activity.
                    mIsLoginActivityDestroyed = false;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "f82a88079a094d5bb361e667bbb0cf7e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "f82a88079a094d5bb361e667bbb0cf7e");
                    return;
                }
                if (isLoginActivity(activity)) {
                    mIsLoginActivityDestroyed = true;
                }
            }
        });
    }

    /**
     * Identifies the login page by intent action only; an activity with a null intent counts as
     * not being the login page, and TextUtils.equals treats a null action as unequal.
     */
    private boolean isLoginActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "40d44e4ef96a461c33e7e888c3a5f20f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "40d44e4ef96a461c33e7e888c3a5f20f");
        }
        return activity.getIntent() != null &&
                TextUtils.equals(activity.getIntent().getAction(), ACTION_LOGIN_ACTIVITY);
    }

    /**
     * 测试环境将YODA切到测试环境
     */
    private void switchYodaTestNetEnv() {
        // On production hosts nothing is changed here; otherwise a NetEnvPlugin is installed that
        // always reports the fixed value 5.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48322e6f9ba0fcdc32b4639b2c78d5bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48322e6f9ba0fcdc32b4639b2c78d5bc");
            return;
        }
        if (!ApiUrls.HostUrls.isProductionHost()) {
            PluginConfig.getInstance().getEnvConfig().setNetEnvPlugin(new NetEnvPlugin() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getNetEnv() {
                    return 5;
                }

            });
        }
    }

    /**
     * 初始化登录状态变化监听
     */
    private void startLoginStateMonitor() {
        // Subscribes for the lifetime of the process; no Subscription is kept, so it is never
        // unsubscribed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b728aa26c7860a1d9670d4a97f3e1f7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b728aa26c7860a1d9670d4a97f3e1f7d");
            return;
        }
        // observeOn mainThread moves each event to the main thread before onReceiveLoginEvent, so
        // listeners added through the add methods are always called on the main thread.
        UserCenter.getInstance(mContext).getLoginObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserCenter.LoginEvent>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(@NonNull UserCenter.LoginEvent loginEvent) {
                        if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "ed2a7b9d62f3126ddb850a955c432951", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "ed2a7b9d62f3126ddb850a955c432951");
                            return;
                        }
                        onReceiveLoginEvent(loginEvent);
                    }
                });
    }

    @Override
    public String getToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76f052b57724707f5a2d8ecf465f0b04", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76f052b57724707f5a2d8ecf465f0b04");
        }
        // Returns null when not logged in; the logged-in user's token otherwise.
        return isLogin() ? UserCenter.getInstance(mContext).getUser().token : null;
    }

    @Override
    public long getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fef0072befed15758e91842dffcdfd24", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fef0072befed15758e91842dffcdfd24");
        }
        // Returns -1 as the not-logged-in value, so callers must check for it rather than for
        // zero.
        return isLogin() ? UserCenter.getInstance(mContext).getUser().id : -1;
    }

    @Override
    public AccountParam getAccountParam() {
        // Not guarded by PatchProxy; it returns whatever init stored, or null.
        return mAccountParam;
    }

    @Override
    public String getUserIdAsString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcf327b2b75f4bba3b409d018e1b1967", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcf327b2b75f4bba3b409d018e1b1967");
        }
        // Same id as getUserId but as text, with null instead of -1 when not logged in.
        return isLogin() ? String.valueOf(UserCenter.getInstance(mContext).getUser().id) : null;
    }

    @Override
    public void login() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f544815aa5715bbaf8b4cdbc2f31fe93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f544815aa5715bbaf8b4cdbc2f31fe93");
            return;
        }
        // Safe to call from any thread: on the main thread the login page starts at once,
        // otherwise the start is posted to the main looper and happens later.
        Logger2.info("retail_account", "login");
        // 非主线程时切到主线程启动登录页
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startLoginActivity();
        } else {
            // A fresh Handler on the main looper each call; nothing is kept, so a posted start
            // cannot be cancelled.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "343bc61d20a66a97e91088662a11905a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "343bc61d20a66a97e91088662a11905a");
                        return;
                    }
                    startLoginActivity();
                }
            });
        }
    }

    @Override
    public rx.Observable<RetailLoginEvent> loginObservable() {
        // Each new subscriber triggers its own login() call, so two subscribers start the login
        // page twice.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc8687c6bf9c14377cc63e090dce9968", 4611686018427387904L)) {
            return (rx.Observable<RetailLoginEvent>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc8687c6bf9c14377cc63e090dce9968");
        }
        // Unlike loginEventObservable, this stream also triggers login() through the action passed
        // to doOnSubscribe, so subscribing can open the login page.
        return loginEventObservable().doOnSubscribe(new rx.functions.Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7842cfc2cc36a8f5a6cca9a8b1c5e461", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7842cfc2cc36a8f5a6cca9a8b1c5e461");
                    return;
                }
                login();
            }
        });
    }

    @Override
    public rx.Observable<RetailLoginEvent> loginEventObservable() {
        // Maps each passport event one-to-one into RetailLoginEvent with no thread change, so
        // subscribers get events on whatever thread UserCenter emits them, unlike the main-thread
        // path used for the registered listeners.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f16c1027178ad23e39a0f357d2ea859d", 4611686018427387904L)) {
            return (rx.Observable<RetailLoginEvent>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f16c1027178ad23e39a0f357d2ea859d");
        }
        return UserCenter.getInstance(mContext).getLoginObservable()
                .map(new Func1<UserCenter.LoginEvent, RetailLoginEvent>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public RetailLoginEvent call(UserCenter.LoginEvent loginEvent) {
                        if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "4e0ce6aa0268330820dd5a6676cf7c0c", 4611686018427387904L)) {
                            return (RetailLoginEvent) PatchProxy
                                    .accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "4e0ce6aa0268330820dd5a6676cf7c0c");
                        }
                        return new RetailLoginEvent(loginEvent);
                    }
                });
    }

    @Override
    public synchronized void addOnLoginSuccessListener(OnLoginSuccessListener listener) {
        // Creates the list on first use; addListener then drops null and any listener already
        // present by equals.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "0ecfb02541c09f3bd00660f5e3ce9aeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "0ecfb02541c09f3bd00660f5e3ce9aeb");
            return;
        }
        if (mOnLoginSuccessListenerList == null) {
            mOnLoginSuccessListenerList = new ArrayList<>();
        }
        addListener(mOnLoginSuccessListenerList, listener);
    }

    @Override
    public synchronized void addOnLogoutListener(OnLogoutListener listener) {
        // Same lazy creation and duplicate rule as addOnLoginSuccessListener, for logout
        // listeners.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "bdc09473d5583c18ef2a6a00705a1635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "bdc09473d5583c18ef2a6a00705a1635");
            return;
        }
        if (mOnLogoutListenerList == null) {
            mOnLogoutListenerList = new ArrayList<>();
        }
        addListener(mOnLogoutListenerList, listener);
    }

    @Override
    public synchronized void addOnAccountChangeListener(OnAccountChangedListener listener) {
        // Same lazy creation and duplicate rule, for listeners told about login, logout, update
        // and cancel.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "09a2eb4f77c1d3386838f6cc53262189", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "09a2eb4f77c1d3386838f6cc53262189");
            return;
        }
        if (mOnAccountChangedListenerList == null) {
            mOnAccountChangedListenerList = new ArrayList<>();
        }
        addListener(mOnAccountChangedListenerList, listener);
    }

    @Override
    public synchronized void removeOnLoginSuccessListener(OnLoginSuccessListener listener) {
        // If no listener of this kind was ever added the list is null and removeListener returns
        // without doing anything.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "81fbbae571097ba64e66a0417a33e8e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "81fbbae571097ba64e66a0417a33e8e4");
            return;
        }
        // Because addListener prevents duplicates, one remove takes the listener out completely.
        removeListener(mOnLoginSuccessListenerList, listener);
    }

    @Override
    public synchronized void removeOnLogoutListener(OnLogoutListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "c11025c502e9a77921bfb61b53dda2db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "c11025c502e9a77921bfb61b53dda2db");
            return;
        }
        removeListener(mOnLogoutListenerList, listener);
    }

    @Override
    public synchronized void removeOnAccountChangeListener(OnAccountChangedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "7304ced4b3b1d0d6a11f0baa2f6d260e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "7304ced4b3b1d0d6a11f0baa2f6d260e");
            return;
        }
        removeListener(mOnAccountChangedListenerList, listener);
    }

    @Override
    public void logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9490a6ce3ea51af8c1fab8c9b0b4397e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9490a6ce3ea51af8c1fab8c9b0b4397e");
            return;
        }
        // Logs, then asks UserCenter to log out with the code 10000; listeners hear about it only
        // through events arriving on the login observable.
        Logger2.info("retail_account", "logout");
        UserCenter.getInstance(mContext).logout(10000);
    }

    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6622eeb34dea3bc64ceffd2d1d007e6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6622eeb34dea3bc64ceffd2d1d007e6");
        }
        // Every getter above relies on this check before touching getUser, so their null or -1
        // results follow UserCenter's own login state.
        return UserCenter.getInstance(mContext).isLogin();
    }

    /**
     * 获取当前用户的登录类型
     */
    @Override
    public int getLoginType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83c5119160671ffc3c3d6bf38f8b9b4c", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83c5119160671ffc3c3d6bf38f8b9b4c");
        }
        // Passes the UserCenter login type through unchanged.
        return UserCenter.getInstance(mContext).getLoginType();
    }

    @Override
    public RetailAccount getAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acc9e84e56a2c095288e47ff7f62dea9", 4611686018427387904L)) {
            return (RetailAccount) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acc9e84e56a2c095288e47ff7f62dea9");
        }
        // Builds a fresh RetailAccount on every call; returns null when UserCenter has no user,
        // without consulting isLogin.
        User passportUser = UserCenter.getInstance(mContext).getUser();
        return passportUser == null ? null : RetailAccount.fromUser(passportUser);
    }

    /**
     * 标记用户为失效状态：登出本地账号，跳转主页成功后触发登录
     * 登录页仍在显示时不做处理
     */
    @Override
    public void markUserInvalidAndLogin() {
        // Sequence: do nothing while a login page is alive, log out if logged in, route to the
        // main page, and start login only once that routing succeeds.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d0d82e24c726379e5908e9b67770fb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d0d82e24c726379e5908e9b67770fb8");
            return;
        }
        // False means a login page is currently alive, so another logout and login would be
        // redundant; the call is dropped rather than queued.
        if (!mIsLoginActivityDestroyed) {
            return;
        }
        if (getInstance().isLogin()) {
            getInstance().logout();
        }
        // Routes to "/main" completed by parseUrl; the builder is given the value 2 via a and
        // started with g, and routing errors are ignored, so login is not started when routing
        // fails.
        new com.sankuai.waimai.router.common.b(mContext, parseUrl("/main")).a(2).a(new e() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSuccess(@NonNull j result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "5fec9a49fba32e3a669057f1b809cc9d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "5fec9a49fba32e3a669057f1b809cc9d");
                    return;
                }
                // Goes through getInstance, which is this same object, so login's main-thread
                // handling applies.
                RetailAccountManager.getInstance().login();
            }

            @Override
            public void onError(@NonNull j result, int errorType) {

            }
        }).g();
    }

    private Uri parseUrl(String uriStr) {
        if (PatchProxy.isSupport(new Object[]{uriStr}, this, changeQuickRedirect, false, "62ba6a18d2eacd9c3b3ac61203396e3f", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{uriStr}, this, changeQuickRedirect, false, "62ba6a18d2eacd9c3b3ac61203396e3f");
        }
        Uri baseScheme = Uri.parse(AppDelegate.getAppInfo().getSchemeUrl());
        Uri uri = Uri.parse(uriStr);
        Uri.Builder builder = uri.buildUpon();
        // Scheme and host are checked separately, so a string with a scheme but no host takes only
        // the authority from the base.
        if (TextUtils.isEmpty(uri.getScheme())) {
            builder.scheme(baseScheme.getScheme());
        }
        if (TextUtils.isEmpty(uri.getHost())) {
            builder.authority(baseScheme.getAuthority());
        }
        return builder.build();
    }

    /**
     * Shared by the three add methods; dest must not be null, which those methods ensure by
     * creating the list first.
     */
    private static <T> void addListener(List<T> dest, T src) {
        if (PatchProxy.isSupport(new Object[]{dest, src}, null, changeQuickRedirect, true, "d6e8fceda6b61c6a9cee6ca5f2f9b0db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, src}, null, changeQuickRedirect, true, "d6e8fceda6b61c6a9cee6ca5f2f9b0db");
            return;
        }
        // A null listener is ignored instead of being stored, so dispatch loops never call a
        // method on null.
        if (src == null) {
            return;
        }
        //避免重复添加
        if (!dest.contains(src)) {
            dest.add(src);
        }
    }

    /**
     * Shared by the three remove methods; here dest may be null because the list is created only
     * on first add.
     */
    private static <T> void removeListener(List<T> dest, T src) {
        if (PatchProxy.isSupport(new Object[]{dest, src}, null, changeQuickRedirect, true, "6b066522fb73d5edc5b9831a9894a5fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, src}, null, changeQuickRedirect, true, "6b066522fb73d5edc5b9831a9894a5fd");
            return;
        }
        if (src == null) {
            return;
        }
        if (dest == null) {
            return;
        }
        // List.remove(Object) removes the first element equal to src and does nothing if it is
        // absent.
        dest.remove(src);
    }

    /**
     * 设置项目私有的美团帐号相关数据
     */
    private void initPassportPrivate() {
        // Called only from init, after mAccountParam is set, since the lines below read it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3997594962ca821e510959c6305c969d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3997594962ca821e510959c6305c969d");
            return;
        }
        // 登录相关配置
        new PassportUIConfig.UIConfigBuilder()
                .setTitle(mContext.getString(ControlsResources.MaicaiControlsStrings.maicai_base_mine_login_title,
                        mContext.getString(ControlsResources.MaicaiControlsStrings.app_name)));

        PassportUIConfig.newBuilder().setShowAgreement(false);

        // The customer service values come from AccountParam; the display priority is the fixed
        // value 2.
        PassportUIConfig.newBuilder()
                .setDisplayPriority(2)
                .assignTitle(mAccountParam.getAccountCustomServiceAppKey())
                .setCustomerServiceName(mAccountParam.getAccountCustomServiceAppName());

        // Passes the join key from AccountParam and enables PassportConfig.
        PassportConfig.getInstance()
                .setJoinKey(mAccountParam.getJoinKey())
                .setEnabled(true);
    }

    /**
     * Runs on the main thread via startLoginStateMonitor and holds this monitor, so add and remove
     * calls from other threads wait until dispatch finishes; a listener that calls add or remove
     * during its callback re-enters the lock on the same thread.
     */
    private synchronized void onReceiveLoginEvent(UserCenter.LoginEvent loginEvent) {
        if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "3d56aa9902ece3bc5a5493aeaccadfd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "3d56aa9902ece3bc5a5493aeaccadfd7");
            return;
        }
        // Event types other than the four below fall through the switch and notify no one.
        switch (loginEvent.type) {
            case login:
                // One RetailAccount is built and shared by every login and account-changed
                // listener for this event.
                final RetailAccount account = RetailAccount.fromUser(loginEvent.user);
                if (mOnLoginSuccessListenerList != null) {
                    // Iterating a clone lets a listener add or remove itself during the callback
                    // without a ConcurrentModificationException, and such changes take effect only
                    // from the next event.
                    for (OnLoginSuccessListener l : (ArrayList<OnLoginSuccessListener>) (mOnLoginSuccessListenerList.clone())) {
                        // Login-success listeners are always called before account-changed
                        // listeners for the same login.
                        l.onLogin(account);
                    }
                }
                if (mOnAccountChangedListenerList != null) {
                    for (OnAccountChangedListener l : (ArrayList<OnAccountChangedListener>) (mOnAccountChangedListenerList.clone())) {
                        l.onLogin(account);
                    }
                }
                break;
            case logout:
                // Logout listeners run first, then account-changed listeners get onLogout; no
                // account object is passed.
                if (mOnLogoutListenerList != null) {
                    for (OnLogoutListener l : (ArrayList<OnLogoutListener>) (mOnLogoutListenerList.clone())) {
                        l.onLogout();
                    }
                }
                if (mOnAccountChangedListenerList != null) {
                    for (OnAccountChangedListener l : (ArrayList<OnAccountChangedListener>) (mOnAccountChangedListenerList.clone())) {
                        l.onLogout();
                    }
                }
                break;
            case update:
                if (mOnAccountChangedListenerList != null) {
                    for (OnAccountChangedListener l : (ArrayList<OnAccountChangedListener>) (mOnAccountChangedListenerList.clone())) {
                        // Unlike the login case, a new RetailAccount is built for each listener.
                        l.onUpdate(RetailAccount.fromUser(loginEvent.user));
                    }
                }
                break;
            case cancel:
                if (mOnAccountChangedListenerList != null) {
                    for (OnAccountChangedListener l : (ArrayList<OnAccountChangedListener>) (mOnAccountChangedListenerList.clone())) {
                        // A cancelled login reaches only account-changed listeners; login-success
                        // listeners hear nothing.
                        l.onLoginCanceled();
                    }
                }
                break;
        }
    }

    private void startLoginActivity() {
        // Must run on the main thread; login guarantees that before calling it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b4ed8b2e9a7bd3c149e31369de93bcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b4ed8b2e9a7bd3c149e31369de93bcc");
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN_ACTIVITY);
        // CLEAR_TOP reuses an existing login page in the task instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Limiting the intent to this app's package means only this app's activities can match the
        // action.
        intent.setPackage(mContext.getPackageName());
        // If no activity in the package handles the action, the call returns silently and no event
        // is emitted.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            return;
        }
        // Starting from the resumed activity puts the login page in that activity's task.
        Activity activity = ApplicationStatusHelper.getInstance().getResumedActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // With no resumed activity the start comes from the Application context, and Android
            // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 向美团帐号提供设备指纹
     */
    public static class RetailFingerPrintHook extends FingerPrintProvider {
        /**
         * Keeps the AccountParam given at construction rather than reading the singleton's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private AccountParam mAccountParam;

        public RetailFingerPrintHook(AccountParam accountParam) {
            if (PatchProxy.isSupport(new Object[]{accountParam}, this, changeQuickRedirect, false, "7f4aba2858f5a8124103c590126422a0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accountParam}, this, changeQuickRedirect, false, "7f4aba2858f5a8124103c590126422a0");
                return;
            }
            mAccountParam = accountParam;
        }

        @Override
        public String syncRequestfingerPrint() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ed724a3043afd291405e1cf5fb5dceb", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ed724a3043afd291405e1cf5fb5dceb");
            }
            return mAccountParam.getFingerPrint();
        }
    }

    /**
     * Constructor is private, so only this outer class, in init, creates it.
     */
    public static class RetailLocationHook extends LocationProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RetailLocationHook() {
        }

        @Override
        public Location getLocation() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb238ed11a34503984e881824931ad83", 4611686018427387904L)) {
                return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb238ed11a34503984e881824931ad83");
            }
            // Reads through the singleton on each call, so it depends on init having set
            // mAccountParam before the first request.
            return RetailAccountManager.getInstance().getAccountParam().getLocation();
        }

        /**
         * 获取城市id
         *
         * @return 返回城市id
         */
        @Override
        public int getCityId() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33833cf14b8acb720f7ecc531a0a29cb", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33833cf14b8acb720f7ecc531a0a29cb");
            }
            // The cast to int keeps the value unchanged only when the city id fits in the int
            // range.
            return (int) RetailAccountManager.getInstance().getAccountParam().getCityId();
        }
    }

    /**
     * 美团帐号OAUTH 用于第三方帐号登录
     */
    public static class RetailOAuthHook extends OAuthPlugin {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * May be null only if a null AccountParam was passed in, which selects the built-in
         * defaults below.
         */
        private AccountParam mAccountParam;

        public RetailOAuthHook(AccountParam accountParam) {
            if (PatchProxy.isSupport(new Object[]{accountParam}, this, changeQuickRedirect, false, "f4d7c26381ebe622a7225a66a5e9e45f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accountParam}, this, changeQuickRedirect, false, "f4d7c26381ebe622a7225a66a5e9e45f");
                return;
            }
            this.mAccountParam = accountParam;
        }

        @Override
        public List<OAuthItem> getOAuthItems() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2ba175998309e29b5228e2116cdee85", 4611686018427387904L)) {
                return (List<OAuthItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2ba175998309e29b5228e2116cdee85");
            }
            if (mAccountParam != null) {
                // With an AccountParam present its list is returned as is, even if it is empty.
                return mAccountParam.getOAuthItems();
            } else {
                // Built-in fallback of two items; Arrays.asList returns a fixed-size list, so
                // callers cannot add or remove items.
                return Arrays.asList(
                        new OAuthItem("weixin", "微信", ControlsResources.CartCountResources.passport_weichat_button_selecter),
                        new OAuthItem("tencent", "QQ", ControlsResources.CartCountResources.passport_qq_button_selecter)
                );
            }
        }

        @Override
        public Intent createOAuthLoginIntent(String oauthKey) {
            if (PatchProxy.isSupport(new Object[]{oauthKey}, this, changeQuickRedirect, false, "76a0697db447a45086afbd97dfceccd2", 4611686018427387904L)) {
                return (Intent) PatchProxy.accessDispatch(new Object[]{oauthKey}, this, changeQuickRedirect, false, "76a0697db447a45086afbd97dfceccd2");
            }
            Intent intent = new Intent();
            // Targets the OAuth login activity by explicit class name inside this app's context.
            intent.setClassName(AppDelegate.getAppContext(), "com.sankuai.meituan.oauth.OauthLoginActivity");
            // "type" carries the key chosen by the user, and "needlogin" is always true.
            intent.putExtra("type", oauthKey);
            intent.putExtra("needlogin", true);
            return intent;
        }

        @Override
        public OAuthResult processOAuthActivityResult(Intent data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c8e2d15a9e9b6edf13ef479afc3943a3", 4611686018427387904L)) {
                return (OAuthResult) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c8e2d15a9e9b6edf13ef479afc3943a3");
            }
            // The cast assumes the "oauth_result" extra, when present, is an OauthResult; a
            // missing extra returns null.
            OauthResult oauthResult = (OauthResult) data.getSerializableExtra("oauth_result");
            if (oauthResult == null) {
                return null;
            }
            // Copies type, access token and open id into the passport result type.
            return new OAuthResult(oauthResult.getType(), oauthResult.getAccessToken(), oauthResult.getOpenId());
        }

        @Override
        public String processOAuthFailedResult(Intent data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e7bbf1c44dd3a5451bb639e65d6a8c95", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e7bbf1c44dd3a5451bb639e65d6a8c95");
            }
            // Null-safe: returns null when data is null or has no "oauth_result" extra, otherwise
            // that extra read as a String.
            return data != null && data.hasExtra("oauth_result") ? data.getStringExtra("oauth_result") : null;
        }

        @Override
        public String getQQAppId() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c13f010abef5d56508b2b3d7cc41e6a", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c13f010abef5d56508b2b3d7cc41e6a");
            }
            // Read from the app info on every call.
            return AppDelegate.getAppInfo().getQQAppId();
        }
    }

    public static class RetailImageDownloadHook extends BitmapLoader {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Context used to obtain the call factory for each download.
         */
        private Context mContext;

        public RetailImageDownloadHook(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d1d7204d2f02e085e52ea3bba63ba8b9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d1d7204d2f02e085e52ea3bba63ba8b9");
                return;
            }
            mContext = context;
        }

        @Override
        public void downloadBitmap(String url, BitmapCallback callbacks) {
            if (PatchProxy.isSupport(new Object[]{url, callbacks}, this, changeQuickRedirect, false, "89e0b4d5a7a437532dad591b7b020c25", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{url, callbacks}, this, changeQuickRedirect, false, "89e0b4d5a7a437532dad591b7b020c25");
                return;
            }
            // The request and decoding run when subscribed, and subscribeOn moves them to the io
            // scheduler; observeOn then delivers the result to the callback on the main thread.
            downloadBitmap(url)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "c3d21836eed3fa8ab030e322442b12e7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "c3d21836eed3fa8ab030e322442b12e7");
                                return;
                            }
                            // Called on the main thread with the decoded bitmap.
                            callbacks.onSuccess(bitmap);
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "bbe9ef90b228f48565af33cc464974c9", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "bbe9ef90b228f48565af33cc464974c9");
                                return;
                            }
                            // Any error in the chain, a wrapped IOException or a non-200 status,
                            // ends here; the Throwable is not passed on.
                            callbacks.onFailure();
                        }
                    });
        }

        private rx.Single<Bitmap> downloadBitmap(final String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "466ddd127f66e4d2318013aa61169c0f", 4611686018427387904L)) {
                return (rx.Single<Bitmap>) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "466ddd127f66e4d2318013aa61169c0f");
            }
            // Nothing runs until subscription; the two map steps run in order, first the HTTP
            // call, then decoding.
            return rx.Single.just(url)
                    .map(new Func1<String, RawResponse>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public RawResponse call(String url) {
                            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "7bbe38be405d3ec102cdfe83a79e2bdb", 4611686018427387904L)) {
                                return (RawResponse) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "7bbe38be405d3ec102cdfe83a79e2bdb");
                            }
                            try {
                                // execute is synchronous, so this step blocks the thread it runs
                                // on, which downloadBitmap sets to io.
                                return CallFactoryProvider.getCallFactory(mContext).get(new Request.Builder().url(url).build()).execute();
                            } catch (IOException e) {
                                // The IOException is wrapped so it can leave Func1.call, which
                                // cannot throw checked exceptions; the Single then signals
                                // onError.
                                throw new RuntimeException(e);
                            }
                        }
                    })
                    .map(new Func1<RawResponse, Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public Bitmap call(RawResponse response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "2d18c972472937d4e1c2ca38a7998687", 4611686018427387904L)) {
                                return (Bitmap) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "2d18c972472937d4e1c2ca38a7998687");
                            }
                            // Only status 200 is decoded; every other code, such as 304 or 404,
                            // becomes an error that includes the code in its message.
                            if (response.code() == 200) {
                                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().source());
                                // The body is closed only after decodeStream has finished reading
                                // its source.
                                response.body().close();
                                return bitmap;
                            } else {
                                throw new RuntimeException("download image error, code is: " + response.code());
                            }
                        }
                    });
        }
    }
}
