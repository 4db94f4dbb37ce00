package com.meituan.retail.c.android.trade.order.address;

import android.os.Bundle;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.api.AddressApi;
import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressList;

/** The address picker on the older address list request (the group-buy preview asks for it). */
public class CompatAddressPresenter extends AddressSelectPresenter {
    public CompatAddressPresenter(PreviewAddressView view, Bundle arguments) {
        super(view, arguments, null);
    }

    @Override
    protected rx.Observable<ResponseEntity<PreviewAddressList, BaseResponse>> request(AddressApi api, long poiId) {
        return api.getShippingAddressList(poiId);
    }
}
