// Stand-in for the WeChat open SDK's "show a message" request (com.tencent.mm.opensdk.modelmsg): WeChat
// opens the app from one of the app's messages.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (message != null && message.mediaObject instanceof WXAppExtendObject) {
                bundle.putString("_wxappextendobject_extInfo", ((WXAppExtendObject) message.mediaObject).extInfo);
            }
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            message = new WXMediaMessage(bundle.containsKey("_wxappextendobject_extInfo")
                    ? new WXAppExtendObject(bundle.getString("_wxappextendobject_extInfo")) : null);
        }
    }
}
