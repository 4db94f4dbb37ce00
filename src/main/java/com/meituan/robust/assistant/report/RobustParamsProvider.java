package com.meituan.robust.assistant.report;

import android.content.Context;

/**
 * What the hot-patch reporter asks the app: version, channel, device uuid and user.
 */
public interface RobustParamsProvider {

    String getVersionName(Context context);

    String getChannel(Context context);

    String getUUID(Context context);

    long getUserID(Context context);
}
