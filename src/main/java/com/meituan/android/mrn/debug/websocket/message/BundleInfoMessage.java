package com.meituan.android.mrn.debug.websocket.message;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.utils.ReactPageUtils;

/**
 * The bundle of the page the debugger watches, as "name,version".
 */
public class BundleInfoMessage {

    private final ReactContext reactContext;

    public BundleInfoMessage(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    public String getBundleInfo() {
        MRNContainer page = ReactPageUtils.getTopPage();
        if (page == null || reactContext == null) {
            return "";
        }
        return page.getModuleName() + ",0";
    }
}
