/*
 * Routes the URI in the starting intent through login, server redirect and runtime permission
 * checks before a subclass opens the final target through openUri. The checks run as a chain in a
 * fixed order: handleLogin, then handleRedirectParam, then handlePermission, then handleDefault.
 * routeUri enters the chain at the first step whose query parameter is present, and each step
 * falls through to the next when its own parameter is absent or does not apply. Login, the banner
 * request and the permission request finish asynchronously and resume the chain from their
 * callbacks. Most paths end in finish, which closes the activity without a transition animation.
 */
package com.meituan.retail.cart.android.ui.jump.redirect;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.android.app.ServerTime;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.model.home.NewUserBanner;
import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.retail.core.android.permissions.PermissionRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Set;

import rx.functions.Action1;

public abstract class BaseRedirectActivity extends BaseActivity {
    /**
     * Each method declared directly in this class, except the abstract openUri, first asks
     * PatchProxy.isSupport about this slot. When that check succeeds, the method runs
     * PatchProxy.accessDispatch instead of its own body and returns.
     */
    public static ChangeQuickRedirect redirectPatch;
    private Uri pendingUri;
    private boolean ready;
    private boolean loggedIn;

    public BaseRedirectActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "5d3e80a9cbf23fb0422fbd5b41122d37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "5d3e80a9cbf23fb0422fbd5b41122d37");
            return;
        }
        this.ready = false;
        this.loggedIn = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, "71c33dea0809bbc0754e1fa14d8603af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirectPatch, false, "71c33dea0809bbc0754e1fa14d8603af");
            return;
        }
        super.onCreate(savedInstanceState);
        // getData returns null when the activity is started without a data URI; routeUri then
        // simply finishes.
        Uri uri = getIntent().getData();

        Logger2.debugFormat("router", "onCreate: %s, uri: %s", this, uri);
        routeUri(uri);
    }

    private void routeUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, "bffb5fdd097a9a7f071d2261fa5140f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, "bffb5fdd097a9a7f071d2261fa5140f7");
            return;
        }
        // A missing URI leaves nothing to route, so the screen closes at once.
        if (uri == null) {
            finish();
            return;
        }

        // Only parameter names are tested here, not their values, so need_login=0 still enters
        // handleLogin, which passes it on. If need_login and permission are both present, the
        // permission is requested only after the login step hands the URI along.
        Set<String> paramSet = uri.getQueryParameterNames();
        if (paramSet.contains("need_login")) {
            handleLogin(uri);
        } else if (paramSet.contains("redirect")) {
            handleRedirectParam(uri);
        } else if (paramSet.contains("permission")) {
            handlePermission(uri);
        } else {
            handleDefault(uri);
        }
    }

    private void handlePermission(final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, "6a5b0515bfd02f86ef47e37db24c7d2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, "6a5b0515bfd02f86ef47e37db24c7d2f");
            return;
        }
        Set<String> paramSet = uri.getQueryParameterNames();

        // This repeats the check in routeUri because handleRedirectParam also lands here with URIs
        // that may have no permission parameter; those go straight to handleDefault.
        if (paramSet.contains("permission")) {
            String permission = uri.getQueryParameter("permission");
            // A permission parameter with no value cannot be requested, so the flow stops.
            if (TextUtils.isEmpty(permission)) {
                finish();
                return;
            }

            try {
                // The Throwable callback closes the screen when the request reports an error.
                // PermissionCallback receives the activity and URI and passes a Permission result
                // to onPermissionResult, so a granted permission continues to handleDefault.
                new PermissionRequest(this).request(permission).a(new Action1<Throwable>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(@Nullable final Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "c876dfd33bacc10d5d5c58843d303d6a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "c876dfd33bacc10d5d5c58843d303d6a");
                            return;
                        }
                        finish();
                    }
                }).c(PermissionCallback.create(this, uri));
            } catch (Exception e) {
                // A request that throws while being set up is printed and then ends the flow, the
                // same way a denial does.
                e.printStackTrace();
                finish();
            }
        } else {
            handleDefault(uri);
        }
    }

    // Goes on to the target only when the requested permission was granted.
    public static void onPermissionResult(BaseRedirectActivity thiz, Uri uri, Permission permission) {
        if (PatchProxy.isSupport(new Object[]{thiz, uri, permission}, null, redirectPatch, true, "933f1fc7bfb71c80dd7c18f7ee472189", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{thiz, uri, permission}, null, redirectPatch, true, "933f1fc7bfb71c80dd7c18f7ee472189");
            return;
        }
        if (permission.granted) {
            thiz.handleDefault(uri);
        } else {
            thiz.finish();
        }
    }

    private void handleRedirectParam(final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, "237fd55d550ea189e041b3df2ab7e72e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, "237fd55d550ea189e041b3df2ab7e72e");
            return;
        }

        Set<String> paramSet = uri.getQueryParameterNames();
        // handleLogin also reaches this method for any URI that has passed login, so the parameter
        // may be missing; in that case the chain moves on to handlePermission.
        if (paramSet.contains("redirect")) {
            String redirect = uri.getQueryParameter("redirect");
            // The value must be a non-empty string of digits. redirect=abc or redirect=-1 closes
            // the screen, while redirect=2 parses to 2 and moves on to the permission step.
            if (TextUtils.isEmpty(redirect) || !TextUtils.isDigitsOnly(redirect)) {
                finish();
                return;
            }
            int redirectType = Integer.parseInt(redirect);
            // redirect=1: fetch the new-user banner target from the server and route to it
            if (redirectType == 1) {
                // The request carries the current server time and the POI id from PoiManager.
                // bindUntilEvent(ActivityEvent.DESTROY) ties the request to this activity, so it
                // stops once the activity is destroyed.
                Networks.getService(IHomePageService.class)
                        .getNewUserBannerJumpUrl(ServerTime.getInstance().getTime(), PoiManager.getInstance().getPoiId2())
                        .a(bindUntilEvent(ActivityEvent.DESTROY))
                        .b(new ResponseSubscriber<NewUserBanner>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onResponse(@Nullable NewUserBanner response) {
                                handleBanner(response);
                            }

                            public void handleBanner(@Nullable NewUserBanner result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "315d717d81f94574ab46c2c17282db69", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "315d717d81f94574ab46c2c17282db69");
                                    return;
                                }
                                // With no banner, or a blank jump URL, there is nowhere to go and
                                // the screen closes. Otherwise the server's URL re-enters routeUri
                                // from the start, so its own need_login, redirect or permission
                                // parameters are honored.
                                if (result == null || FormatUtils.isBlank(result.newUserBannerJumpUrl)) {
                                    pendingUri = uri;
                                    finish();
                                } else {
                                    pendingUri = Uri.parse(result.newUserBannerJumpUrl);
                                    routeUri(pendingUri);
                                }

                            }

                            @Override
                            public void onFailed(@NonNull NetworkResult result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "1646c00bc3e346da44ee49ec503dd979", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "1646c00bc3e346da44ee49ec503dd979");
                                    return;
                                }
                                // A failed request closes the screen and logs the error message
                                // under the router tag.
                                finish();
                                Logger2.debugFormat("router", "redirectError:" + result.getErrorMessage());
                            }
                        });
            } else {
                handlePermission(uri);
            }
        } else {
            handlePermission(uri);
        }
    }

    private void handleLogin(final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, "e80cd984754e7eef2b8eae629212d345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, "e80cd984754e7eef2b8eae629212d345");
            return;
        }

        String needLogin = uri.getQueryParameter("need_login");
        Logger2.debugFormat("router", "doLogin");
        // need_login must be all digits. An empty value, as in need_login=, is logged together
        // with the full URI and closes the screen.
        if (TextUtils.isEmpty(needLogin) || !TextUtils.isDigitsOnly(needLogin)) {
            Logger2.info("router", "Login_Empty_Error,url:" + uri.toString());
            finish();
            return;
        }
        // Any number other than 1, for example need_login=0, skips login and continues to the
        // redirect step.
        if (Integer.parseInt(needLogin) != 1) {
            handleRedirectParam(uri);
            return;
        }

        // An account that is already logged in continues at once; otherwise routing waits on the
        // listener below.
        boolean isUserLogin = RetailAccountManager.getInstance().isLogin();
        if (isUserLogin) {
            Logger2.info("router", "doLogin,:isUserLogin" + isUserLogin);
            handleRedirectParam(uri);
        } else {
            IAccountManager.OnAccountChangedListener onAccountChangedListener = new IAccountManager.OnAccountChangedListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onLogin(RetailAccount retailAccount) {
                    if (PatchProxy.isSupport(new Object[]{retailAccount}, this, patchRedirect, false, "43a03c5eb533f86f4457ad33482a921d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{retailAccount}, this, patchRedirect, false, "43a03c5eb533f86f4457ad33482a921d");
                        return;
                    }
                    // Every callback of this listener first removes it, making it one-shot so
                    // later account changes never re-run the route on this activity. Only onLogin
                    // resumes the chain.
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                    loggedIn = true;
                    Logger2.info("router", "登录了哦");
                    handleRedirectParam(uri);
                }

                @Override
                public void onLogout() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "32a14fb8572b57dc27e598ce75ba76b6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "32a14fb8572b57dc27e598ce75ba76b6");
                        return;
                    }
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }

                @Override
                public void onUpdate(RetailAccount retailAccount) {
                    if (PatchProxy.isSupport(new Object[]{retailAccount}, this, patchRedirect, false, "aee20c4f49d312faabb60730f2ceb1ad", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{retailAccount}, this, patchRedirect, false, "aee20c4f49d312faabb60730f2ceb1ad");
                        return;
                    }
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }

                @Override
                public void onLoginCanceled() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af4cd70fd0757c047081e924790dc772", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af4cd70fd0757c047081e924790dc772");
                        return;
                    }
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);

                    // On a cancelled login, ExternalJumpIntercept decides what happens. While it
                    // is intercepting, the screen just closes; otherwise it is asked to open its
                    // target activity from this one.
                    if (ExternalJumpIntercept.getInstance().isIntercepting()) {
                        BaseRedirectActivity.this.finish();
                    } else {
                        ExternalJumpIntercept.getInstance().openTargetActivity(BaseRedirectActivity.this);
                    }
                }
            };

            // The listener is registered before login() starts, so any result that login reports
            // from then on reaches it.
            RetailAccountManager.getInstance().addOnAccountChangeListener(onAccountChangedListener);
            RetailAccountManager.getInstance().login();
        }
    }

    private void handleDefault(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, "e091978ef135d875748389649d6f7d59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, "e091978ef135d875748389649d6f7d59");
            return;
        }
        // Every route that clears all its checks ends here: the subclass opens the target first,
        // and then this screen closes.
        openUri(uri);
        finish();
    }

    /**
     * Subclasses decide how a fully checked URI is opened; within this class only handleDefault
     * calls it.
     */
    public abstract void openUri(Uri uri);

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "b856f431672f604fef0b07b09e880ca6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "b856f431672f604fef0b07b09e880ca6");
            return;
        }
        super.finish();
        // Passing 0 for both animations removes the exit transition, so leaving this routing
        // screen is not animated.
        overridePendingTransition(0, 0);
    }
}
