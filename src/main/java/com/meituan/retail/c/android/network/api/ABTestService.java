/*
 * Declares one GET call that asks the polaris A/B test strategy endpoint for the strategy of a
 * test key and an identifier, both sent as query parameters. The reply is a StrategyItem or a
 * ResponseError inside the response wrapper.
 */
package com.meituan.retail.c.android.network.api;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.model.abtest.StrategyItem;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ABTestService {

    @GET("polaris/abtest/strategy")
    Observable<ResponseEntity<StrategyItem, ResponseError>> getStrategy(@Query("testKey") @NonNull String testKey,
                                                               @Query("identifier") @NonNull String identifier);

}
