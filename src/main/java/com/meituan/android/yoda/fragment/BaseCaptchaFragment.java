package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.android.yoda.interfaces.ActionCallback;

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
    private boolean finished;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            resultCallback = (ActionCallback) context;
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /** The check's type (1 captcha, 71 slider, 103 nine-diagram). */
    public abstract int getType();

    public abstract String getPageName();

    /** Drops the views when they go. */
    public void releaseViews() {
    }

    /** Tags a view with its analytics id. */
    protected void registerView(View view, String bid) {
        if (view != null) {
            view.setContentDescription(bid);
        }
    }

    /** The parameters of a page event. */
    protected HashMap<String, Object> buildReportParams(String bid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("page", getPageName());
        params.put("requestCode", requestCode);
        params.put("type", getType());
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
