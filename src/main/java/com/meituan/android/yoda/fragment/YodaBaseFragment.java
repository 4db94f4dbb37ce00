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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            actionCallback = (ActionCallback) context;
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
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    /** The verification type this page checks. */
    public int getPageType() {
        return 0;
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
    }

    protected void dismissLoading() {
        loading = false;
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
}
