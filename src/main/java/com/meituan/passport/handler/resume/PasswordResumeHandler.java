package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

/**
 * The place of a password re-entry in a share sign-in's resume chain; with no password page
 * joined here, the error goes on while the page lives.
 */
public class PasswordResumeHandler<T> extends ActivityResumeHandler<T> {

    public PasswordResumeHandler(FragmentActivity activity) {
        super(activity);
    }
}
