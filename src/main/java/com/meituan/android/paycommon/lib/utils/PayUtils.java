package com.meituan.android.paycommon.lib.utils;

import android.content.Context;
import android.widget.Button;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.MTPayProvider;

/**
 * Pay page helpers: the host app's resources for pay controls and the look of pay buttons.
 */
public final class PayUtils {
    private PayUtils() {
    }

    /** The host's resource for the id, or -1 when the host gives none. */
    public static int getResourceId(MTPayProvider.ResourceId id) {
        return PayResourceUtils.getResourceId(id);
    }

    /** Gives a pay page's main button the pay SDK's button look. */
    public static void setButtonStyle(Context context, Button button) {
        if (context == null || button == null) {
            return;
        }
        button.setBackgroundResource(R.color.mpay__button_background);
        button.setTextColor(context.getResources().getColor(R.color.mpay__button_text));
    }

    public static void applyButtonStyle(Context context, Button button) {
        setButtonStyle(context, button);
    }
}
