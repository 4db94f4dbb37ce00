package com.meituan.android.common.locate.mtbf.impl;

import android.os.Build;

import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the fields every crash report carries: who (uuid, user id), the device and the SDK version.
 */
public class CommonPaddingNode extends ChainNode<JSONObject> {

    @Override
    protected void process(JSONObject value) {
        try {
            value.put("uuid", LocationUtils.getUuid());
            value.put("userid", LocationUtils.getUserid());
            value.put("platform", "android");
            value.put("osver", Build.VERSION.SDK_INT);
            value.put("model", Build.MODEL);
            LocateSdkVersionProvider provider = LocateSdkVersionProvider.getInstance();
            value.put("sdkver", provider == null ? "" : provider.getFullSDKVersion());
        } catch (JSONException e) {
            LogUtils.log(e);
        }
    }
}
