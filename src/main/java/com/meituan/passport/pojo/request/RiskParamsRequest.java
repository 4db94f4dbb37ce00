package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * The app a risk check is asked for: its key (primary) and package name (secondary).
 */
public class RiskParamsRequest extends BaseRequest {

    public ClickActionValue<String> primaryParam;
    public ClickActionValue<String> secondaryParam;

    public RiskParamsRequest(ClickActionValue<String> primaryParam, ClickActionValue<String> secondaryParam) {
        this.primaryParam = primaryParam;
        this.secondaryParam = secondaryParam;
    }

    @Override
    public boolean isValid() {
        return primaryParam != null && secondaryParam != null;
    }
}
