/*
 * Contract for a token source, a per-bundle token check and a boolean listener.
 */
package com.meituan.retail.c.android.mrn.business;

public interface ConfigProvider {
    interface BooleanCallback {
        void onResult(Boolean value);
    }

    void setListener(BooleanCallback listener);

    String getToken();

    boolean verify(String token, String jsbundleName);
}
