package com.meituan.passport.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.passport.pojo.OAuthResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web page's QQ sign-in: opens the QQ OAuth page of the app's OAuth plugin; its answer (the
 * container hands the page's result back) goes to {@link #doOAuthSuccess}, a failure or cancel
 * back to the web page.
 */
public abstract class QQBaseJSHandler extends BaseJsHandler {

    public static final int REQUEST_CODE_QQ_OAUTH = 0x5151;
    public static final String TYPE_TENCENT = "tencent";

    @Override
    public void exec() {
        Activity activity = jsHost() == null ? null : jsHost().getActivity();
        OAuthPlugin plugin = OAuthManager.getInstance().getOAuthHandler();
        Intent intent = plugin == null ? null : plugin.createOAuthLoginIntent(TYPE_TENCENT);
        if (!(activity instanceof FragmentActivity) || intent == null) {
            jsCallbackErrorMsg("QQ sign-in is not available here");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE_QQ_OAUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_QQ_OAUTH) {
            return;
        }
        OAuthPlugin plugin = OAuthManager.getInstance().getOAuthHandler();
        Activity activity = jsHost() == null ? null : jsHost().getActivity();
        OAuthResult result = resultCode == Activity.RESULT_OK && data != null && plugin != null
                ? plugin.processOAuthActivityResult(data) : null;
        if (result != null && activity instanceof FragmentActivity) {
            doOAuthSuccess((FragmentActivity) activity, result);
            return;
        }
        String message = plugin == null || data == null ? null : plugin.processOAuthFailedResult(data);
        jsCallbackErrorMsg(TextUtils.isEmpty(message) ? "QQ sign-in was cancelled" : message);
    }

    /** The QQ app agreed; a subclass goes on with the grant. */
    public void doOAuthSuccess(FragmentActivity activity, OAuthResult oauthResult) {
    }

    /** Tells the web page the sign-in passed, with the user's id. */
    public void doJsStatusCallback(String message, long userId) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
            result.put("message", message + userId);
            result.put("userid", userId);
        } catch (JSONException ignored) {
            // The keys and values are plain; this does not happen.
        }
        jsCallback(result);
    }

    public abstract String getSignature();
}
