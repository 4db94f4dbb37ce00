/*
 * Serves user-profile requests from React Native under the name RETUserProfile and routes Activity
 * callbacks to ActivityModule. The constructor registers one activity event listener with the
 * React context. That listener forwards every activity result and new intent to each entry in
 * mActivityEventListeners, which holds the ActivityModule singleton. setUserProfile maps a profile
 * type to an ActivityModule call whose Boolean result resolves the JavaScript promise.
 * getUserEXInfo combines fields of the current RetailAccount with a string fetched asynchronously
 * through ActivityModule.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.mrn.business.ActivityModule;
import com.meituan.retail.c.android.mrn.business.ActivityModuleApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class UserProfileModule extends ReactContextBaseJavaModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 用户资料类型
    private static final int NAME = 0;
    /**
     * JavaScript passes these integers as type to setUserProfile; any value outside 0 to 3 takes
     * the default branch there.
     */
    private static final int BIRTHDAY = 1;
    private static final int AVATAR_FROM_ALBUM = 2;
    private static final int AVATAR_FROM_CAMERA = 3;

    /**
     * The single listener registered with the React context. It only forwards callbacks; the
     * handling happens in the listeners held by the list below.
     */
    private ActivityEventListener mActivityEventListener;
    /**
     * Targets for forwarded callbacks, visited in insertion order on every activity result or new
     * intent. Adding an entry here is how another component receives these callbacks.
     */
    private List<ActivityEventListener> mActivityEventListeners;

    public UserProfileModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "9fb21774ff10fdb7a05915af5510897d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "9fb21774ff10fdb7a05915af5510897d");
            return;
        }
        // Extending BaseActivityEventListener means only the two needed callbacks are overridden.
        // Each calls super first, then forwards the same arguments unchanged.
        mActivityEventListener = new BaseActivityEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (PatchProxy.isSupport(new Object[] {activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6be6b8be36ebfc546427eeb8a2fb2d3f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "6be6b8be36ebfc546427eeb8a2fb2d3f");
                    return;
                }
                super.onActivityResult(activity, requestCode, resultCode, data);
                // Every forwarded listener sees every request code, so each listener must filter
                // by requestCode itself.
                for (ActivityEventListener listener : mActivityEventListeners) {
                    listener.onActivityResult(activity, requestCode, resultCode, data);
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                if (PatchProxy.isSupport(new Object[] {intent}, this, changeQuickRedirect, false, "b27ed9d2c216bf6e5afa0ba747adcc7d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] {intent}, this, changeQuickRedirect, false, "b27ed9d2c216bf6e5afa0ba747adcc7d");
                    return;
                }
                super.onNewIntent(intent);
                for (ActivityEventListener listener : mActivityEventListeners) {
                    listener.onNewIntent(intent);
                }
            }
        };
        // Registration happens once per module instance. The list it forwards to is assigned on
        // the next line, before the constructor returns.
        reactContext.addActivityEventListener(mActivityEventListener);
        mActivityEventListeners = new ArrayList<>();
        mActivityEventListeners.add(ActivityModule.getInstance()); // 将ActivityModule单例加入监听列表，转发上面的Activity回调
    }

    @ReactMethod
    public void setUserProfile(int type, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), promise}, this, changeQuickRedirect, false, "9a34ea5381a9c9c4a81355a1ee0eac5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), promise}, this, changeQuickRedirect, false, "9a34ea5381a9c9c4a81355a1ee0eac5a");
            return;
        }
        // A final copy lets the anonymous callback below capture the promise.
        final Promise breakthroughPro = promise;

        // 处理从APP中返回的数据
        ActivityModuleApi.Callback2<Boolean> callback2 = new ActivityModuleApi.Callback2<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Boolean success) {
                if (PatchProxy.isSupport(new Object[]{success}, this, changeQuickRedirect, false, "1a1b57174ea3c3c0ae7f4f959d36ddbf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{success}, this, changeQuickRedirect, false, "1a1b57174ea3c3c0ae7f4f959d36ddbf");
                    return;
                }
                // The null check comes first because comparing a null Boolean with true would
                // unbox it and throw. A null result therefore resolves false, just as false does.
                if (success != null && success == true) { // 成功则返回true给RN。
                    breakthroughPro.resolve(true);
                } else {                                  // 否则返回false给RN。
                    breakthroughPro.resolve(false);
                }
            }
        };

        // BIRTHDAY and unknown types start nothing, so their promise is resolved with false.
        switch (type) {
            // NAME, AVATAR_FROM_ALBUM and AVATAR_FROM_CAMERA each pass callback2 and
            // getCurrentActivity() to a different ActivityModule call. getCurrentActivity() can be
            // null when no activity is attached. The promise stays pending until that call reports
            // back. For example, type 2 runs requestPermission, and a later onResult(TRUE)
            // resolves the promise with true.
            case NAME:
                ActivityModule.getInstance().checkPermission(getCurrentActivity(), callback2);
                break;
            case BIRTHDAY:
                breakthroughPro.resolve(false);
                break;
            case AVATAR_FROM_ALBUM:
                ActivityModule.getInstance().requestPermission(getCurrentActivity(), callback2);
                break;
            case AVATAR_FROM_CAMERA:
                ActivityModule.getInstance().openSettings(getCurrentActivity(), callback2);
                break;
            default:
                breakthroughPro.resolve(false);
                break;
        }
    }

    @ReactMethod
    public void getUserEXInfo(final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "c1aa7979e03862abd35fd360f565a8fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "c1aa7979e03862abd35fd360f565a8fd");
            return;
        }
        // The account is read once, before the asynchronous request. The name and avatar in the
        // result therefore reflect this moment, even if the account changes while the request is
        // pending.
        final RetailAccount account = RetailAccountManager.getInstance().getAccount();
        if (account != null) {
            // The promise is resolved only inside this callback, so it stays pending until
            // fetchUserId reports back.
            ActivityModule.getInstance().fetchUserId(new ActivityModuleApi.Callback2<String>() { // 获取生日，异步请求。
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String birth) {
                    if (PatchProxy.isSupport(new Object[]{birth}, this, changeQuickRedirect, false, "3741b6682e71337de9d1f5ed1565948f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{birth}, this, changeQuickRedirect, false, "3741b6682e71337de9d1f5ed1565948f");
                        return;
                    }
                    // Every resolved map carries all three keys: userName, avatarURL and birthday.
                    WritableMap map = Arguments.createMap();
                    map.putString("userName", account.username); // [获取名字，avatarURL] 是同步逻辑
                    map.putString("avatarURL", account.avatarUrl);
                    // A null and an empty result both produce an empty birthday string; for
                    // example, birth = null gives birthday = "". The key is therefore never
                    // missing or null.
                    if (!TextUtils.isEmpty(birth)) {  // 获取生日，异步逻辑
                        map.putString("birthday", birth);
                        promise.resolve(map);
                    } else {
                        map.putString("birthday", "");
                        promise.resolve(map);
                    }
                }
            });
        } else {
            // Without an account, the promise resolves with null instead of rejecting, so
            // JavaScript must check for a null value.
            promise.resolve(null);
        }
    }

    /**
     * Must differ from the name of every other module listed in BridgePackage.
     */
    @Override
    public String getName() {
        return "RETUserProfile"; // 模块名
    }
}
