/*
 * Retrofit-style service whose single GET call returns the store's theme data as an Rx Observable.
 */
package com.meituan.retail.core.android.skin.network;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

public interface ISkinService {

    @GET("api/c/poi/theme")
    Observable<ResponseEntity<SkinData, ResponseError>> getSkinData();
}
