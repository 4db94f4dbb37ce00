// Stands in for the maker's passport (sign-in) SDK: what a sign-in does when its page gave no callback.
package com.meituan.passport.successcallback;

import android.app.Activity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;

/**
 * Keeps the signed-in user in the account manager and closes the sign-in page.
 */
public class DefaultSuccessCallback implements ResponseCallback<User> {

    private final Activity activity;

    public DefaultSuccessCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(User user) {
        if (user == null || activity == null) {
            return;
        }
        UserCenter.getInstance(activity).loginSuccess(user, 3);
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
