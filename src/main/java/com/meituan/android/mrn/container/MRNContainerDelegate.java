package com.meituan.android.mrn.container;

import android.app.Activity;

import com.meituan.android.mrn.router.MRNRouterInfo;

/**
 * What an MRN screen hands its page work to: here, where the page was opened from.
 */
public class MRNContainerDelegate {

    private final Activity activity;

    public MRNContainerDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The link of the screen's intent, or null. */
    public MRNRouterInfo getRouterInfo() {
        return activity.getIntent() == null || activity.getIntent().getData() == null ? null
                : new MRNRouterInfo(activity.getIntent().getData());
    }
}
