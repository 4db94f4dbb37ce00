// Stands in for the trade module's request runner (package not in the tree): runs a backend call,
// hands its answer to the callback on the main thread, and ties the call to the page's event bus so
// that the page's end cuts it off.
package com.meituan.retail.c.android.trade.function;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.client.android.utils.OrderEventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RequestExecutor {

    public interface RequestCallback<T> {
        void onSuccess(T data);

        void onError(ApiError error);
    }

    public static <T> void execute(Observable<ResponseEntity<T, BaseResponse>> call, final RequestCallback<T> callback,
                                   OrderEventBus bus) {
        bus.register(call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.meituan.retail.c.android.network.RequestCallback<T, BaseResponse>() {
                    @Override
                    public void onSuccess(T data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(com.meituan.retail.c.android.network.ApiError<BaseResponse> error) {
                        callback.onError(ApiError.of(error));
                    }
                }));
    }
}
