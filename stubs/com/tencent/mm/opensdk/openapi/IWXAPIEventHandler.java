// Stand-in for the WeChat open SDK's entry-screen handler (com.tencent.mm.opensdk.openapi): hears what
// WeChat hands the app's entry screen, a request (WeChat opens the app) or the answer to one of its own.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
