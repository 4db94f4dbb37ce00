package com.meituan.retail.common.uuid;

import com.meituan.retail.common.DeviceIdManager;

/**
 * Hands the device uuid, once known, to whoever needs it at start (the statistics SDK).
 */
public final class UuidManager {

    private UuidManager() {
    }

    public static void init(DeviceIdManager.UuidCallback callback) {
        DeviceIdManager.requestUuid(callback);
    }
}
