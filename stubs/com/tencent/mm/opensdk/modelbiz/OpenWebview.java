// Stand-in for the WeChat open SDK's "open a web page in WeChat" request (com.tencent.mm.opensdk.modelbiz).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class OpenWebview {
    private OpenWebview() {
    }

    public static class Req extends BaseReq {
        public String url;

        @Override
        public int getType() {
            return 12;
        }

        @Override
        public boolean checkArgs() {
            return url != null && url.length() > 0;
        }
    }
}
