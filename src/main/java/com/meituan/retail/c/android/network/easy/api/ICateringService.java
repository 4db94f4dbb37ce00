/*
 * Declares one GET that fetches the user's fast-food order progress for a store. It sends the
 * store id as the poiId query parameter and returns a FastFoodResponse inside the wrapper.
 */
package com.meituan.retail.c.android.network.easy.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.customer.android.ui.home.fastfood.FastFoodResponse;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ICateringService {
    @GET("api/c/mallcatering/servery/userprocess")
    Observable<ResponseEntity<FastFoodResponse, ResponseError>> getOrdersProcess(@Query("poiId") long poiId);

}
