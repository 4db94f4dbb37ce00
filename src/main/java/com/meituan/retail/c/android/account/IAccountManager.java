/*
 * Declares the account service: init with the Application and an AccountParam, login-state and
 * user queries, login and logout actions, and registration of three kinds of listener. Change
 * notification is offered both through the listener interfaces and through the deprecated
 * Observable streams of RetailLoginEvent.
 */
package com.meituan.retail.c.android.account;

import android.app.Application;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.bean.RetailAccount;

import rx.Observable;

public interface IAccountManager {

    void init(Application application,AccountParam accountParam);

    void addOnAccountChangeListener(OnAccountChangedListener listener);

    void removeOnAccountChangeListener(OnAccountChangedListener listener);

    void addOnLoginSuccessListener(OnLoginSuccessListener listener);

    void removeOnLoginSuccessListener(OnLoginSuccessListener listener);

    void addOnLogoutListener(OnLogoutListener listener);

    void removeOnLogoutListener(OnLogoutListener listener);

    /**
     * 是否已经登录
     */
    boolean isLogin();

    /**
     * 触发登录操作
     */
    void login();

    /**
     * 注销账户
     */
    void logout();

    /**
     * 标记用户失效需要重新登录
     */
    void markUserInvalidAndLogin();

    /**
     * 获取当前用户id
     */
    long getUserId();

    /**
     * @return 当前用户id(Nullable)
     */
    @Nullable
    String getUserIdAsString();

    /**
     * @return 用户token(Nullable)
     */
    @Nullable
    String getToken();

    /**
     * 获取当前登录返回的用户信息
     */
    @Nullable
    RetailAccount getAccount();

    /**
     * 返回用戶token失效，以及其他业務错误
     */
    @Deprecated
    Observable<RetailLoginEvent> loginEventObservable();

    /**
     * 返回登录成功的事件
     */
    @Deprecated
    Observable<RetailLoginEvent> loginObservable();

    /**
     * 获取login type
     */
    int getLoginType();

    /**
     * CommonInfoInterceptor calls this on RetailAccountManager's instance to read smsPrefixId for
     * each request it rewrites.
     */
    AccountParam getAccountParam();

    interface OnLoginSuccessListener {
        void onLogin(RetailAccount account);
    }

    interface OnLogoutListener {
        void onLogout();
    }

    /**
     * Combines login and logout, which the two narrower listeners report separately, with cancel
     * and update events, so one listener can follow all of them.
     */
    interface OnAccountChangedListener {
        void onLogin(RetailAccount account);
        void onLoginCanceled();
        void onLogout();
        void onUpdate(RetailAccount account);
    }
}
