package com.meituan.android.common.horn;

import java.util.Map;

/**
 * Told that the poll interval of a config type has passed.
 */
public interface PollCallback {
    void onPoll(int code, String message, Map<String, Object> extras);
}
