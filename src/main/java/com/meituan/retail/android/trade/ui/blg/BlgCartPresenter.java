/*
 * A cart presenter, fixed to one flow id and one poi id, that talks to the blg cart service.
 * refreshCount sends a GET request with source CART and no products. A response, observed on the
 * main thread, updates CartCountManager's item count and bound data and may show a toast. A
 * failure shows the error message and asks CartCountManager to refresh that flow.
 */
package com.meituan.retail.android.trade.ui.blg;

import android.text.TextUtils;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartReqParam;
import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.c.android.spi.trade.ICart;
import com.meituan.retail.c.android.trade.net.IBlgService;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BlgCartPresenter implements ICart {
    public static ChangeQuickRedirect patchRedirect;
    private int flowId;
    private long poiId;

    /**
     * Static accessors through which the anonymous subscriber reads the presenter's fields.
     */
    public static int getFlowId(BlgCartPresenter x0) {
        return x0.flowId;
    }

    public static long getPoiId(BlgCartPresenter x0) {
        return x0.poiId;
    }

    /**
     * Both values are set only here; they are sent with every request and key the CartCountManager
     * updates.
     */
    public BlgCartPresenter(int flowId2, long poiId2) {
        Object[] objArr = {Integer.valueOf(flowId2), new Long(poiId2)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d80f7ebca65a4eef0df1138525e2e516", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d80f7ebca65a4eef0df1138525e2e516");
            return;
        }
        this.flowId = flowId2;
        this.poiId = poiId2;
    }

    @Override
    public void opt(CartOpt cartOpt) {
    }

    /**
     * Builds the request from the presenter's poi id and flow id plus the given operation type,
     * source and product list, logs it, and subscribes a new response handler; a null product list
     * is passed on as is.
     */
    private void submitCartOp(String cartOpType, String cartOpSource, List<Object> cartOpProducts) {
        Object[] objArr = {cartOpType, cartOpSource, cartOpProducts};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58bf3e3de20448a899beb893311396a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58bf3e3de20448a899beb893311396a5");
            return;
        }
        BlgCartReqParam param = new BlgCartReqParam();
        param.poiId = this.poiId;
        param.cartOpType = cartOpType;
        param.cartOpSource = cartOpSource;
        param.cartOpProducts = cartOpProducts;
        param.flowId = this.flowId;
        Logger2.debugFormat("blg_cart", "fetchData  : " + param, new Object[0]);
        // observeOn delivers the subscriber's callbacks on the Android main thread, so the toasts
        // and count updates below run there.
        Networks.getService(IBlgService.class).blgCart(param).observeOn(AndroidSchedulers.mainThread()).subscribe(buildCallback());
    }

    /**
     * Each request gets its own subscriber, which reaches the presenter's fields through the
     * static accessors.
     */
    private ResponseSubscriber<BlgCartData, ResponseError> buildCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "94f76798cfa93142cedcb45121f01138", 4611686018427387904L)) {
            return (ResponseSubscriber) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "94f76798cfa93142cedcb45121f01138");
        }
        return new ResponseSubscriber<BlgCartData, ResponseError>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(BlgCartData response) {
                handleResponse(response);
            }

            public void handleResponse(BlgCartData data) {
                Object[] objArr = {data};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e8f0a4e5bd11b9546ce76a0ecc387454", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e8f0a4e5bd11b9546ce76a0ecc387454");
                    return;
                }
                Logger2.debugFormat("blg_cart", "线下购物车 : " + data, new Object[0]);
                // The item count is updated only for non-null data, but bindBlgData runs even with
                // null data; a toast shows only when the data carries a non-empty message.
                if (data != null) {
                    CartCountManager.getInstance().updateCount(BlgCartPresenter.getFlowId(BlgCartPresenter.this), BlgCartPresenter.getPoiId(BlgCartPresenter.this), data.itemCount);
                }
                CartCountManager.getInstance().bindBlgData(BlgCartPresenter.getFlowId(BlgCartPresenter.this), data);
                if (data != null && !TextUtils.isEmpty(data.toastMsg)) {
                    ToastUtils2.showToastMessage(data.toastMsg);
                }
            }

            @Override
            public void onFailed(NetworkResult<ResponseError> result) {
                Object[] objArr = {result};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "036a865e991bec5cbaaf6a8f88876d67", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "036a865e991bec5cbaaf6a8f88876d67");
                    return;
                }
                Logger2.debugFormat("blg_cart", "线下购物车 : onFailed", new Object[0]);
                // A null result skips the error toast, but the blg refresh for this flow runs
                // either way.
                if (result != null) {
                    ToastUtils2.showToastMessage(result.getErrorMessage());
                }
                CartCountManager.getInstance().refreshBlg(BlgCartPresenter.getFlowId(BlgCartPresenter.this));
            }
        };
    }

    @Override
    public void refreshCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "346155c30e4e1eabe2ebdfdd30126031", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "346155c30e4e1eabe2ebdfdd30126031");
        } else {
            // A count refresh is sent as operation type GET with source CART and no product list.
            submitCartOpWithDefaults("GET", "CART");
        }
    }

    /**
     * Shorthand for operations that carry no product list.
     */
    private void submitCartOpWithDefaults(String cartOpType, String cartOpSource) {
        Object[] objArr = {cartOpType, cartOpSource};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "163ce5fd3bb17baf71cf95713d212fb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "163ce5fd3bb17baf71cf95713d212fb8");
        } else {
            submitCartOp(cartOpType, cartOpSource, null);
        }
    }
}
