/*
 * Names two wake-up modes, one tied to the app's first launch and one that always applies.
 */
package com.dianping.base.push.pushservice.friends;

import com.meituan.robust.ChangeQuickRedirect;

public enum WakeUpMode {
    APP_FIRST_LAUNCH(1),
    ALWAYS(2);

    public static ChangeQuickRedirect patchRedirect;

    private WakeUpMode(int value) {
    }
}
