package com.meituan.android.mrn.container;

import android.app.Activity;

/**
 * The presenter of an MRN page: hands its container's lifecycle to the page, e() when it
 * resumes, h() when it pauses, f() when it is shown and g() when it is hidden. The JS runtime
 * can't run here, so the page only keeps whether it is active.
 */
public class MRNPagePresenter {

    private final Activity activity;
    private final MRNPageContainer container;
    private boolean active;

    public MRNPagePresenter(Activity activity, MRNPageContainer container) {
        this.activity = activity;
        this.container = container;
    }

    /** The page resumes. */
    public void e() {
        active = true;
    }

    /** The page is shown. */
    public void f() {
        e();
    }

    /** The page is hidden. */
    public void g() {
        h();
    }

    /** The page pauses. */
    public void h() {
        active = false;
    }
}
