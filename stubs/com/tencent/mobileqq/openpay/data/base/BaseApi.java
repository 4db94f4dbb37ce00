// Stand-in for QQ Wallet's open SDK request base (com.tencent.mobileqq.openpay.data.base.BaseApi).
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String callbackScheme;

    public abstract boolean checkParams();
}
