package com.meituan.android.barcodecashier.retrofit;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;

import java.util.HashMap;

/**
 * Turns a pay-code request bean into the form the pay-code request sends (see RequestParams).
 */
public final class BarcodeRequestMapper {
    private BarcodeRequestMapper() {
    }

    public static HashMap<String, String> toRequestParams(BarcodeInfoRequestBean bean) {
        return RequestParams.buildBarcodeInfoParams(bean);
    }
}
