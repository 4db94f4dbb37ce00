package com.sankuai.android.spawn.utils;

/**
 * The host app's helper service as the favorite module's services hold it; nothing is called on
 * it yet.
 */
public interface UtilsService {
}
