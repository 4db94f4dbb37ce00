package com.meituan.passport.exception.monitor;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.RiskResult;

/**
 * Watches the risk check: a failure is reported to the exception monitor.
 */
public class RiskCheck implements UserLookup<RiskResult> {

    @Override
    public void onResult(RiskResult result) {
    }

    @Override
    public void onError(Throwable throwable) {
        ExceptionMonitor.getInstance().report(new ApiException("risk check failed", throwable, 0, "monitor"));
    }
}
