/*
 * Callback that receives a view event map when painting happens.
 */
package com.dianping.shield.dynamic.protocols;

import org.json.JSONObject;

public interface PaintingListener {
    void painting(JSONObject viewEventMap);
}
