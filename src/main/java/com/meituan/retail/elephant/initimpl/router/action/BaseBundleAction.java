/*
 * Base for router actions that accept every request and pass its data to two hooks: execute with
 * the context and Uri, then executeWithBundle with the same values plus the extras bundle.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.retail.common.android.utils.BundleUtils;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.j;

public abstract class BaseBundleAction extends h {

    @Override
    public boolean a(@NonNull j request) {
        return true;
    }

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        Bundle bundle = BundleUtils.getActivityExtras(request);
        Uri uri = request.f();
        // Both hooks run on every request in this order; both default to no-ops, so a subclass
        // overrides either one or both.
        execute(request.e(), uri);
        executeWithBundle(request.e(), uri, bundle);
        callback.a(200);
    }

    public void execute(Context context, Uri uri) {
    }

    public void executeWithBundle(Context context, Uri uri, Bundle bundle) {
    }
}
