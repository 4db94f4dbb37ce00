// Stand-in for WeChat's open SDK response (com.tencent.mm.opensdk.modelbase.BaseResp): the answer WeChat
// hands back to the app's entry screen; errCode 0 is success, -2 a cancel by the user.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;

    public int getType() {
        return 0;
    }
}
