package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ResponseCodes;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;

import java.util.HashMap;

/**
 * Base of the verification pages: the request code, the host's callback, sending what the user
 * entered to the server and the shared handling of its errors.
 */
public abstract class YodaBaseFragment extends Fragment {
    /** Sent under this key with every verification request. */
    static final String KEY_REQUEST_CODE = "request_code";

    protected String requestCode;
    protected ActionCallback actionCallback;
    /** The host's callback, as some pages name it. */
    protected ActionCallback verifyCallback;
    protected ActionCallback callback;
    protected ActionCallback verifyListener;
    protected ActionCallback responseListener;
    /** The verify-info of this page's request code, or null when there is none. */
    protected PageSession session;
    /** The same verify-info, as the voice page reads it. */
    protected ResultHolder verifyInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            actionCallback = (ActionCallback) context;
            verifyCallback = actionCallback;
            callback = actionCallback;
            verifyListener = actionCallback;
            responseListener = actionCallback;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getArguments() == null ? null : getArguments().getString(KEY_REQUEST_CODE);
        requestCode = code;
        ResultHolder holder = DataRegistry.getEntry(code);
        if (holder != null && holder.result != null && holder.result.data != null) {
            session = new PageSession(holder);
            verifyInfo = holder;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        releaseListeners();
        releaseResources();
        release();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPageHidden();
        }
        onVisibleChanged(!hidden);
    }

    /** The verification type this page checks. */
    public int getPageType() {
        return getVerifyType();
    }

    public int getVerifyType() {
        if (getFragmentType() != 0) {
            return getFragmentType();
        }
        return getTypeId() != 0 ? getTypeId() : getModuleId();
    }

    public int getFragmentType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public int getStepCode() {
        return 0;
    }

    /** After a verification: clear the entry when success is true. */
    public void onResetRequested(boolean success) {
        onVerifyResult(success);
    }

    public void onPageHidden() {
    }

    public int getMode() {
        return 0;
    }

    public int getTypeId() {
        return 0;
    }

    public int getModuleId() {
        return getConfirmType();
    }

    public int getConfirmType() {
        return 0;
    }

    /** Hide (true) the keyboard when the page is shown. */
    public void handleKeyboard(boolean hide) {
    }

    protected boolean isPageDestroyed() {
        return isDetached() || getActivity() == null || isRemoving();
    }

    protected void runAction(Runnable runnable) {
        postInit(runnable);
    }

    protected HashMap<String, Object> buildReportParams(String bid) {
        return getStatParams(bid);
    }

    protected View setupChooseOtherTypeView(View root, int id, String bid, ActionListener beforeSwitch) {
        return findStatView(root, id, bid, beforeSwitch);
    }

    /** The page's own layout does not size its list (the host does). */
    protected boolean isFixedLayout() {
        return false;
    }

    /** The page was shown (first: for the first time). */
    public void onShown(boolean first) {
    }

    /** Runs once the page's views are laid out. */
    protected void postInit(Runnable runnable) {
        View view = getView();
        if (view != null) {
            view.post(runnable);
        } else {
            handler.post(runnable);
        }
    }

    /** The analytics parameters of an event of this page. */
    protected HashMap<String, Object> getStatParams(String bid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("cid", getCid());
        params.put("requestCode", requestCode);
        params.put("type", getPageType());
        return params;
    }

    protected void bindClickStat(View view, String bid) {
        setBid(view, bid);
    }

    /** The "use another way" view, set up as setupOtherTypeView does. */
    protected View findStatView(View root, int id, String bid, ActionListener beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch);
        return root.findViewById(id);
    }

    protected boolean processError(String code, Error error, boolean showTip) {
        return handleVerifyError(code, error, showTip);
    }

    /** Shows an error of the page's own requests. */
    protected void showError(Error error) {
        if (error != null) {
            DimenUtils.showMessage(getActivity(), error.message);
        }
    }

    /** Starts the page over (e.g. after the server asked for a new entry). */
    public void reset() {
    }

    /** Empties what the user typed (when clear is true). */
    public void reset(boolean clear) {
        clearInputs(clear);
    }

    protected boolean isInvalid() {
        return isRedirecting();
    }

    protected void postTask(Runnable runnable) {
        postInit(runnable);
    }

    protected void bindClickView(View root, int id, String bid, ActionListener beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch);
    }

    /** Hears the page's loading state. */
    public void onLoadingChanged(boolean loading) {
    }

    protected boolean isHostFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    protected void fetchInfo(String action, ResultCallback<YodaResult> callback) {
        loadPageInfo(action, callback);
    }

    protected void initChooseOtherType(View root, int id, String bid, ActionListener beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch);
    }

    /**
     * The "prompt" of a page-info reply (a JSON text or, with Map, an object), or null when there
     * is none or it can't be read.
     */
    protected com.meituan.android.yoda.bean.Prompt extractPrompt(YodaResult result, Class<?> form) {
        Object prompt = result == null || result.data == null ? null : result.data.get("prompt");
        if (prompt == null) {
            return null;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            String json = prompt instanceof String ? (String) prompt : gson.toJson(prompt);
            return gson.fromJson(json, com.meituan.android.yoda.bean.Prompt.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getPageCid() {
        return getPageCode();
    }

    public int getRequestType() {
        return 0;
    }

    public String getCid() {
        return getPageCid();
    }

    public int getPageMode() {
        return getPageFlags();
    }

    /** Empties what the user typed (when clear is true). */
    public void clearInputs(boolean clear) {
    }

    /** Stops timers and drops listeners when the views go. */
    public void releaseResources() {
    }

    /** The page is being left: no more UI work for replies that arrive now. */
    public boolean isRedirecting() {
        return getActivity() == null || isRemoving() || getActivity().isFinishing();
    }

    public String getPageCode() {
        return null;
    }

    public int getPageFlags() {
        return 0;
    }

    public void onVisibleChanged(boolean isVisible) {
    }

    /** Drops the listeners of the page's views when the views go. */
    public void releaseListeners() {
    }

    /** Tags a view with its analytics id. */
    protected void setBid(View view, String bid) {
        if (view != null) {
            view.setContentDescription(bid);
        }
    }

    protected void tagView(View view, String bid) {
        setBid(view, bid);
    }

    protected void hideLoading() {
        dismissLoading();
    }

    protected void requestInfo(String action, ResultCallback<YodaResult> callback) {
        loadPageInfo(action, callback);
    }

    protected void bindChooseOtherType(View root, int id, String bid, ActionListener beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch);
    }

    protected void bindBid(View view, String bid) {
        setBid(view, bid);
    }

    protected void setButtonEnabled(View view, boolean enabled) {
        setViewEnabled(view, enabled);
    }

    protected void showProgress() {
        showLoading();
    }

    protected void hideProgress() {
        dismissLoading();
    }

    protected void initOtherTypeView(View root, int id, String bid, ActionListener beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch);
    }

    protected boolean handleError(String code, Error error, boolean showTip) {
        return handleVerifyError(code, error, showTip);
    }

    /** The page info of this request code (e.g. its "prompt"); action names the page's step. */
    protected void loadPageInfo(String action, ResultCallback<YodaResult> callback) {
        NetworkManager.getInstance().getInfo(requestCode, callback);
    }

    /** The server answered the entry: true when it passed. */
    public void onVerifyResult(boolean result) {
    }

    /** Drops listeners and the keyboard when the views go. */
    public void release() {
    }

    protected void setViewBid(View view, String bid) {
        setBid(view, bid);
    }

    protected void runDelayed(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    protected void bindClick(View root, int id, String bid, final Runnable beforeSwitch) {
        setupOtherTypeView(root, id, bid, beforeSwitch == null ? null : new ActionListener() {
            @Override
            public void onAction() {
                beforeSwitch.run();
            }
        });
    }

    protected void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    protected void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    protected boolean isLoading() {
        return loading;
    }

    protected void showLoading() {
        loading = true;
        onLoadingChanged(true);
    }

    protected void dismissLoading() {
        loading = false;
        onLoadingChanged(false);
    }

    /**
     * The "use another way" link: shown only when the server offered more than one way; a click
     * runs the page's action and opens the next way.
     */
    protected void setupOtherTypeView(View root, int id, String bid, final ActionListener beforeSwitch) {
        View view = root.findViewById(id);
        if (view == null) {
            return;
        }
        setBid(view, bid);
        ResultHolder holder = DataRegistry.getEntry(requestCode);
        final int next = holder == null ? -1 : nextType(holder);
        if (next < 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            if (beforeSwitch != null) {
                beforeSwitch.onAction();
            }
            if (actionCallback != null) {
                actionCallback.onNextVerify(requestCode, next, null);
            }
        });
    }

    private int nextType(ResultHolder holder) {
        for (int row = 0; row < holder.methods.rowCount(); row++) {
            int type = holder.methods.getRow(row).get(0);
            if (type != getPageType()) {
                return type;
            }
        }
        return -1;
    }

    /**
     * Sends what the user entered for this page's type. A reply with a next method asks the host
     * for that page; a reply with a response code is the success; anything else is an error.
     */
    protected void verify(HashMap<String, String> params, final ActionCallback callback) {
        NetworkManager.getInstance().verify(getClass().getSimpleName(), getPageType(), null, requestCode, "0", params,
                new ResultCallback<YodaResult>() {
                    @Override
                    public void onSuccess(String code, YodaResult result) {
                        Object next = result.data == null ? null : result.data.get("nextVerifyMethodId");
                        Object response = result.data == null ? null : result.data.get("response_code");
                        if (next != null && DimenUtils.parseInt(next.toString(), -1) >= 0) {
                            callback.onNextVerify(requestCode, DimenUtils.parseInt(next.toString(), -1), null);
                        } else if (response != null && !TextUtils.isEmpty(response.toString())) {
                            callback.onSuccess(requestCode, response.toString());
                        } else {
                            Error error = result.error != null ? result.error : DimenUtils.createDefaultError();
                            error.requestCode = requestCode;
                            callback.onError(requestCode, error);
                        }
                    }

                    @Override
                    public void onError(String code, Error error) {
                        callback.onError(requestCode, error);
                    }
                });
    }

    /** Asks the server to send this page's code (SMS or voice) to the user. */
    protected void sendRequest(HashMap<String, String> params, ResultCallback<YodaResult> callback) {
        NetworkManager.getInstance().sendCode(requestCode, getPageType(), "smscode", callback);
    }

    /** Asks the server to call the user with this page's voice code. */
    protected void sendInfo(HashMap<String, String> params, ResultCallback<YodaResult> callback) {
        NetworkManager.getInstance().sendCode(requestCode, getPageType(), "voicecode", callback);
    }

    /**
     * Sends what the user entered; a pass reaches the callback as onSuccess with the response code
     * in the data, a further method as onRedirect, anything else as onError.
     */
    protected void sendRequest(HashMap<String, String> params, final ActionCallback callback) {
        verify(params, new ActionCallback() {
            @Override
            public void onSuccess(String code, String responseCode) {
                Bundle data = new Bundle();
                data.putString("response_code", responseCode);
                callback.onSuccess(code, getPageType(), data);
            }

            @Override
            public void onNextVerify(String code, int type, Bundle data) {
                callback.onRedirect(code, type, data);
            }

            @Override
            public void onError(String code, Error error) {
                callback.onError(code, error);
            }
        });
    }

    protected boolean handleRequestError(String code, Error error, boolean showTip) {
        return handleVerifyError(code, error, showTip);
    }

    /**
     * Shows the error of a verification. A wrong entry can be tried again: the page keeps going
     * (false). When the verification is over on the server (expired, too many tries), the host is
     * told and true returned.
     */
    protected boolean handleVerifyError(String code, Error error, boolean showTip) {
        if (error == null) {
            return false;
        }
        if (error.code == NetworkManager.CODE_SESSION_INVALID || error.code == NetworkManager.CODE_TOO_MANY) {
            DimenUtils.showMessage(getActivity(), error.message);
            if (actionCallback != null) {
                actionCallback.onError(requestCode, error);
            }
            return true;
        }
        if (showTip) {
            if (ResponseCodes.isNetworkError(error)) {
                DimenUtils.showMessage(getActivity(), getString(com.meituan.android.yoda.YodaResources.YodaStringRes.yoda_error_net));
            } else {
                DimenUtils.showMessage(getActivity(), error.message);
            }
        }
        return false;
    }

    protected void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    /** The verify-info data of the request code and the methods it offers. */
    protected static final class PageSession {
        public final YodaResult inputInfo;
        public final CodeSelector codeSelector;

        PageSession(ResultHolder holder) {
            this.inputInfo = holder.result;
            this.codeSelector = new CodeSelector(holder);
        }
    }

    protected static final class CodeSelector {
        private final ResultHolder holder;

        CodeSelector(ResultHolder holder) {
            this.holder = holder;
        }

        /** The first of the types that the server offers for this request code, or -1. */
        public int indexOfTypes(java.util.List<Integer> types) {
            for (int row = 0; row < holder.methods.rowCount(); row++) {
                for (Integer type : holder.methods.getRow(row)) {
                    if (types.contains(type)) {
                        return type;
                    }
                }
            }
            return -1;
        }
    }
}
