package com.dianping.imagemanager;

import com.meituan.robust.ChangeQuickRedirect;

// Switch-map holder for DPNetworkVideoView.LoadState, carrying the patch redirect field.
public class DPNetworkVideoView$5 {
    /**
     * Read by the patch proxy; holds no switch-map data itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
