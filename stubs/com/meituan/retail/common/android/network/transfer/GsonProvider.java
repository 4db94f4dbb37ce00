// Stands in for the retail network library's Gson holder: the one Gson the app's JSON helpers share.
package com.meituan.retail.common.android.network.transfer;

import com.google.gson.Gson;

public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
