// Stand-in for the WeChat open SDK's app message object (com.tencent.mm.opensdk.modelmsg): a message
// made by the app, whose extInfo comes back when the user opens the app from it.
package com.tencent.mm.opensdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
