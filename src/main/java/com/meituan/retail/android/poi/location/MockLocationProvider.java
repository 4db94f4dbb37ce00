/*
 * Lets stored developer preferences override the coordinates of a real location result. When
 * neither a mock latitude nor a mock longitude is saved, the real result is returned untouched.
 * Otherwise the given object, or a new one when it is null, has its coordinates overwritten and is
 * returned.
 */
package com.meituan.retail.android.poi.location;

import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.common.android.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MockLocationProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param realTimeLocation 获取到的实时定位坐标
     * @return 当前可用的坐标
     */
    public static MtLocation mockLocation(MtLocation realTimeLocation) {
        if (PatchProxy.isSupport(new Object[]{realTimeLocation}, null, changeQuickRedirect, true, "5e839d6c9d766dafac18dd76735bd0ce", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[]{realTimeLocation}, null, changeQuickRedirect, true, "5e839d6c9d766dafac18dd76735bd0ce");
        } else {
            // Both values are read as strings that default to empty, so an unset key behaves like
            // a blank one.
            String mockLatitude = PreferenceStore2.getInstance("meituan_dev").getString("location_mock_lat", "");
            String mockLongitude = PreferenceStore2.getInstance("meituan_dev").getString("location_mock_lng", "");
            if (TextUtils.isEmpty(mockLatitude) && TextUtils.isEmpty(mockLongitude)) {
                return realTimeLocation;
            } else {
                // A null input is replaced only once a mock value is known to exist; status 0 lets
                // the new object pass LocationValidator.isValidLocation.
                if (realTimeLocation == null) {
                    realTimeLocation = new MtLocation("mock");
                    realTimeLocation.setStatusCode(0);
                }
                // Setting only one coordinate fills the other with 0: latitude "31.2" with an
                // empty longitude gives (31.2, 0).
                if (TextUtils.isEmpty(mockLatitude)) {
                    mockLatitude = "0";
                }
                if (TextUtils.isEmpty(mockLongitude)) {
                    mockLongitude = "0";
                }
                try {
                    Double latitude = Double.parseDouble(mockLatitude);
                    Double longitude = Double.parseDouble(mockLongitude);
                    // When NumberUtils.isAbsLessThan accepts both values against 1e-15, as when
                    // both fields are "0", status becomes 1, which LocationValidator rejects; the
                    // zero coordinates are still written.
                    if (NumberUtils.isAbsLessThan(latitude, 1.0E-15D) && NumberUtils.isAbsLessThan(longitude, 1.0E-15D)) {
                        realTimeLocation.setStatusCode(1);
                    }
                    realTimeLocation.setLatitude(latitude);
                    realTimeLocation.setLongitude(longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                    return realTimeLocation;
                }
                return realTimeLocation;
            }
        }
    }
}
