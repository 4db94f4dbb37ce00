// Stand-in for WeChat's open SDK pay answer (com.tencent.mm.opensdk.modelpay.PayResp): how WeChat pay
// ended, handed to the app's pay entry screen.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
