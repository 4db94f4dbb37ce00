// Stands in for the verification SDK's factory of in-place verifications (com.meituan.android.yoda.action.ActionFactory):
// captcha (1), behaviour (71) and nine-diagram (103) checks. Each opens the SDK's verification page for its type.
package com.meituan.android.yoda.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;

public final class ActionFactory {
    private final int type;

    private ActionFactory(int type) {
        this.type = type;
    }

    public static ActionFactory create(int type) {
        return new ActionFactory(type);
    }

    /** Shows the page of this type straight away (no confirm step); the listener is the one registered for the request code. */
    public void start(int mode, String requestCode, FragmentActivity activity, int action, ActionCallback listener,
            SelectionCallback<Integer> selection) {
        if (activity != null) {
            YodaConfirmActivity.launch(activity, requestCode, type, false);
        }
    }
}
