package com.meituan.retail.android.app.mmp;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.mmp.main.CustomApi;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Statistics for mini programs: reportAnalytics writes a click event of the given name,
 * setLxTag sets a tag on the default channel, getLxEnvironment answers the ids the statistics
 * use.
 */
public class AnalyticsApi extends CustomApi {

    @Override
    public void invoke(String apiName, JSONObject params, IApiCallback callback) {
        Channel channel = Statistics.getChannel();
        if ("reportAnalytics".equals(apiName)) {
            if (params == null || channel == null) {
                callback.onFail();
                return;
            }
            channel.writeModelClick(params.optString("cid"), params.optString("eventName"),
                    toMap(params.optJSONObject("data")), null);
            callback.onSuccess(null);
        } else if ("setLxTag".equals(apiName)) {
            if (params == null || channel == null) {
                callback.onFail();
                return;
            }
            channel.updateTag(params.optString("key"), toMap(params.optJSONObject("value")));
            callback.onSuccess(null);
        } else if ("getLxEnvironment".equals(apiName)) {
            JSONObject env = new JSONObject();
            try {
                env.put("uuid", Statistics.getUUID());
                env.put("unionId", Statistics.getUnionId());
            } catch (JSONException e) {
                callback.onFail();
                return;
            }
            callback.onSuccess(env);
        } else {
            callback.onFail();
        }
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
