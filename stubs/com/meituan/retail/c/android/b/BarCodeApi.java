// Stands in for the maker's retail bar code api (c.android.b, no first-commit file).
package com.meituan.retail.c.android.b;

import com.meituan.retail.c.android.model.BarCodeRetail;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** The page link of a scanned code in a store (and the store to switch to, if another sells it). */
public interface BarCodeApi {
    @GET("api/c/poi/{poiId}/barcode")
    Observable<ResponseEntity<BarCodeRetail, BaseResponse>> getBarCodeRetail(@Path("poiId") long poiId,
                                                                             @Query("barcode") String barCode);
}
