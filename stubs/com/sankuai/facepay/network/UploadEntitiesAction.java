// Stand-in for face pay's request entry (com.sankuai.facepay.network): services made through the
// face pay client (FacePayRetrofitClient), sent at once, reported under the request code.
package com.sankuai.facepay.network;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.sankuai.facepay.retrofit.FacePayRetrofitClient;

public final class UploadEntitiesAction {
    private static final UploadEntitiesAction INSTANCE = new UploadEntitiesAction();

    private UploadEntitiesAction() {
    }

    public static UploadEntitiesAction getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, RetrofitCallback callback, int requestCode) {
        return FacePayRetrofitClient.getInstance().create(service, callback, requestCode);
    }
}
