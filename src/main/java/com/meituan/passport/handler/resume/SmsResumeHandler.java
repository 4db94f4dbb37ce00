package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

/**
 * The place of an SMS re-verification in a sign-in's resume chain; with no verification page
 * joined here, the error goes on (the page asks for a code itself).
 */
public class SmsResumeHandler<T> extends ActivityResumeHandler<T> {

    public SmsResumeHandler(FragmentActivity activity) {
        super(activity);
    }
}
