/*
 * Base screen for favorites pages that need a signed-in user: onCreate subscribes to the user
 * center's login events and onDestroy drops that subscription. isLoggedIn asks the user center for
 * the current state, and startSignIn opens the app's sign-in screen through an implicit VIEW
 * intent limited to this package. The result comes back only as a login event: a completed login
 * calls the onUserLogin hook, which subclasses override, and a cancelled one finishes the
 * activity. Each method first asks PatchProxy whether a redirect is registered and, if so, hands
 * the call to accessDispatch and skips its own body.
 */
package com.sankuai.android.favorite.rx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.passport.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.retail.core.android.ui.base.BaseActivity;

import rx.functions.Action1;
import rx.Subscription;

public class FavoriteBaseAuthenticatedActivity extends BaseActivity {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds null until onCreate runs, so isLoggedIn must not be called before then.
     */
    protected UserCenter userCenter;

    /**
     * Kept only so onDestroy can unsubscribe; the listener it wraps reaches this activity through
     * its outer reference.
     */
    private Subscription subscription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy
                .isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);

        // The user center must exist before the subscription below, which is built from its login
        // event stream.
        this.userCenter = UserCenter.getInstance(getApplicationContext());
        // 订阅登录事件
        this.subscription = this.userCenter.loginEventObservable()
                .subscribe(new Action1() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Object event) {
                        handleLoginEvent((UserCenter.LoginEvent) event);
                    }

                    public void handleLoginEvent(UserCenter.LoginEvent event) {
                        if (PatchProxy
                                .isSupport(new Object[]{event}, this, changeQuickRedirect, false, "",
                                        4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false,
                                    "");
                            return;
                        }
                        // Only login and cancel are acted on; any other event type is ignored and
                        // the activity stays open.
                        if (event.type == UserCenter.LoginEventType.login) {
                            FavoriteBaseAuthenticatedActivity.this.onUserLogin();
                        } else if (event.type == UserCenter.LoginEventType.cancel) {
                            FavoriteBaseAuthenticatedActivity.this.closeActivity();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy
                .isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        // Unsubscribing before super.onDestroy keeps later login events from calling onUserLogin
        // or finish on a destroyed activity.
        this.subscription.unsubscribe();//不再接收登录事件
        super.onDestroy();
    }

    public boolean isLoggedIn() {
        if (PatchProxy
                .isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "")).booleanValue();
        }
        return this.userCenter.isLogin();
    }

    public void startSignIn() {
        if (PatchProxy
                .isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("exampleapp");// 设置 URI 的 Scheme 部分
        builder.authority("");//设置 URI 的 Authority 部分 host
        builder.appendEncodedPath("signin");// 追加一个 URI 的 Path 部分到原来 URI 中.appendEncodedPath(path) ， 原来URI的path将不会被编码，需要自己编码
        // setPackage limits resolution to this app's own activities, so no other installed app can
        // answer the sign-in URI.
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");// 增加 Intent 的一个种类.
        intent.setAction("android.intent.action.VIEW");//  ACTION_VIEW
        // 数据域 ,获取数据通常跟ACTION_VIEW,ACTION_EDIT 等一起使用.
        // builder.build() 是生成这个Uri对象   Represents an immutable, hierarchical Uri reference which is bundled with an immutable, opaque Uri.
        intent.setData(builder.build());
        // Set an explicit access package name
        intent.setPackage(getPackageName());
        // startActivity returns at once; whether sign-in succeeded is learnt only through the
        // login event subscription made in onCreate.
        startActivity(intent);
    }

    public void closeActivity() {
        if (PatchProxy
                .isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        finish();
    }


    /**
     * Empty hook run on a completed login event; subclasses override it to react to the sign-in.
     */
    public void onUserLogin() {

    }
}
