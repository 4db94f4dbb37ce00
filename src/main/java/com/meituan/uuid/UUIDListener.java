package com.meituan.uuid;

import android.content.Context;

/**
 * Told the device's uuid once it is known.
 */
public interface UUIDListener {

    void notify(Context context, String uuid);
}
