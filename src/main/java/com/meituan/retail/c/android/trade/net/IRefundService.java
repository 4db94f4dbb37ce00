package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.android.network.core.request.FilePart;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.trade.model.refund.RefundApplyInfo;
import com.meituan.retail.c.android.trade.model.refund.RefundApplyRequest;
import com.meituan.retail.c.android.trade.model.refund.RefundResult;
import com.meituan.retail.c.android.trade.model.refund.SelectedRefundGoodsListInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import rx.Observable;

/** The trade module's refund calls, at the addresses of the app's refund and image services. */
public interface IRefundService {

    /** The price of a refund of the chosen goods, with the reasons a user may give. */
    @Headers("Content-Type: application/json")
    @POST("api/c/mallorder/refund/getRefundPrice")
    Observable<ResponseEntity<RefundApplyInfo, ResponseError>> getRefundApplyInfo(@Body SelectedRefundGoodsListInfo goodsListInfo);

    /** Applies for the refund. */
    @Headers("Content-Type: application/json")
    @POST("api/c/mallorder/refund/apply")
    Observable<ResponseEntity<RefundResult, ResponseError>> submitRefundApply(@Body RefundApplyRequest request);

    /** Uploads a photo of the refund; the answer is its link. */
    @Multipart
    @POST("/extrastorage/new/xiaoxiangrefund")
    Observable<ResponseEntity<String, ResponseError>> uploadPhoto(@Part("file") FilePart file);
}
