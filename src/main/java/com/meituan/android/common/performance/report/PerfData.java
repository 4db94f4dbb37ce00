/*
 * One cache's entities as a JSON array, plus the keys and local count the serializer needs.
 */
package com.meituan.android.common.performance.report;

import org.json.JSONArray;

/**
 * 上报的根节点
 */
public class PerfData {
    public String mJsonKey;
    public String mLocalKey;
    public int mLocalCount;
    public boolean mIsLog;
    public JSONArray mData = new JSONArray();
}
