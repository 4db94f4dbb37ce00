package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.LogoutRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.passport.pojo.User;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds the signed-in user (kept in preferences) and publishes login, logout, cancel and update
 * events. Signing in itself happens on the passport server; here a user is set with
 * {@link #loginSuccess}.
 */
public class UserCenter {

    private static final String PREFS = "passport_user_center";
    private static volatile UserCenter instance;

    private final SharedPreferences preferences;
    private final PublishSubject<LoginEvent> loginSubject = PublishSubject.create();
    private final Gson gson = new Gson();
    private User user;
    private int loginType;

    private UserCenter(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = preferences.getString("user", null);
        if (json != null) {
            user = gson.fromJson(json, User.class);
        }
        loginType = preferences.getInt("login_type", 0);
    }

    public static UserCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (UserCenter.class) {
                if (instance == null) {
                    instance = new UserCenter(context);
                }
            }
        }
        return instance;
    }

    public static UserCenter a(Context context) {
        return getInstance(context);
    }

    public synchronized User getUser() {
        return user;
    }

    public synchronized boolean isLogin() {
        return user != null && user.token != null && !user.token.isEmpty();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public synchronized int getLoginType() {
        return loginType;
    }

    /**
     * The signed-in user's id as text, or "-1" when nobody is signed in.
     */
    public synchronized String e() {
        return user == null ? "-1" : String.valueOf(user.id);
    }

    public synchronized void loginSuccess(User newUser, int type) {
        user = newUser;
        loginType = type;
        preferences.edit().putString("user", gson.toJson(newUser)).putInt("login_type", type).apply();
        loginSubject.onNext(new LoginEvent(LoginEventType.login, newUser));
    }

    /** Keeps the user signed in with the sign-in type (e.g. 300, a third-party app's). */
    public void saveUser(User user, int loginType) {
        loginSuccess(user, loginType);
    }

    public synchronized void updateUser(User newUser) {
        user = newUser;
        preferences.edit().putString("user", gson.toJson(newUser)).apply();
        loginSubject.onNext(new LoginEvent(LoginEventType.update, newUser));
    }

    public void cancelLogin() {
        loginSubject.onNext(new LoginEvent(LoginEventType.cancel, null));
    }

    /**
     * Clears the signed-in user, tells the listeners, and reports the sign-out of its token to the
     * passport server.
     */
    public synchronized void logout() {
        String token = user == null ? null : user.token;
        user = null;
        loginType = 0;
        preferences.edit().remove("user").remove("login_type").apply();
        loginSubject.onNext(new LoginEvent(LoginEventType.logout, null));
        if (token != null && !token.isEmpty()) {
            ActionView<LogoutRequest, Result> logoutTask = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_LOGOUT);
            logoutTask.setRequest(new LogoutRequest(token));
            logoutTask.onClick(null);
        }
    }

    /**
     * Logs out for the given reason code; the reason is only informative here.
     */
    public void logout(int reason) {
        logout();
    }

    public Observable<LoginEvent> getLoginObservable() {
        return loginSubject.asObservable();
    }

    public Observable<LoginEvent> loginEventObservable() {
        return getLoginObservable();
    }

    public enum LoginEventType {
        login, logout, cancel, update
    }

    public static class LoginEvent {
        public final LoginEventType type;
        public final User user;

        public LoginEvent(LoginEventType type, User user) {
            this.type = type;
            this.user = user;
        }
    }
}
