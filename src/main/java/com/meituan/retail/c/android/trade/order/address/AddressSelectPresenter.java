package com.meituan.retail.c.android.trade.order.address;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.trade.api.AddressApi;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressItem;
import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressList;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.OrderEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The order preview's address picker: the user's addresses for the current store from the backend
 * (api/c/malluser/address/list/classify), removing one, and switching to one; an address another
 * store ships to moves the app to that store first.
 */
public class AddressSelectPresenter {
    protected final PreviewAddressView view;
    @Nullable
    private final AddressSelectCallback callback;
    private final OrderEventBus bus = new OrderEventBus();
    private final long selectedId;
    private List<PreviewAddressItem> addresses = new ArrayList<>();

    public AddressSelectPresenter(PreviewAddressView view, @Nullable Bundle arguments, @Nullable AddressSelectCallback callback) {
        this.view = view;
        this.callback = callback;
        this.selectedId = BundleUtils.getInt(arguments, PreviewAddressFragment.keySelectedAddressId, 0);
    }

    protected rx.Observable<com.meituan.retail.c.android.model.base.ResponseEntity<PreviewAddressList, com.meituan.retail.c.android.model.base.BaseResponse>> request(AddressApi api, long poiId) {
        return api.getPreviewAddress(poiId);
    }

    public void loadAddressList() {
        RequestExecutor.execute(request(ServiceLocator.getInstance().create(AddressApi.class), PoiManager.getInstance().getPoiId()),
                new RequestExecutor.RequestCallback<PreviewAddressList>() {
                    @Override
                    public void onSuccess(PreviewAddressList data) {
                        addresses = data == null || data.addressList == null ? new ArrayList<PreviewAddressItem>() : data.addressList;
                        view.showAddresses(addresses, selectedId);
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.showError();
                    }
                }, bus);
    }

    /** Removes the address at the backend; the preview hears when it was the one it used. */
    public void deleteAddress(@Nullable final ShippingAddress address) {
        if (address == null) {
            loadAddressList();
            return;
        }
        RequestExecutor.execute(ServiceLocator.getInstance().create(AddressApi.class).deleteShippingAddress(address.id),
                new RequestExecutor.RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (address.id == selectedId && callback != null) {
                            callback.onAddressUpdated(null);
                        }
                        loadAddressList();
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.showError();
                    }
                }, bus);
    }

    /** An address was edited: the preview hears when it was the one it used. */
    public void updateAddress(@Nullable ShippingAddress address) {
        if (address != null && address.id == selectedId && callback != null) {
            callback.onAddressUpdated(address);
        }
        loadAddressList();
    }

    /** Whether picking it is a change worth reporting (another address than the one used). */
    public boolean shouldReportSelect(PreviewAddressItem item) {
        return item.id != selectedId;
    }

    /** The address becomes the order's; one another store ships to moves the app to that store first. */
    public void switchAddress(final PreviewAddressItem item, final PoiSwitchCallback switchCallback) {
        final long current = PoiManager.getInstance().getPoiId();
        if (item.poiId == 0 || item.poiId == current) {
            switchCallback.onPoiSwitched(item, 0L);
            return;
        }
        com.meituan.retail.android.poi.PoiManager.getInstance().setPoiById(item.poiId, "FROM_ORDER_PREVIEW",
                new com.meituan.retail.android.poi.PoiManager.PoiCallback() {
                    @Override
                    public void onSuccess(@NonNull PoiEntity entity) {
                        switchCallback.onPoiSwitched(item, current);
                    }

                    @Override
                    public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
                        view.showError();
                    }
                });
    }
}
