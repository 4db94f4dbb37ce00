package com.meituan.android.common.locate.reporter;

/**
 * The navigation info upload a track controller hands its track to.
 */
public class NaviInfoManager {
}
