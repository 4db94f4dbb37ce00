// Stand-in for QQ Wallet's open SDK pay request (com.tencent.mobileqq.openpay.data.pay.PayApi): the
// signed order handed to QQ; complete when it names the app, the order token, the signature and the
// scheme QQ returns to.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {
    public String serialNumber;
    public String nonce;
    public String tokenId;
    public String bargainorId;
    public long timeStamp;
    public String pubAcc;
    public String pubAccHint;
    public String sig;
    public String sigType;

    @Override
    public boolean checkParams() {
        return appId != null && tokenId != null && sig != null && callbackScheme != null;
    }
}
