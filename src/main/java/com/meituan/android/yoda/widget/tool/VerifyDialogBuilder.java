package com.meituan.android.yoda.widget.tool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.interfaces.ActionCallback;

/**
 * Shows a verification type at once, without the confirm step, for the callers that asked for a
 * dialog rather than the confirm page.
 */
public final class VerifyDialogBuilder {
    private final String requestCode;
    private final FragmentActivity activity;
    private final int action;
    private ActionCallback listener;

    private VerifyDialogBuilder(String requestCode, FragmentActivity activity, int action) {
        this.requestCode = requestCode;
        this.activity = activity;
        this.action = action;
    }

    public static VerifyDialogBuilder create(String requestCode, FragmentActivity activity, int action) {
        return new VerifyDialogBuilder(requestCode, activity, action);
    }

    public VerifyDialogBuilder setListener(ActionCallback listener) {
        this.listener = listener;
        return this;
    }

    public void show(String requestCode, int type, Bundle extras) {
        if (activity == null) {
            return;
        }
        ResultHolder holder = DataRegistry.getEntry(requestCode);
        if (holder != null && holder.callback == null) {
            holder.callback = listener;
        }
        YodaConfirmActivity.launch(activity, requestCode, type, false);
    }
}
