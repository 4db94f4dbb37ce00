package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;

import java.util.HashMap;

/**
 * Base of the in-place checks (captcha, slider, nine-diagram): the request code, the token of the
 * check, the host's callback, page events and closing the check.
 */
public abstract class BaseCaptchaFragment extends DialogFragment {
    protected String requestCode;
    protected String preRequestCode;
    protected String token;
    protected ActionCallback resultCallback;
    /** The host's callback, as the slider names it. */
    protected ActionCallback callback;
    /** The launch's selection callback (none when opened from the verification page). */
    protected SelectionCallback<Integer> actionCallback;
    /** The request code the check runs under, its action and the key of the action's page. */
    protected String pageKey;
    protected String actionName;
    protected String actionKey;
    /** The same, as the nine-diagram check names them. */
    protected ActionCallback responseListener;
    protected SelectionCallback<Integer> launchSource;
    protected String action;
    protected String requestOwner;
    private boolean finished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getString("request_code");
            pageKey = requestCode;
            preRequestCode = args.getString("pre_request_code");
            actionName = args.getString("action");
            actionKey = args.getString("action_key");
            action = actionName;
        }
        requestOwner = getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            resultCallback = (ActionCallback) context;
            callback = resultCallback;
            responseListener = resultCallback;
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /** The check's type (1 captcha, 71 slider, 103 nine-diagram). */
    public int getType() {
        return 0;
    }

    public int getPageType() {
        return getType();
    }

    public String getPageName() {
        return getCid();
    }

    public String getCid() {
        return null;
    }

    /** Drops the views when they go. */
    public void releaseViews() {
        release();
    }

    /** Stops the check's animations when its views go. */
    public void release() {
    }

    /** Tags a view with its analytics id. */
    protected void registerView(View view, String bid) {
        if (view != null) {
            view.setContentDescription(bid);
        }
    }

    protected HashMap<String, Object> buildReport(String bid) {
        return buildReportParams(bid);
    }

    public String getAction() {
        return action;
    }

    protected boolean isActivityFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /** The check is over: no more input, and its dialog closes. */
    protected void dismissVerify() {
        finishVerify();
        hideDialog();
    }

    protected boolean isFinished() {
        return isFinishing();
    }

    /** Closes the check's dialog. */
    protected void hideDialog() {
        if (getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    public String getPageId() {
        return getCid();
    }

    /** The user closed the check: a cancel. */
    protected void cancel() {
        closeDialog();
    }

    /** The user closed the check: a cancel. */
    protected void closeDialog() {
        onCancel();
        hideDialog();
    }

    /** The parameters of a page event. */
    protected HashMap<String, Object> buildReportParams(String bid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("page", getPageName());
        params.put("requestCode", requestCode);
        params.put("type", getPageType());
        return params;
    }

    /** The check is over or its page is closing. */
    protected boolean isFinishing() {
        return finished || getActivity() == null || getActivity().isFinishing();
    }

    /** The check ended (passed or ended by the server): no more input. */
    protected void finishVerify() {
        finished = true;
    }

    /** The user gave up the check. */
    protected void onCancel() {
        finishVerify();
        if (resultCallback != null) {
            resultCallback.onCancel(requestCode);
        }
    }
}
