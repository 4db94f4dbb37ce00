package com.meituan.android.common.locate.track;

import com.meituan.android.common.locate.track.remote.TrackHandle;

/**
 * Holds the process's track smoother.
 */
public class TrackSmoothManager {
    private static final TrackSmoothManager INSTANCE = new TrackSmoothManager();
    private final TrackHandle trackHandle = new TrackHandle();

    public static TrackSmoothManager getInstance() {
        return INSTANCE;
    }

    public TrackHandle getTrackHandle() {
        return trackHandle;
    }
}
