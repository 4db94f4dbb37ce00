/*
 * Builds JSON log records for map display and map API calls and forwards them as strings through
 * reportLog to MapLogger under the category qcs_lbs. logMapShow runs at once on the caller's
 * thread and reports the time elapsed since recordInitStart, under type qcs_lbs_log_map_android.
 * Each other logX method first checks loggingEnabled and the handler, then posts a Runnable that
 * builds a record tagged map_api with the API name, under type qcs_lbs_log_map_android_api.
 * Exceptions while building or reporting a record are caught and printed.
 */
package com.meituan.qcs.android.map.business;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.qcs.android.map.MapLogger;
import com.meituan.qcs.android.map.interfaces.MapListener;
import com.meituan.qcs.android.map.interfaces.Marker2;
import com.meituan.qcs.android.map.interfaces.Polygon2;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.MarkerOptions2;
import com.meituan.qcs.android.map.model.PolylineOptions2;

import org.json.JSONObject;

/**
 * State is static and shared by all callers: loggingEnabled and handler gate every posted event,
 * and initStartTime is written by recordInitStart and read by logMapShow.
 */
public class MapApiLogger {

    /** 是否开启日志 */
    private static boolean loggingEnabled = true;
    /** 用于投递日志任务的handler */
    private static Handler handler;
    /** 地图初始化开始时间 */
    private static long initStartTime;

    /**
     * 记录初始化地图的开始时间
     */
    public static void recordInitStart() {
        // elapsedRealtime keeps counting through deep sleep and is unaffected by wall-clock
        // changes, so the later difference in logMapShow is a true interval.
        initStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 记录地图显示的日志
     * @param name 地图名称
     */
    public static void logMapShow(String name) {
        // Unlike the API loggers, this method ignores loggingEnabled and handler and runs
        // synchronously on the calling thread.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tag", "map_show");
            jsonObject.put("name", name);
            // Example: recordInitStart at 10,000 ms and this call at 10,850 ms gives 850. If
            // recordInitStart was never called, initStartTime is still 0 and the value is the
            // whole time since boot.
            jsonObject.put("map_init_time", SystemClock.elapsedRealtime() - initStartTime);

            // A serialized JSONObject is at least "{}", so the emptiness check in reportLog always
            // lets this record through.
            reportLog("qcs_lbs_log_map_android", jsonObject.toString());

            sendLog("qcs_lbs_log_map_android", jsonObject.toString());
        } catch (Exception e) {
            // Catching Exception covers JSONException from put and failures inside the logger, so
            // a logging failure does not propagate to the caller.
            e.printStackTrace();
        }
    }

    /**
     * mapNew 接口的日志
     * @param isTextureMap 是否使用textureMap
     * @param mapType 地图类型
     */
    public static void logMapNew(final boolean isTextureMap, final int mapType) {
        // Checked on the calling thread at post time; a record already posted is still built even
        // if logging is switched off before it runs.
        if (!loggingEnabled){
            return;
        }
        // With no handler, the event is dropped without any error rather than logged on the
        // caller's thread.
        if (handler == null){
            return;
        }

        // post only enqueues the Runnable, so JSON building and reporting happen on the handler's
        // thread after this method returns, in the order the events were posted to this handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "mapNew");
                    // isTextureMap and mapType are primitive values captured as final copies, so
                    // the record shows the values passed at call time.
                    jsonObject.put("isTextureMap", isTextureMap);
                    jsonObject.put("mapType", mapType);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 地图增加Marker的日志
     * @param map 该地图
     * @param options marker参数
     * @param marker 生成的marker
     */
    public static void logAddMarker(final QcsMap map, final MarkerOptions2 options, final Marker2 marker) {
        if (!loggingEnabled) {
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "addMarker");
                    // map, options and marker are object references; org.json stores them as they
                    // are and writes each one's toString() when the record is serialized inside
                    // run(), so the text reflects their state when the handler runs, not when the
                    // call was made.
                    jsonObject.put("map", map);
                    jsonObject.put("options", options);
                    // A null argument makes put remove the key instead of storing it, so a null
                    // marker leaves "marker" out of the record.
                    jsonObject.put("marker", marker);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除Marker的日志
     * @param marker 被删除的marker
     */
    public static void logRemoveMarker(final Marker2 marker) {
        if (!loggingEnabled){
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "removeMarker");
                    // Only the marker is recorded here, with no map field, unlike logAddMarker.
                    jsonObject.put("marker", marker);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在地图上显示Info Window的日志
     * @param marker 显示Info Window的marker
     */
    public static void logShowInfoWindow(final Marker2 marker) {
        if (!loggingEnabled){
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "showInfoWindow");
                    // The api field alone tells this record apart from removeMarker, which carries
                    // the same single marker key.
                    jsonObject.put("marker", marker);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 地图增加Polyline的日志
     * @param map 该地图
     * @param options polyline参数
     * @param polyline 生成的polyline
     */
    public static void logAddPolyline(final QcsMap map, final PolylineOptions2 options, final Polygon2 polyline) {
        if (!loggingEnabled) {
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "addPolyline");
                    // Same shape as the addMarker record: map, options and the created object,
                    // each written through toString() when run() serializes it.
                    jsonObject.put("map", map);
                    jsonObject.put("options", options);
                    jsonObject.put("polyline", polyline);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除Polyline的日志
     * @param polyline 被删除的polyline
     */
    public static void logRemovePolyline(final Polygon2 polyline) {
        if (!loggingEnabled){
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "removePolyline");
                    // As with removeMarker, the object is captured by reference, so a change made
                    // to it before the handler runs shows up in the logged text.
                    jsonObject.put("polyline", polyline);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 立即变化移动地图摄像头的日志
     * @param map 该地图
     * @param cameraUpdate 描述摄像头移动的对象
     */
    public static void logMoveCamera(final QcsMap map, final MapListener cameraUpdate) {
        if (!loggingEnabled) {
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "moveCamera");
                    jsonObject.put("map", map);
                    // cameraUpdate is declared as a MapListener and recorded through its
                    // toString(); moveCamera and animateCamera produce identical records apart
                    // from the api field.
                    jsonObject.put("cameraUpdate", cameraUpdate);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 以动画形式移动地图摄像头的日志
     * @param map 该地图
     * @param cameraUpdate 描述摄像头移动的对象
     */
    public static void logAnimateCamera(final QcsMap map, final MapListener cameraUpdate) {
        if (!loggingEnabled){
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "animateCamera");
                    jsonObject.put("map", map);
                    jsonObject.put("cameraUpdate", cameraUpdate);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置是否也开启实时路况的日志
     * @param map 该地图
     * @param enable 是否开启实时路况
     */
    public static void logSetTrafficEnabled(final QcsMap map, final boolean enable) {
        if (!loggingEnabled) {
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "setTrafficEnabled");
                    jsonObject.put("map", map);
                    // enable goes through put(String, boolean), so it appears as a JSON true or
                    // false, not as a string.
                    jsonObject.put("enable", enable);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置是否也开启显示我的位置的日志
     * @param map 该地图
     * @param enable 是否开启显示我的位置
     */
    public static void logSetMyLocationEnabled(final QcsMap map, final boolean enable) {
        if (!loggingEnabled){
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    jsonObject.put("api", "setMyLocationEnabled");
                    jsonObject.put("map", map);
                    // Same layout as setTrafficEnabled; only the api value differs.
                    jsonObject.put("enable", enable);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清除地图覆盖信息的日志
     * @param map 该地图
     */
    public static void logClear(final QcsMap map) {
        if (!loggingEnabled){
            return;
        }
        if (handler == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tag", "map_api");
                    // The smallest API record: tag, api and the map reference only.
                    jsonObject.put("api", "clear");
                    jsonObject.put("map", map);

                    reportLog("qcs_lbs_log_map_android_api", jsonObject.toString());

                    sendLog("qcs_lbs_log_map_android_api", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    public static void reportLog(String type, String logStr){
        // TextUtils.isEmpty treats both null and "" as empty, so such strings are skipped; other
        // strings go to MapLogger under the fixed category qcs_lbs, with type passed through
        // unchanged.
        if (!TextUtils.isEmpty(logStr)){
            MapLogger.getLogger().log("qcs_lbs", type, logStr);
        }
    }

    public static void sendLog(String type, String logStr){
    }
}
