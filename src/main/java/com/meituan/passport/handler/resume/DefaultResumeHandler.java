package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

/**
 * The last of a sign-in's resume handlers: the error goes on, to be shown.
 */
public class DefaultResumeHandler<T> extends ResumeHandler<T> {

    public DefaultResumeHandler(FragmentActivity activity) {
        super(activity);
    }
}
