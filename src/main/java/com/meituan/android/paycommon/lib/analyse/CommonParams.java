package com.meituan.android.paycommon.lib.analyse;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.PayConfig;

import java.util.Map;

/**
 * Parameters every pay page report carries: the current pay transaction and the signed-in user.
 */
public final class CommonParams {
    private static String transId;

    private CommonParams() {
    }

    public static String getTransId() {
        return transId;
    }

    public static void setTransId(String id) {
        transId = id;
    }

    public static void addCommonParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (!TextUtils.isEmpty(transId)) {
            params.put("trans_id", transId);
        }
        String userId = PayConfig.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
    }
}
