// Stand-in for the pay SDK's request factory (com.meituan.android.paybase.net): makes pay server
// services whose calls are sent at once and reported to the callback under the request code (see
// paycommon's RetrofitManager, which sends them to the pay server the host's provider names).
package com.meituan.android.paybase.net;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;

public final class SettingItemData {
    private static final SettingItemData INSTANCE = new SettingItemData();

    private SettingItemData() {
    }

    public static SettingItemData getInstance() {
        return INSTANCE;
    }

    public <T> T createService(Class<T> service, RetrofitCallback callback, int requestCode) {
        return RetrofitManager.getInstance().create(service, callback, requestCode);
    }
}
