/*
 * Keeps the latest pickup switch and tag blacklist from the "uploader" Horn config, and answers
 * whether a tag is picked up. flush registers the callback. Each non-empty enabled update is
 * parsed into a fresh BabelPickupEntity that replaces the static one, and then the raw string goes
 * to KiteFly.flush.
 */
package com.meituan.android.common.babel;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.common.kitefly.utils.Logw;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts with the toggle off and an empty blacklist, so needPickup returns false for every tag
 * until a config is applied.
 */
public class BabelFlusher {private static BabelPickupEntity pickupEntity =  new BabelPickupEntity();

    /**
     * Registers the uploader config and flushes KiteFly when it arrives.
     */
    public static void flush() {
        Horn.register("uploader", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                Logw.d("FLY_DEBUG", "enable:" + b);
                Logw.d("FLY_DEBUG", "result:" + s);
                if (b) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            BabelPickupEntity babelPickupEntity = new BabelPickupEntity();
                            JSONObject jsonObject = new JSONObject(s);
                            // If "pick" or its "blacklist" array is missing, an exception follows.
                            // The catch then keeps the previous entity and skips KiteFly.flush.
                            JSONObject pickJsonObject = jsonObject.optJSONObject("pick");
                            babelPickupEntity.toggle = pickJsonObject.optBoolean("toggle");
                            JSONArray jsonArray = pickJsonObject.getJSONArray("blacklist");
                            babelPickupEntity.blacklist.clear();
                            int jsonArraySize = jsonArray.length();
                            for (int i = 0; i < jsonArraySize; i++) {
                               String blackProcessName = jsonArray.getString(i);
                               babelPickupEntity.blacklist.add(blackProcessName);
                            }
                            // The entity is filled completely before it is swapped in whole.
                            pickupEntity = babelPickupEntity;
                            KiteFly.flush(s);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * check
     * @param  tag arg
     * @return ifLog
     */
    public static boolean needPickup(String tag) {
        try {
            if (pickupEntity != null) {
                return !pickupEntity.blacklist.contains(tag) && pickupEntity.toggle;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }
}
