// Stands in for the trade module's promotion API (package not in the tree): the calls its callers make.
package com.meituan.retail.c.android.trade.api;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.model.order.PromotionRuleInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface PromotionService {
    /** The rule text of a promotion. */
    @GET("api/c/activity/promotion/rule")
    Observable<ResponseEntity<PromotionRuleInfo, BaseResponse>> getPromotionRule(@Query("promotionId") long promotionId);
}
