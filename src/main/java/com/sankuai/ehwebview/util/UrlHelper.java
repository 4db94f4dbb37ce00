package com.sankuai.ehwebview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.ehwebview.Config;

/**
 * Helpers of the enhanced web screen for its page and its address.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** Whether a page opened by a link of another scheme is loaded over https. */
    public static boolean isHttps() {
        return Config.USE_HTTPS;
    }

    /** The page's view in a frame of its own, so the screen can cover it while it is not shown. */
    public static FrameLayout wrap(View pageView) {
        FrameLayout frame = new FrameLayout(pageView.getContext());
        if (pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        frame.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
