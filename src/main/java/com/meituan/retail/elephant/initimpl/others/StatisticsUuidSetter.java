/*
 * Singleton DeviceIdManager.UuidCallback that copies each UUID it receives into Statistics through
 * setUUID; UuidInitializer hands this instance to UuidManager.init.
 */
package com.meituan.retail.elephant.initimpl.others;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StatisticsUuidSetter implements DeviceIdManager.UuidCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no state of its own, so a single shared instance serves every caller of getInstance.
     */
    private static final StatisticsUuidSetter INSTANCE = new StatisticsUuidSetter();

    public static DeviceIdManager.UuidCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onUuidReceived(String uuid) {
        Object[] objArr = new Object[]{uuid};
        ChangeQuickRedirect changeQuickRedirect = StatisticsUuidSetter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b8cb1f8737a72e9feeeb58c16cac576", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b8cb1f8737a72e9feeeb58c16cac576");
        } else {
            // uuid reaches Statistics exactly as received, with no empty or null check.
            Statistics.setUUID(uuid);
        }
    }
}
