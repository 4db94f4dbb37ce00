/*
 * Holds a table from MTVideoPlayerView.DisplayType ordinals to fixed case numbers: TYPE_SURFACE
 * maps to 1 and TYPE_TEXTURE maps to 2, for switching on the display type.
 */
package com.meituan.android.mtplayer.video;

import com.meituan.robust.ChangeQuickRedirect;

public class MTVideoPlayerView$2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Maps DisplayType ordinals to switch case indices
    public static final int[] $SwitchMap$com$meituan$android$mtplayer$video$MTVideoPlayerView$DisplayType = new int[MTVideoPlayerView.DisplayType.values().length];

    static {
        // Each store has its own try, so a constant missing at run time leaves its entry 0 and the
        // other entry is still filled.
        try {
            $SwitchMap$com$meituan$android$mtplayer$video$MTVideoPlayerView$DisplayType[MTVideoPlayerView.DisplayType.TYPE_SURFACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$mtplayer$video$MTVideoPlayerView$DisplayType[MTVideoPlayerView.DisplayType.TYPE_TEXTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
