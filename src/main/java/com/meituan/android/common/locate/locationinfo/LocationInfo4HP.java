/*
 * Callback interface that receives a LocationInfo and answers with a boolean.
 */
package com.meituan.android.common.locate.locationinfo;

import com.meituan.android.common.locate.LocationInfo;

public interface LocationInfo4HP {

    boolean onLocationInfoGot(LocationInfo locationInfo);
}
