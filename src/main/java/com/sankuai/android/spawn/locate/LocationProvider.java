package com.sankuai.android.spawn.locate;

import android.location.Location;

/**
 * The spawn library's location source, which the host app hands the favorite module.
 */
public interface LocationProvider {

    Location getLocation();
}
