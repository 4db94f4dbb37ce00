package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPreviewResponse;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/** Scan and go: the order preview of a flow's cart (at the address the tree's IBlgService names). */
public interface BlgSkuService {
    @POST("api/c/mallorder/selfpreview")
    Observable<ResponseEntity<OfflinePreview, OrderPreviewResponse>> preview(@Body Map<String, Object> params);

    // The offline order preview of one scanned goods, and its submit (the address IBlgService names)
    @POST("api/c/mallorder/selfpreview")
    Observable<ResponseEntity<OfflinePreview, BaseResponse>> getOfflinePreview(@Body Map<String, Object> params);

    @POST("api/c/mallorder/selfsubmit")
    Observable<ResponseEntity<PayInfo, BaseResponse>> submitOffline(@Body Map<String, Object> params);
}
