/*
 * Logs a user in from a JavaScript bridge call using a QQ OAuth result. exec simply defers to the
 * base handler. doOAuthSuccess, an override of the base handler, sends a bind request built from
 * the OAuth result through the shared OAuth-login action view. On success, that view passes the
 * resulting User to handleUser. handleUser saves the user in the host session's UserCenter,
 * answers the page through the status callback and reports to the "oauth_login_binded" monitor
 * module, the same module handleError uses for failures.
 */
package com.meituan.passport.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.UserCenter;
import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginBindedMonitor;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.BindRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class QQLoginJSHandler extends QQBaseJSHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // local body is skipped; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaa263383d9456d2a943d4069d81767d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaa263383d9456d2a943d4069d81767d");
            return;
        }
        super.exec();
    }

    @Override
    public void doOAuthSuccess(final FragmentActivity activity, final OAuthResult oauthResult) {
        if (PatchProxy.isSupport(new Object[]{activity, oauthResult}, this, changeQuickRedirect, false, "b10b3ace7a475d5e82f02eeface11f54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, oauthResult}, this, changeQuickRedirect, false, "b10b3ace7a475d5e82f02eeface11f54");
            return;
        }
        super.doOAuthSuccess(activity, oauthResult);
        // The action view is taken from the shared holder and set up step by step, and execute is
        // called only at the end, so the request runs with activity, callbacks and request already
        // in place.
        ActionView<BindRequest, User> actionView = PassportServiceHolder.getInstance().getActionView(NetWorkServiceType.TYPE_OAUTH_LOGIN);
        actionView.setActivity(activity);
        actionView.setSuccessCallback(this::handleUser);
        actionView.setConverterCallback(new ConverterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleError(ApiException apiException, boolean showToast) {
                if (PatchProxy.isSupport(new Object[]{apiException, new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2cffd724d2b1935ce858135f571508c2", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{apiException, new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2cffd724d2b1935ce858135f571508c2")).booleanValue();
                }
                // every error except code 101144 is reported to the monitor
                if (apiException.code != 101144) {
                    OauthLoginBindedMonitor module = (OauthLoginBindedMonitor) SkyeyeMonitor.getInstance().getModule("oauth_login_binded");
                    module.report(apiException);
                }
                // True is returned for every error code, whether or not it was reported.
                return true;
            }
        });
        // The request carries the OAuth result wrapped by ClickActionValue.of.
        actionView.setActionRequest(new BindRequest(ClickActionValue.of(oauthResult)));
        actionView.execute();
    }

    public void handleUser(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "b356276297f425473baca8ef304dc5d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "b356276297f425473baca8ef304dc5d7");
            return;
        }
        // A null user ends the call with no callback or report; the host and its session must both
        // exist because UserCenter is looked up by session.
        if (user == null || jsHost() == null || jsHost().getSession() == null) {
            return;
        }

        UserCenter userCenter = UserCenter.getInstance(jsHost().getSession());
        if (user != null) {
            // save the logged-in user
            userCenter.saveUser(user, 300);
            // The page receives the success text followed by the new user's id.
            doJsStatusCallback("succeed, userid: ", user.id);
            final OauthLoginBindedMonitor module = (OauthLoginBindedMonitor) SkyeyeMonitor.getInstance().getModule("oauth_login_binded");
            // The report carries no extra data and is sent only after the user was saved.
            module.report((Map) null);
        }
    }

    @Override
    public String getSignature() {
        // A fixed literal, returned unchanged on every call.
        return "fYv2KiJ4fB94TWbMpr7W3Nhb0kOmlZWVWG+GFC2FJI1FASaHslAl3kv9R/1ba7AaAD9Z01OSaY65OBnr8SjQ8g==";
    }

}
