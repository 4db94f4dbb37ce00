package com.meituan.android.common.horn;

import java.util.Map;

/**
 * Told that a reload trigger (shark push, push broadcast, poll) fired for a config type.
 */
public interface MsgCallback {
    void MsgArrives(int code, String type, Map<String, Object> extras);
}
