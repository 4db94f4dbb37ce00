package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

/**
 * The activity check of {@link ActivityResumeHandler}, under the name the request-code task uses.
 */
public class ResumeActivityHandler<T> extends ActivityResumeHandler<T> {

    public ResumeActivityHandler(FragmentActivity activity) {
        super(activity);
    }
}
