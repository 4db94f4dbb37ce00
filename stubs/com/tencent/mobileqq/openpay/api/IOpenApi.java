// Stand-in for QQ Wallet's open SDK (com.tencent.mobileqq.openpay.api.IOpenApi): whether QQ is on the
// device and can pay, and handing it a request.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(BaseApi api);
}
