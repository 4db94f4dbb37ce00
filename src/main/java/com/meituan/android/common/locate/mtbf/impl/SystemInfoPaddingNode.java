package com.meituan.android.common.locate.mtbf.impl;

import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds one kept crash to a report: its trace, how often it happened and since when.
 */
public class SystemInfoPaddingNode extends ChainNode<JSONObject> {
    private final int version;
    private final String trace;
    private final int count;
    private final long tick;

    public SystemInfoPaddingNode(int version, String trace, int count, long tick) {
        this.version = version;
        this.trace = trace;
        this.count = count;
        this.tick = tick;
    }

    @Override
    protected void process(JSONObject value) {
        try {
            value.put("crashver", version);
            value.put("trace", trace);
            value.put("count", count);
            value.put("time", tick);
        } catch (JSONException e) {
            LogUtils.log(e);
        }
    }
}
