package com.sankuai.android.share.util;

import android.content.Context;

/** Whether WeChat is on the device, for the share entries that need it. */
public class WeChatUtils {

    public static boolean isWeChatInstalled(Context context) {
        return ShareAppChecker.isWeChatInstalled(context);
    }
}
