// Stands in for the maker's retail mine API (c.android.mine.api): the store's tenant.
package com.meituan.retail.c.android.mine.api;

import com.meituan.retail.c.android.mine.model.TenantInfo;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;

import rx.Observable;

public interface NewsService {
    /** The tenant of the store (the path the user service names for it). */
    @GET("api/c/poi/{poiId}/tenant")
    Observable<ResponseEntity<TenantInfo, BaseResponse>> getTenantInfo(@Path("poiId") long poiId);
}
