// Stands in for the trade module's scan-and-go API (c.android.trade.service, not in the tree): the
// bar code look-up of the goods dialog.
package com.meituan.retail.c.android.trade.service;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.blg.BlgSku;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface BlgSkuService {
    /** The goods of the bar code in the store (the cashier's look-up, as IBlgService names it). */
    @GET("api/c/cashier/poi/{poiId}/barcode")
    Observable<ResponseEntity<BlgSku, BaseResponse>> getBlgSku(@Path("poiId") long poiId, @Query("barCode") String barCode);
}
