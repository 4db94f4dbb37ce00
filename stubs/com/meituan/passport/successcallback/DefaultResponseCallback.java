// Stands in for the maker's passport (sign-in) SDK: what a sign-up does when its page gave no callback.
package com.meituan.passport.successcallback;

import android.app.Activity;

/**
 * Keeps the new user in the account manager and closes the page, as {@link DefaultSuccessCallback}.
 */
public class DefaultResponseCallback extends DefaultSuccessCallback {

    public DefaultResponseCallback(Activity activity) {
        super(activity);
    }
}
