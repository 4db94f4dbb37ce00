package com.sankuai.ehwebview.module;

import android.os.Bundle;

/**
 * What the enhanced web screen does for its module.
 */
public interface WebModuleCallback {

    /** Whether the screen shares the page itself. */
    boolean handleShare(String shareType, Bundle arguments);

    /** Closes the screen. */
    void finishActivity();
}
