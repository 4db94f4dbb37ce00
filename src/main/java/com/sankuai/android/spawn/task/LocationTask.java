package com.sankuai.android.spawn.task;

import android.location.Location;

/**
 * The spawn library's location task; only its processor, which fits loaded data to
 * the user's location, is used.
 */
public class LocationTask {

    public interface Processor<D> {
        D process(D data, Location location);
    }
}
