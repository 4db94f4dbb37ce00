/*
 * Callback contract for named events with string data and a timer flag, and for urls.
 */
package com.meituan.android.pay.hellodialog;

import java.util.HashMap;

public interface GuideEventCallback {

    public void onEvent(String eventName, HashMap<String, String> data, boolean hasTimer);

    public void onUrl(String url);
}
