/*
 * Turns token errors reported by callers into one lock dialog and routes its outcome back.
 * Subscribing to the request from checkTokenWithCallback runs handleRequest, which joins the
 * caller to a shared token stream and then pushes the request into a subject. The stream feeds
 * each accepted request through createRequest and dispatchRequest to showLockDialog, whose
 * materialized result extractToken turns back into a string. Only one dialog stream runs at a time
 * and requests arriving meanwhile are dropped, so waiting callers share the first result.
 * onTokenResult then stores the token, or for 401 with the invalid-token marker waits for a login
 * event.
 */
package com.meituan.passport;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;

/**
 * 令牌管理器, 负责令牌过期时, 弹出登录框
 */
public class TokenManager {

    public static ChangeQuickRedirect quickRedirect;
    // 单例
    private static TokenManager instance;

    // 单例模式获取
    public static synchronized TokenManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "b592d3ab720bec7dc1a2fb44a4d08ee2", 4611686018427387904L)) {
            return (TokenManager) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "b592d3ab720bec7dc1a2fb44a4d08ee2");
        }
        // Created lazily on the first call; the synchronized method keeps concurrent first calls
        // from building two managers with two separate token streams.
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * Immutable description of one dialog request: code, message and the possibly null username
     * become the dialog's arguments, and the activity is held weakly so a pending request does not
     * keep a finished activity in memory.
     */
    public static class TokenRequest {
        public final int code;
        public final String message;
        public final String username;
        public final WeakReference<Activity> activityRef;

        public TokenRequest(int code, String message, String username, Activity activity) {
            this.code = code;
            this.message = message;
            this.username = username;
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Entry of the token stream; a PublishSubject delivers a request only to subscribers present
     * when it is pushed, which is why handleRequest subscribes before calling onNext.
     */
    private rx.subjects.PublishSubject<TokenRequest> actionSubject;

    private Observable<String> tokenObservable;

    public TokenManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "fa43879daa93802de768effc4d3d85d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "fa43879daa93802de768effc4d3d85d5");
            return;
        }
        actionSubject = rx.subjects.PublishSubject.create();
        // onBackpressureDrop with flatMap's concurrency limit of 1 accepts a request only when no
        // dialog stream is active and discards the rest; share lets all current callers use one
        // upstream, take(1) ends each caller after one result, and map converts the notification,
        // rethrowing errors.
        tokenObservable = actionSubject
                .onBackpressureDrop()
                .flatMap(TokenRequestMapper.create(this), 1)
                .share()
                .take(1)
                .map(NotificationMapper.getInstance());
    }

    /**
     * 从 TokenRequest 创建 Observable 对象
     */
    public Observable<Notification<String>> createRequest(TokenRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, quickRedirect, false, "dbe0fd16143c1690a51efacd6d7271f5", 4611686018427387904L)) {
            return (Observable<Notification<String>>) PatchProxy.accessDispatch(new Object[]{request}, this, quickRedirect, false, "dbe0fd16143c1690a51efacd6d7271f5");
        }
        return Observable.create(RequestAction.create(this, request));
    }

    /**
     * 发起 request 请求
     */
    public void dispatchRequest(TokenRequest request, Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{request, subscriber}, this, quickRedirect, false, "a301a07f130d5bcd250e16a0da24339b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, subscriber}, this, quickRedirect, false, "a301a07f130d5bcd250e16a0da24339b");
            return;
        }
        Observable<Notification<String>> dialog = showLockDialog(request);
        // Adding the dialog subscription to the subscriber ties their lifetimes, so when the
        // shared stream unsubscribes after every caller has its result, the dialog stream is
        // released too.
        subscriber.add(dialog.subscribe(OnNextAction.create(subscriber), OnErrorAction.create(subscriber), CompleteAction.create(subscriber)));
    }

    /**
     * 通知的反映射
     */
    public static String extractToken(Notification notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, "b6d24d7e0d286784a96db936cf653e13", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, "b6d24d7e0d286784a96db936cf653e13");
        }
        // Covers the three notification kinds: a value is the token, a completion becomes the
        // invalid-token marker, and an error is rethrown wrapped so the surrounding map emits
        // onError. Example: if the unlock result completes before emitting, the first notification
        // is the completion, so callers receive the marker.
        if (notification.isOnNext()) {
            return (String) notification.getValue();
        } else if (notification.isOnCompleted()) {
            return "invalid_token_mark";
        } else {
            throw OnErrorThrowable.from(notification.getThrowable());
        }
    }

    /**
     * 创建一个请求令牌的请求
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Observable<String> createTokenRequest(int code, String message, String username, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{code, message, username, activity}, this, quickRedirect, false, "b11ebf2feb87cea7cd3b440b4e355367", 4611686018427387904L)) {
            return (Observable<String>) PatchProxy.accessDispatch(new Object[]{code, message, username, activity}, this, quickRedirect, false, "b11ebf2feb87cea7cd3b440b4e355367");
        }
        // Only builds the Observable; the request is published, and the dialog possibly shown,
        // once per subscription.
        return Observable.create(SubscribeRequestAction.create(this, new TokenRequest(code, message, username, activity)));
    }

    /**
     * 对外接口
     */
    public void handleRequest(TokenRequest request, Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{request, subscriber}, this, quickRedirect, false, "0d30b3e20276bc2dd42b83f6c875b0be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, subscriber}, this, quickRedirect, false, "0d30b3e20276bc2dd42b83f6c875b0be");
            return;
        }
        // Order matters: the caller joins the shared stream first, so the subject already has a
        // subscriber when the request is pushed; reversed, the request would reach nobody and this
        // caller would get no result from it.
        subscriber.add(tokenObservable.subscribe(StringSubjectEmitter.create(subscriber), ErrorSubjectEmitter.create(subscriber), SubscriberCompleteAction.create(subscriber)));
        actionSubject.onNext(request);
    }

    /**
     * 回调接口
     */
    public interface Callback2 {
        /**
         * Called with true and no error after a token update or login, false after a cancelled or
         * ended login wait, and true with the error from onLoginError.
         */
        void onResult(boolean success, Throwable error);
    }

    /**
     * 检测并处理令牌
     */
    public void checkToken(Activity activity, @IntRange(from = 401, to = 405) int code, String message) {
        if (PatchProxy.isSupport(new Object[]{activity, code, message}, this, quickRedirect, false, "45355c7c716b61be83f76c5ead59776b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, code, message}, this, quickRedirect, false, "45355c7c716b61be83f76c5ead59776b");
            return;
        }
        // Same flow without a callback, so the outcome shows only as side effects such as a stored
        // token or a logout.
        checkTokenWithCallback(activity, code, message, null);
    }

    /**
     * 检测并处理令牌, 带有回调
     */
    public void checkTokenWithCallback(Activity activity, @IntRange(from = 401, to = 405) int code, String message, Callback2 callback) {
        if (PatchProxy.isSupport(new Object[]{activity, code, message, callback}, this, quickRedirect, false, "75b637ae3a02a513730621c9ac2d78c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, code, message, callback}, this, quickRedirect, false, "75b637ae3a02a513730621c9ac2d78c0");
            return;
        }
        UserCenter center = UserCenter.getInstance(activity);
        // The username is read only when logged in, otherwise null goes to the dialog; a token
        // goes to onTokenResult through TokenCallAction and a failure to onLoginError through
        // ErrorCallAction.
        createTokenRequest(code, message, center.isLogin() ? center.getUser().username : null, activity)
                .subscribe(
                        TokenCallAction.create(this, code, center, callback, activity),
                        ErrorCallAction.create(center, callback),
                        ApInvokeAction.getInstance());
    }

    /**
     * 令牌成功的回调函数
     */
    public void onTokenResult(int code, UserCenter center, Callback2 callback, Activity activity, String token) {
        if (PatchProxy.isSupport(new Object[]{code, center, callback, activity, token}, this, quickRedirect, false, "e6d6e60469b00b3b0ac783537528397e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, center, callback, activity, token}, this, quickRedirect, false, "e6d6e60469b00b3b0ac783537528397e");
            return;
        }
        // Example: code 403 with token "abc" while logged in stores "abc" on the current user,
        // saves it and reports success; when not logged in nothing is stored or reported.
        if (code != 401 && center.isLogin()) {
            // 如果错误码不是令牌过期导致的, 则直接更新令牌
            User user = center.getUser();
            user.token = token;
            center.updateUser(user);
            if (callback != null) {
                callback.onResult(true, null);
            }
        }
        // Code 401 paired with a real token string matches neither branch, so nothing further
        // happens for it.
        if (code == 401 && TextUtils.equals(token, "invalid_token_mark")) {
            // 如果令牌确实是过期了, 则等待用户的登录结果
            Subscriber<UserCenter.LoginEvent> subscriber = new Subscriber<UserCenter.LoginEvent>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onNext(UserCenter.LoginEvent result) {
                    handleUserCenterResult(result);
                }

                @Override
                public void onCompleted() {
                    if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "5da984fb7cd8fab52bb172a7d8f95065", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "5da984fb7cd8fab52bb172a7d8f95065");
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "6b5cceb5329988bbc37e8a6719f2fd68", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "6b5cceb5329988bbc37e8a6719f2fd68");
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(false, e);
                    }
                    unsubscribe();
                }

                public void handleUserCenterResult(UserCenter.LoginEvent result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "2ef2c8c54c820111e288c0211ce248ef", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "2ef2c8c54c820111e288c0211ce248ef");
                        return;
                    }
                    if (callback != null) {
                        // Only login and cancel report anything; any other event type still ends
                        // the wait without a callback.
                        switch (result.type) {
                            case login:
                                callback.onResult(true, null);
                                break;
                            case cancel:
                                callback.onResult(false, null);
                                break;
                        }
                    }
                    unsubscribe();
                }
            };
            UserCenter.getInstance(activity).loginEventObservable().subscribe(subscriber);
        }
    }

    /**
     * Reached when the token request fails, for example when the activity is not a
     * FragmentActivity: the current user is logged out if present and the callback gets true
     * together with the error.
     */
    public static void onLoginError(UserCenter center, Callback2 callback, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{center, callback, e}, null, quickRedirect, true, "3fbcff2924cdacb6e3ed068dfed13ef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{center, callback, e}, null, quickRedirect, true, "3fbcff2924cdacb6e3ed068dfed13ef5");
            return;
        }
        if (center.isLogin()) {
            center.logout();
        }
        if (callback != null) {
            callback.onResult(true, e);
        }
    }

    /**
     * 弹出登录对话框
     */
    private Observable<Notification<String>> showLockDialog(TokenRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, quickRedirect, false, "17cdcd83b58507219bb10f4e1cb065f5", 4611686018427387904L)) {
            return (Observable<Notification<String>>) PatchProxy.accessDispatch(new Object[]{request}, this, quickRedirect, false, "17cdcd83b58507219bb10f4e1cb065f5");
        }
        // Read through the weak reference at subscription time, so the activity may have been
        // collected since the request was made.
        Activity activity = request.activityRef.get();
        if (activity == null) {
            // 页面已不存在, 不发出任何结果
            return Observable.empty();
        } else if (!(activity instanceof FragmentActivity)) {
            // The failure travels as an error notification item, like the materialized dialog
            // stream; extractToken later rethrows it, so callers end in onLoginError.
            return Observable.just(Notification.<String>createOnError(new IllegalArgumentException("Activity not an instance of FragmentActivity")));
        }
        UserLockDialogFragment fragment = new UserLockDialogFragment();
        Bundle args = new Bundle();
        args.putString("username", request.username);
        args.putInt("code", request.code);
        args.putString("message", request.message);
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "userlock")
                .commitAllowingStateLoss();

        // materialize turns the fragment's value, error and completion into items, so the end of
        // the dialog can be seen as data; takeUntil stops after the first notification its
        // predicate accepts, that one included.
        return fragment.getUnlockResult()
                .materialize()
                .takeUntil(NotificationMapper2.getInstance());
    }

    /**
     * 令牌是否已完成
     */
    public static Boolean isFinished(Notification notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, "45790f2da7da34b906ab443ab0b00ef3", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, "45790f2da7da34b906ab443ab0b00ef3");
        }
        // True for a value, an error or a completion alike, so any notification counts as
        // finished.
        return notification.isOnNext() || notification.isOnError() || notification.isOnCompleted();
    }

    // 除热修复分发外不做任何事
    public static void init() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "326352eeadd56e4e607618a7a2875ea6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "326352eeadd56e4e607618a7a2875ea6");
            return;
        }
    }

}
