/*
 * Carries one statistics event and serializes it into a JSONObject with toJson. The constructor
 * and toJson first ask PatchProxy.isSupport whether a replacement is registered through
 * changeQuickRedirect. If one is, the call is dispatched there and the body below is skipped.
 * String and map fields are written only when they hold something. The numeric fields are always
 * written.
 */
package com.meituan.android.common.statistics.entity;

import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
    /**
     * Read by every PatchProxy check in this class; while it holds no replacement, the normal
     * method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serialized through its toString value.
     */
    public EventName nm;
    public EventLevel level; //日志上报级别
    public String val_cid;
    public String val_ref;
    /**
     * Serialized through its own toJson, nested under the "val_val" key.
     */
    public BusinessInfo val_val;
    public String val_act;
    /**
     * Written as a nested JSON object, and only when it has at least one entry.
     */
    public Map<String, Object> val_lab;
    public String val_bid;
    public String event_type;
    public String element_id;
    public String index;
    public String req_id;
    public String refer_req_id;
    public Map<String,Object> tag;
    public String lat;
    public String lng;
    /**
     * Serialized under the lowercase key "isauto", not "isAuto".
     */
    public int isAuto;//是否是自动上传
    public int nt;//网络类型
    public long tm;//时间戳
    public int report_num;
    public String tagName;
    public String seq;
    public String sf;

    public EventInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a00b76959be81a9eeb4b380d8e07e59",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1a00b76959be81a9eeb4b380d8e07e59", new Class[0], void.class);
        }
    }

    /**
     * Null or empty strings, null nm and val_val, and null or empty maps are left out, so readers
     * must treat a missing key as unset. For example, an event with only tm set still yields
     * isauto, nt, tm and report_num, with 0 for the unset ones.
     */
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35700cc6b4baad24846ddce6723b9175",
                4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "35700cc6b4baad24846ddce6723b9175", new Class[0], JSONObject.class);
        }
        JSONObject obj = new JSONObject();
        try {
            if(nm != null ) {
                obj.put("nm", nm.toString());
            }
            if (!TextUtils.isEmpty(val_cid)) {
                obj.put("val_cid", val_cid);
            }
            if (!TextUtils.isEmpty(val_ref)) {
                obj.put("val_ref", val_ref);
            }
            if(val_val != null ) {
                obj.put("val_val", val_val.toJson());
            }
            if(!TextUtils.isEmpty(val_act)) {
                obj.put("val_act", val_act);
            }
            if (val_lab != null && val_lab.size() > 0) {
                obj.put("val_lab", JsonUtil.mapToJSONObject(val_lab));
            }
            if (!TextUtils.isEmpty(val_bid)) {
                obj.put("val_bid", val_bid);
            }
            if (!TextUtils.isEmpty(element_id)) {
                obj.put("element_id", element_id);
            }
            if (!TextUtils.isEmpty(index)) {
                obj.put("index", index);
            }
            if (!TextUtils.isEmpty(event_type)) {
                obj.put("event_type", event_type);
            }
            if (!TextUtils.isEmpty(req_id)) {
                obj.put("req_id", req_id);
            }
            if (!TextUtils.isEmpty(refer_req_id)) {
                obj.put("refer_req_id", refer_req_id);
            }
            if (tag != null && tag.size() > 0) {
                obj.put("tag", JsonUtil.mapToJSONObject(tag));
            }
            if (!TextUtils.isEmpty(lat)) {
                obj.put("lat", lat);
            }
            if (!TextUtils.isEmpty(lng)) {
                obj.put("lng", lng);
            }
            // These four are primitives and have no unset state, so zero values are written too.
            obj.put("isauto", isAuto);
            obj.put("nt", nt);
            obj.put("tm", tm);
            obj.put("report_num",report_num);
            if(!TextUtils.isEmpty(tagName)){
                obj.put("tagName", tagName);
            }
            if(!TextUtils.isEmpty(seq)){
                obj.put("seq", seq);
            }
            if(!TextUtils.isEmpty(sf)){
                obj.put("sf", sf);
            }
        }
        catch (JSONException e) {
            // A JSONException is logged and the object built so far is returned, so the result may
            // lack later keys.
            LogUtil.e("statistics","EventInfo - toJson:" + e.getMessage(),e);
        }
        return obj;
    }
}
