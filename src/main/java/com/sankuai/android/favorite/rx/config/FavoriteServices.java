package com.sankuai.android.favorite.rx.config;

import com.sankuai.android.spawn.locate.LocationProvider;
import com.sankuai.android.spawn.utils.UtilsService;

/**
 * Static hooks that start out null until something assigns them, so reading them before that gives
 * null.
 */
public class FavoriteServices {

    public static LocationProvider locationService;
    public static TimeProvider timeProvider;
    public static UtilsService utilsService;
    public static FavoriteConfig userService;

}
