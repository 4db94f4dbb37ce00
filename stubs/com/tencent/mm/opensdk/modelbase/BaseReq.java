// Stand-in for the WeChat open SDK's request base (com.tencent.mm.opensdk.modelbase): WeChat is an
// outside app; requests to it are only recorded on this device.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
