package com.meituan.android.paybase.utils;

import android.content.Context;

/** Opens a link from a pay page (an agreement, for example). */
public final class LinkUtils {
    private LinkUtils() {
    }

    public static void openLink(Context context, String link) {
        UrlNavigator.open(context, link);
    }
}
