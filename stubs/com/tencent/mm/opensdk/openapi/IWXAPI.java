// Stand-in for the WeChat open SDK's API handle (com.tencent.mm.opensdk.openapi).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads what WeChat put in the intent that started the entry screen and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
