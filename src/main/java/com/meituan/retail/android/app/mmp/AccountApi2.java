/*
 * Connects the app's account state to a mini-program host. invoke() routes four named requests to
 * handlers that read RetailAccountManager and answer through the supplied IApiCallback. The
 * instance also listens for account changes from construction until onDestroy, and pushes each
 * login, cancel, update or logout to eventDispatch as JSON. buildUserInfo shapes account data for
 * both the getUserInfo reply and those pushed events, while sendToken shapes the login reply.
 * Every method first offers its call to PatchProxy; when a replacement is reported through
 * patchRedirect, the original body is skipped.
 */
package com.meituan.retail.android.app.mmp;

import com.meituan.mmp.main.CustomApi;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.ICustomEventDispatch;
import com.meituan.passport.UserCenter;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与小程序交互的用户登录态管理
 */
public class AccountApi2 extends CustomApi implements IAccountManager.OnAccountChangedListener {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives every account event this instance forwards; it is set once in the constructor and
     * read by dispatchAccountEvent.
     */
    private ICustomEventDispatch eventDispatch;

    public AccountApi2(ICustomEventDispatch eventDispatch) {
        if (PatchProxy.isSupport(new Object[]{eventDispatch}, this, patchRedirect, false, "b9c8b8fa8b63a7e3ddefe65c99a581e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventDispatch}, this, patchRedirect, false, "b9c8b8fa8b63a7e3ddefe65c99a581e7");
            return;
        }
        // The field is assigned before the listener is registered, so any account callback
        // reaching this instance finds it set.
        this.eventDispatch = eventDispatch;
        registerAccountListener();
    }

    private void registerAccountListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "375ff64ace71d11f85e008e6442acaa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "375ff64ace71d11f85e008e6442acaa2");
            return;
        }
        // This registration is undone in onDestroy; until then this instance receives the
        // manager's account callbacks.
        RetailAccountManager.getInstance().addOnAccountChangeListener(this);
    }

    /**
     * Builds the payload with buildUserInfo and adds the enum constant's name under "type". For a
     * null account buildUserInfo yields an empty object, so a logout sends just {"type":"logout"},
     * while a login sends userInfo, token and "type":"login".
     */
    public void dispatchAccountEvent(RetailAccount account, UserCenter.LoginEventType type) {
        if (PatchProxy.isSupport(new Object[]{account, type}, this, patchRedirect, false, "bcf30f679bb075f092ecff686f308b38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account, type}, this, patchRedirect, false, "bcf30f679bb075f092ecff686f308b38");
            return;
        }
        // Any exception from building or dispatching is caught and dropped here, so the listener
        // call that triggered it returns normally.
        try {
            JSONObject json = buildUserInfo(account);
            json.put("type", type.name());
            eventDispatch.onCustomEventDispatch(json);
        } catch (Exception e) {
        }
    }


    @Override
    public void invoke(String s, JSONObject jsonObject, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{s, jsonObject, iApiCallback}, this, patchRedirect, false, "db00c4e249a04e373ccc9f3cdec870e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s, jsonObject, iApiCallback}, this, patchRedirect, false, "db00c4e249a04e373ccc9f3cdec870e8");
            return;
        }

        // Switching on a null name throws NullPointerException before any case is tried; an
        // unknown name falls to default and fails with a null payload.
        switch (s) {
            case "getUserInfo":
                handleGetUserInfo(jsonObject, iApiCallback);
                break;
            case "mtCheckSession":
                handleCheckSession(jsonObject, iApiCallback);
                break;
            case "mtLogin":
                handleLogin(iApiCallback);
                break;
            // This case gives iApiCallback no reply at all, unlike the other cases.
            case "logout":
                RetailAccountManager.getInstance().logout();
                break;
            default:
                iApiCallback.onFail(null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea53407dbfdd347366156b44cbb35159", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea53407dbfdd347366156b44cbb35159");
            return;
        }
        super.onDestroy();
        // Removes the listener added in the constructor, so the manager no longer reaches this
        // instance and nothing more is pushed to eventDispatch.
        RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
    }

    /**
     * Succeeds only when the manager reports a login and also holds an account; if either is
     * missing, the result is onFail(null). The success payload is buildUserInfo's object.
     */
    public void handleGetUserInfo(JSONObject jsonObject, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, iApiCallback}, this, patchRedirect, false, "fe073c0fb79e4adb307e0a3d7f28d1d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject, iApiCallback}, this, patchRedirect, false, "fe073c0fb79e4adb307e0a3d7f28d1d3");
            return;
        }
        RetailAccount retailAccount = RetailAccountManager.getInstance().getAccount();
        if (RetailAccountManager.getInstance().isLogin() && retailAccount != null) {
            iApiCallback.onSuccess(buildUserInfo(retailAccount));
        } else {
            iApiCallback.onFail(null);
        }
    }

    /**
     * Returns {} for a null account; otherwise returns {"userInfo":{...},"token":...}. Gender,
     * country and language are fixed values, not read from the account. org.json's put drops a key
     * whose value is null, so an account with a null avatarUrl yields a userInfo without
     * "avatarUrl".
     */
    private JSONObject buildUserInfo(RetailAccount retailAccount) {
        if (PatchProxy.isSupport(new Object[]{retailAccount}, this, patchRedirect, false, "df2765b5924eb0d897949434c4c373fd", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{retailAccount}, this, patchRedirect, false, "df2765b5924eb0d897949434c4c373fd");
        }

        JSONObject result = new JSONObject();
        if (retailAccount == null) {
            return result;
        }

        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("nickName", retailAccount.username);
            userInfo.put("avatarUrl", retailAccount.avatarUrl);
            userInfo.put("gender", 0);
            userInfo.put("country", "中国");
            userInfo.put("language", "zh_CN");
            userInfo.put("userId", retailAccount.id);

            result.put("userInfo", userInfo);
            result.put("token", retailAccount.token);

        } catch (JSONException e) {
        }

        return result;
    }


    /**
     * Uses the same login test as handleGetUserInfo, but success carries no data; it only tells
     * the caller whether a session exists.
     */
    public void handleCheckSession(JSONObject jsonObject, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, iApiCallback}, this, patchRedirect, false, "c48653d2234903aeb33046b875367bd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject, iApiCallback}, this, patchRedirect, false, "c48653d2234903aeb33046b875367bd1");
            return;
        }
        RetailAccount retailAccount = RetailAccountManager.getInstance().getAccount();
        if (RetailAccountManager.getInstance().isLogin() && retailAccount != null) {
            iApiCallback.onSuccess(null);
        } else {
            iApiCallback.onFail(null);
        }
    }

    /**
     * Answers with {"code": token} at once when already logged in. Otherwise it registers a
     * listener and then starts a login, so the reply waits for the next account event.
     */
    public void handleLogin(IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{iApiCallback}, this, patchRedirect, false, "cd8e4b42415049b36e253ec67fdf7b1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iApiCallback}, this, patchRedirect, false, "cd8e4b42415049b36e253ec67fdf7b1c");
            return;
        }
        RetailAccount retailAccount = RetailAccountManager.getInstance().getAccount();
        if (RetailAccountManager.getInstance().isLogin() && retailAccount != null) {
            sendToken(retailAccount, iApiCallback);
        } else {
            // The anonymous listener is one-shot: each callback below answers iApiCallback and
            // then removes itself, so later account changes do not touch this request. It is added
            // before login() so that an event raised during that call is not missed.
            RetailAccountManager.getInstance().addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onLogin(RetailAccount account) {
                    if (PatchProxy.isSupport(new Object[]{account}, this, patchRedirect, false, "9246231ac22f84dd0e0a0ab815feeefd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{account}, this, patchRedirect, false, "9246231ac22f84dd0e0a0ab815feeefd");
                        return;
                    }
                    sendToken(account, iApiCallback);
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);

                }

                @Override
                public void onLoginCanceled() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a559af94023e81549ce766c9a8451288", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a559af94023e81549ce766c9a8451288");
                        return;
                    }
                    iApiCallback.onFail(null);
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }

                @Override
                public void onUpdate(RetailAccount account) {
                    if (PatchProxy.isSupport(new Object[]{account}, this, patchRedirect, false, "4d7cf3391a332387c0d32e8c918600ab", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{account}, this, patchRedirect, false, "4d7cf3391a332387c0d32e8c918600ab");
                        return;
                    }
                    // An update that carries an account counts as a successful login for this
                    // request; a null account fails it.
                    if (account != null) {
                        sendToken(account, iApiCallback);
                    } else {
                        iApiCallback.onFail(null);
                    }
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);

                }

                @Override
                public void onLogout() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1a2c9c12682e5a38318c1a53edac06f9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1a2c9c12682e5a38318c1a53edac06f9");
                        return;
                    }
                    // A logout while the request is waiting ends it with failure.
                    iApiCallback.onFail(null);
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);

                }
            });
            // 唤起登录
            RetailAccountManager.getInstance().login();
        }
    }

    /**
     * These four overrides are the listener registered in the constructor; each forwards to
     * dispatchAccountEvent with the matching event type.
     */
    @Override
    public void onLogin(RetailAccount account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, patchRedirect, false, "da5909e08f83c3c682c6c92017c19bbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, patchRedirect, false, "da5909e08f83c3c682c6c92017c19bbd");
            return;
        }
        dispatchAccountEvent(account, UserCenter.LoginEventType.login);
    }

    @Override
    public void onLoginCanceled() {
        // Here the PatchProxy branch and the body are alternatives in an if/else rather than an
        // early return; the effect is the same.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5f77f893d30ba5cf53c667a16295a1b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5f77f893d30ba5cf53c667a16295a1b2");
        } else {
            // Cancel and logout pass a null account, so their events carry only the "type" key.
            dispatchAccountEvent(null, UserCenter.LoginEventType.cancel);
        }
    }

    @Override
    public void onUpdate(RetailAccount account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, patchRedirect, false, "6f1307c4b587ca598cf4e6b66c32ef32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, patchRedirect, false, "6f1307c4b587ca598cf4e6b66c32ef32");
        } else {
            dispatchAccountEvent(account, UserCenter.LoginEventType.update);
        }
    }

    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9d48cbf1d3f140621d6c18dc8f550a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9d48cbf1d3f140621d6c18dc8f550a7");
        } else {
            dispatchAccountEvent(null, UserCenter.LoginEventType.logout);
        }
    }

    /**
     * Replies with {"code": account.token}, so the token travels under "code", not "token". A null
     * token leaves the object empty and onSuccess is still called. A null account throws
     * NullPointerException, which the JSONException catch does not stop.
     */
    private void sendToken(RetailAccount account, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{account, iApiCallback}, this, patchRedirect, false, "09e23c0145b4e490f6e0fe534bdcff9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account, iApiCallback}, this, patchRedirect, false, "09e23c0145b4e490f6e0fe534bdcff9a");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", account.token);
        } catch (JSONException e) {
        }
        iApiCallback.onSuccess(jsonObject);
    }
}
