/*
 * Registers each configured host as an A/B test key, then refreshes the strategy once.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.abtest.ABTestManager;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;

import java.util.List;

public class AbTestInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        final List<String> hosts = InitDelegateHub.getInstance().getHosts();
        // With no hosts, nothing is registered and no refresh happens. Blank host strings are
        // skipped, but the refresh still runs after the loop.
        if (CollectionUtils.isEmpty(hosts)) return;

        for (String host : hosts) {
            if (TextUtils.isEmpty(host)) continue;
            ABTestManager.registerABTestKey(host);
        }

        ABTestManager.refreshABTestStrategy();
    }

    @Override
    public String getName() {
        return "ab test";
    }
}
