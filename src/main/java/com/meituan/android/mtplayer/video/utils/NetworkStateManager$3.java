/*
 * Holds a table from NetworkStateManager.Type ordinals to fixed case numbers: WIFI maps to 1 and
 * MOBILE maps to 2, for switching on the network type.
 */
package com.meituan.android.mtplayer.video.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class NetworkStateManager$3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Maps Type ordinals to switch case indices
    public static final int[] $SwitchMap$com$meituan$android$mtplayer$video$utils$NetworkStateManager$Type = new int[NetworkStateManager.Type.values().length];

    static {
        // Separate try blocks let a constant missing at run time leave its slot 0 without skipping
        // the other.
        try {
            $SwitchMap$com$meituan$android$mtplayer$video$utils$NetworkStateManager$Type[NetworkStateManager.Type.WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mtplayer$video$utils$NetworkStateManager$Type[NetworkStateManager.Type.MOBILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
