package com.sankuai.android.favorite.rx.config;

import com.sankuai.android.spawn.locate.LocationProvider;
import com.sankuai.android.spawn.utils.UtilsService;

/**
 * Static hooks the host may assign; the favorite calls (userService) have their own until then, the
 * others stay null.
 */
public class FavoriteServices {

    public static LocationProvider locationService;
    public static TimeProvider timeProvider;
    public static UtilsService utilsService;
    public static FavoriteConfig userService = new FavoriteConfig();

}
