/*
 * Starts verification for a session and routes the server's description of it to a confirm page, a
 * dialog or an action handler. startVerify copies the mode, the code and a progress callback from
 * LaunchConfigHolder into fields, signals 0 to that callback, then requests the verify info. The
 * answer signals 1 and either reaches handleVerifyResult or ends in an error. handleVerifyResult
 * registers a ResultHolder under the session id and picks a single method id. dispatchMethod then
 * routes that id, using both the id and the mode. Every path that does not end in a dispatch calls
 * notifyError, which passes the error to the wrapped listener with the session id.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.action.ActionFactory;
import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ResponseCodes;
import com.meituan.android.yoda.config.launch.LaunchConfigHolder;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.model.YodaModelHelper.ErrorReporter;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.widget.tool.VerifyDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 请求验证信息的回调，根据验证信息决策，弹出验证对话框或者进行页面跳转
 */
public final class VerifyCallback extends BaseCallback {

    /**
     * Same guard as in the other callbacks: when a redirect is registered for a method's id
     * string, it replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "f";
    /**
     * Mode taken from the launch config. In dispatchMethod, 0 selects the confirm page and any
     * other value selects the dialog. It stays 0 until startVerify runs.
     */
    private int verifyType;
    /**
     * Code taken from the launch config and passed on to actions and dialogs. It stays -1 until
     * startVerify runs.
     */
    private int actionType;
    private String sessionId;
    /**
     * Receives 0 when the request starts and 1 when its answer or error arrives. It may be null,
     * so every use is guarded.
     */
    private SelectionCallback<Integer> callback;

    public VerifyCallback(FragmentActivity activity, RequestCallback callback) {
        super(activity);
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "316cc8c553a1b9613951e2f1b017fc00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "316cc8c553a1b9613951e2f1b017fc00");
            return;
        }
        verifyType = 0;
        actionType = -1;
        // The caller's RequestCallback is wrapped by wrapListener before use, so listener is not
        // the object passed in.
        super.listener = wrapListener(callback);
    }

    /**
     * Equivalent to the constructor. Nothing happens until startVerify is called on the returned
     * object.
     */
    public static VerifyCallback newInstance(FragmentActivity activity, RequestCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fd93e91488dd30572537b14fb6e02072", 4611686018427387904L)) {
            return (VerifyCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fd93e91488dd30572537b14fb6e02072");
        }
        return new VerifyCallback(activity, callback);
    }

    /**
     * 用户启动验证信息展示流程
     */
    public void startVerify(String sessionId) {
        Object[] objArr = {sessionId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7fe09f7d5fe990d0592f87eba1563ad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7fe09f7d5fe990d0592f87eba1563ad6");
            return;
        }
        // These fields must be set before the request, because the response callbacks,
        // handleVerifyResult, dispatchMethod and notifyError all read them.
        this.sessionId = sessionId;
        verifyType = LaunchConfigHolder.getConfig().getMode();
        actionType = LaunchConfigHolder.getConfig().getCode();
        callback = LaunchConfigHolder.getConfig().getResult();
        if (callback != null) {
            callback.onSelected(0);
        }
        NetworkManager.getInstance().requestVerifyInfo(sessionId, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String s, @NonNull YodaResult result) {
                Object[] objArr2 = {s, result};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "fd44b48e036daeaccde1a77ab8672971", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "fd44b48e036daeaccde1a77ab8672971");
                    return;
                }
                // Signals 1 before any checks, so the signal fires even when the answer is then
                // treated as an error.
                if (callback != null) {
                    callback.onSelected(1);
                }

                // Without an activity nothing can be shown or launched, so the flow stops here
                // with the activity-null error.
                if (getActivity() == null) {
                    Error error = DimenUtils.createActivityNullError();
                    DimenUtils.showMessage(getActivity(), error.message);
                    notifyError(error);
                    return;
                }

                // Status 1 with non-null data is the only way to reach a dispatch. If
                // handleVerifyResult returns false, control falls through to the default error
                // below. With any other status, or with null data, the server's error is used when
                // present; otherwise the default error applies as well.
                if (result.status == 1 && result.data != null) {
                    boolean noError = handleVerifyResult(result);
                    if (noError) {
                        return;
                    }
                } else {
                    if (result.error != null) {
                        DimenUtils.showMessage(getActivity(), result.error.message);
                        notifyError(result.error);
                        return;
                    }
                }
                Error error = DimenUtils.createDefaultError();
                // no error code
                DimenUtils.showMessage(getActivity(), error.message);
                notifyError(error);
                // report abnormal data
                ErrorReporter.getInstance().reportError(error, VerifyCallback.this, 100, result.toString());
            }

            @Override
            public void onError(String s, @NonNull Error error) {
                Object[] objArr2 = {s, error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "7785a0044bd05e0c4096c0e94b2f09a4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "7785a0044bd05e0c4096c0e94b2f09a4");
                    return;
                }
                if (callback != null) {
                    callback.onSelected(1);
                }
                // Network failures show the local network-error string. Any other error shows its
                // own message.
                if (ResponseCodes.isNetworkError(error)) {
                    DimenUtils.showMessageRes(getActivity(), YodaResources.YodaStringRes.yoda_error_net);
                } else {
                    DimenUtils.showMessage(getActivity(), error.message);
                }
                notifyError(error);
            }
        });
    }

    private boolean handleVerifyResult(YodaResult result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5ea0266787f44d45b969d52c026e996", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5ea0266787f44d45b969d52c026e996")).booleanValue();
        }
        // Registered under sessionId before any dispatch. The exception path below removes it
        // again.
        ResultHolder data = new ResultHolder();
        data.callback = listener;
        data.result = result;
        DataRegistry.put(sessionId, data);
        if (result.data != null) {
            // 处理notifyUrl
            if (result.data.containsKey("notifyUrl")) {
                String notifyUrl = (String) result.data.get("notifyUrl");
                if (!TextUtils.isEmpty(notifyUrl)) {
                    PluginConfig.getInstance().handleNotifyUrl(notifyUrl);
                }
            }
            // 处理isJump
            if (result.data.containsKey("isJumpToI")) {
                // Only an explicit true causes the jump. false, null or a missing key continues to
                // the method checks.
                Boolean isJumpToI = (Boolean) result.data.get("isJumpToI");
                if (isJumpToI != null && isJumpToI) {
                    // This dispatch ends processing; no second dispatch follows.
                    dispatchMethod(2147483644);
                    return true;
                }
            }
        }
        // no verify method available
        if (data.methods.rowCount() == 0) {
            dispatchMethod(2147483644);
            return true;
        } else if (data.methods.rowCount() == 1 && ResponseCodes.isUnsupportedMethod(data.methods.getRow(0).get(0))) {
            ErrorReporter.getInstance().reportMessage(getActivity().getString(YodaResources.YodaStringRes.yoda_page_data_tips1), this, null);
            return false;
        }
        try {
            // single constraint
            int type = data.methods.getRow(0).get(0);
            dispatchMethod(type);
            return true;
        } catch (Exception e) {
            DataRegistry.remove(sessionId);
            // report abnormal data
            ErrorReporter.getInstance().reportMessage("wtf", this, null);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据验证方式决定，使用验证对话框还是跳转至内建验证页面
     * @param id 根据id匹配验证类型
     */
    private void dispatchMethod(int id) {
        Object[] objArr = {new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ba7c5c662faec8a32a1777037b023da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ba7c5c662faec8a32a1777037b023da");
            return;
        }
        // Ids 1, 71 and 103 go to ActionFactory whatever the mode; 103 is the id
        // NineDiagramVerifyCallback sends. Example: id 40 with verifyType 0 launches
        // YodaConfirmActivity, and with verifyType 2 shows a dialog.
        if (id != 1 && id != 71 && id != 103) {
            switch (verifyType) {
                case 0:
                    // 跳转至确认页面
                    YodaConfirmActivity.launch(getActivity(), sessionId, id);
                    break;
                default:
                    // 显示对话框
                    showDialog(id);
                    break;
            }
        } else {
            // 安全验证
            ActionFactory.create(id).start(verifyType, sessionId, getActivity(), actionType, listener, callback);
        }
    }

    private void showDialog(int id) {
        Object[] objArr = {new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97314ac45048640757e94e5e1ca89a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97314ac45048640757e94e5e1ca89a96");
        } else {
            // The dialog reports to the same wrapped listener as the rest of this flow, under the
            // same session id.
            VerifyDialogBuilder.create(sessionId, getActivity(), actionType).setListener(super.listener).show(sessionId, id, null);
        }
    }

    private void notifyError(Error error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dfb510016cb015827f725d7bb39a4d5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dfb510016cb015827f725d7bb39a4d5a");
        } else if (listener != null) {
            listener.onVerifyError(sessionId, error);
        }
    }
}
