/*
 * Turns the "babel" config pushed through Horn into per-type direct-send rules, and answers
 * whether a log of a given type is sent directly. Building an instance registers a callback. Each
 * enabled update is flattened into a map of type to JSON string, and the "pickup" entry is split
 * off for KiteFly.deploy. The other entries become BabelConfigEntity objects in a static map that
 * needDirect reads.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.common.kitefly.utils.Logw;
import com.sankuai.common.utils.d;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keyed by log type and static, so every instance and callback shares one map; the shown code only
 * adds or replaces entries and never removes them.
 */
public class BabelDeploer {private static Map<String, BabelConfigEntity> allConfigEntity = new ConcurrentHashMap<>();
    private Context mContext;
    private static final Random random = new Random();
    /**
     * Last "pickup" value seen; it is null when the latest enabled update lacked that key or could
     * not be parsed.
     */
    private static String kiteflyConfig;

    /**
     * constructor
     * @param c in order to get process name
     */
    public BabelDeploer(Context c) {
        mContext = c;
        init();
    }

    private void init() {
        Horn.register("babel", new HornCallback() {
            // Flattens the top-level JSON object into key-to-string pairs. Empty input or any
            // parse error gives an empty map, so the update deploys nothing.
            private Map<String, String> jsonToMap(String json) {
                try {
                    if(TextUtils.isEmpty(json)) {
                        return new HashMap<>();
                    }
                    JSONObject jsonObject = new JSONObject(json);
                    Iterator<String > iterator = jsonObject.keys();
                    Map<String, String> map = new HashMap<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, jsonObject.getString(key));
                    }
                    return map;
                } catch (Throwable t) {
                    return new HashMap<>();
                }

            }

            // Stores a fresh entity for each type whose value holds a "direct" object, replacing
            // the old one. Types with an empty value or no "direct" keep their earlier entry. An
            // error stops the loop with earlier entries already stored, and returns false.
            private boolean optDiffTypeEntity(Map<String, String> map) {
                // 构造BabelEntity
                try {
                    if (map != null) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String type = entry.getKey();
                            String jsonValue = map.get(type);
                            if (!TextUtils.isEmpty(jsonValue)) {
                                JSONObject jsonObject = new JSONObject(jsonValue);
                                BabelConfigEntity configEntity = new BabelConfigEntity();
                                // 获取direct
                                JSONObject directJsonObject = jsonObject.optJSONObject("direct");
                                if (directJsonObject != null) {
                                    BabelConfigEntity.DirectConfig directConfig = new BabelConfigEntity.DirectConfig();
                                    // opt getters fall back to false or 0, so a "direct" object
                                    // with no samplerate_type is treated as type 0.
                                    directConfig.toggle = directJsonObject.optBoolean("toggle");
                                    directConfig.samplerateType = directJsonObject.optInt("samplerate_type");
                                    directConfig.user = directJsonObject.optBoolean("user_samplerate");
                                    directConfig.count = directJsonObject.optInt("count_samplerate");
                                    directConfig.processBlacklist.clear();
                                    JSONArray jsonArray = directJsonObject.optJSONArray("process_blacklist");
                                    if (jsonArray != null) {
                                        int jsonArraySize = jsonArray.length();
                                        for (int i = 0; i < jsonArraySize; i++) {
                                            String blackProcessName = jsonArray.getString(i);
                                            directConfig.processBlacklist.add(blackProcessName);
                                        }
                                    }
                                    configEntity.direct = directConfig;
                                    allConfigEntity.put(type, configEntity);
                                }
                            }
                        }
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return false;
                }
                return map != null;
            }
            @Override
            public void onChanged(boolean b, String s) {
                Logw.d("FLY_DEBUG", "enable:" + b);
                Logw.d("FLY_DEBUG", "result:" + s);
                // When b is false the update is ignored and the earlier rules stay in force.
                if (b) {
                    Map<String, String > map = jsonToMap(s);
                    // Removed before building entities so "pickup" is never parsed as a log type.
                    kiteflyConfig = map.remove("pickup");
                    optDiffTypeEntity(map);
                    if (!TextUtils.isEmpty(kiteflyConfig)){
                        KiteFly.deploy(kiteflyConfig);
                    }
                }
            }
        });
    }

    /**
     * Decides whether logs of the given type are sent directly.
     * @param type type
     * @return needSendDirect
     */
    public boolean needDirect(String type) {
        try {
            BabelConfigEntity configEntity = allConfigEntity.get(type);
            if (configEntity != null && configEntity.direct != null) {
                boolean ifDirect;
                // check 总头判断
                if (!configEntity.direct.toggle) {
                    ifDirect = false;
                } else if (configEntity.direct.processBlacklist.contains(d.a(mContext))) {
                    ifDirect = false;
                } else if (configEntity.direct.samplerateType == 0) {
                    ifDirect = configEntity.direct.user ;
                } else if (configEntity.direct.samplerateType == 1) {
                    // 10000 is the standard value
                    int count = random.nextInt(10000);
                    ifDirect = count <= configEntity.direct.count;
                } else {
                    // Any samplerate_type other than 0 or 1 means always direct.
                    ifDirect = true;
                }
                return ifDirect;
            }
        } catch (Exception e) {
            // Exceptions, and types with no direct config, fall through to sending directly.
            e.printStackTrace();
        }
        // default send
        return true;
    }
}
