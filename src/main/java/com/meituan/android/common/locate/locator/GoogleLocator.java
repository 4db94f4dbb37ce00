/*
 * A locator whose start hook does no work and returns 2, whose stop hook is empty, and whose
 * constructor ignores both the reporter and the context it receives.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.robust.ChangeQuickRedirect;

public class GoogleLocator extends AbstractLocator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected int onStart() {
        return 2;
    }

    @Override
    protected void onStop() {

    }

    public GoogleLocator(LocationInfoReporter reporter, Context context) {

    }
}
