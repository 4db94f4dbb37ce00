/*
 * WebAuthConfig extends the web library's host and scheme white-list provider with a user-agent
 * suffix and an app scheme, neither of which has a default.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

import com.sankuai.meituan.android.knb.DebugUtils;

public interface WebAuthConfig extends DebugUtils.WhiteListProvider {
    @NonNull
    String getUserAgentSuffix();

    @NonNull
    String getAppScheme();
}
