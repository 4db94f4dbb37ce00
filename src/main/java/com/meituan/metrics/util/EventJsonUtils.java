/*
 * Builds the JSON event records used for metrics reporting. buildEvent assembles the four base
 * fields, and buildEventWithDetails reuses it and adds one more object. Both first offer the call
 * to PatchProxy through the shared jsonRedirect field, and return its dispatched result when
 * isSupport accepts it.
 */
package com.meituan.metrics.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonUtils {
    public static ChangeQuickRedirect jsonRedirect;

    public static JSONObject buildEvent(String key, Object value, JSONObject tags, long timestamp) throws JSONException {
        Object[] objArr = {key, value, tags, new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = jsonRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c1c1de0ac25dc3c0c585be85b6ed1adf", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c1c1de0ac25dc3c0c585be85b6ed1adf");
        }
        // With org.json, a null value such as null tags removes the key rather than storing it, so
        // the result can lack "value" or "tags"; a null key throws JSONException.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", key);
        jSONObject.put("value", value);
        jSONObject.put("tags", tags);
        jSONObject.put("ts", timestamp);
        return jSONObject;
    }

    public static JSONObject buildEventWithDetails(String key, Object value, JSONObject neutralDetails, JSONObject details, long timestamp) throws JSONException {
        Object[] objArr = {key, value, neutralDetails, details, new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = jsonRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "623b677fd10c366f207035f80a94b25b", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "623b677fd10c366f207035f80a94b25b");
        }
        // details is passed in the tags position, so it lands under "tags", while neutralDetails
        // is stored under "details".
        JSONObject buildEvent = buildEvent(key, value, details, timestamp);
        buildEvent.put("details", neutralDetails);
        return buildEvent;
    }
}
