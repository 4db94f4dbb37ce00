package com.meituan.mmp.main;

import org.json.JSONObject;

/**
 * Sends a custom event, registered by name with MMPEnvHelper.registerCustomEvent, to the mini
 * programs that listen for it.
 */
public interface ICustomEventDispatch {
    void onCustomEventDispatch(JSONObject data);
}
