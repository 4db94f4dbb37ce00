package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartReqParam;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * BLG购物车相关的接口
 */
public interface IBlgService {

    /**
     * 查询自助收银购物车商品
     *
     * @return 购物车商品信息
     */
    @POST("api/c/malluser/selfcashier/cart/items")
    public Observable<ResponseEntity<BlgCartData, ResponseError>> blgCart(@Body BlgCartReqParam blgCartReqParam);
}
