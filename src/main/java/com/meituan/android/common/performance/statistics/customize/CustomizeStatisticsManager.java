package com.meituan.android.common.performance.statistics.customize;

import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.StatisticsManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * Values the app measures itself, posted under its own key with tags.
 */
public class CustomizeStatisticsManager extends StatisticsManager {
    private static final CustomizeStatisticsManager INSTANCE = new CustomizeStatisticsManager();

    public static CustomizeStatisticsManager getInstance() {
        return INSTANCE;
    }

    public static void release() {
        INSTANCE.releaseCache();
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_CUSTOMIZE;
    }

    public boolean post(String jsonKey, Map<String, Object> tags, Map<String, Object> values) {
        if (jsonKey == null || values == null || values.isEmpty()) {
            return false;
        }
        return record(new Entity(Constants.KeyNode.KEY_CUSTOMIZE).put("key", jsonKey)
                .put("tags", tags == null ? null : new JSONObject(tags))
                .put("values", new JSONObject(values)));
    }
}
