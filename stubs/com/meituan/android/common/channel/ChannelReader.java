// Stands in for the maker's channel reader (reads the distribution channel written into the APK):
// here the channel and channel entries come from the manifest's meta-data ("channel", and the
// entry's own name); null when absent.
package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ChannelReader {

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannelInfo(context, "channel");
    }

    public static String getChannelInfo(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
