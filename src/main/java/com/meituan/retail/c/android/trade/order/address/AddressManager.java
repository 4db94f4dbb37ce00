/*
 * Routes a shipping address, reported together with a numeric state, to ShippingAddressManager.
 * saveAddress chooses the branch by state, and isAddressValid decides within each branch whether
 * the address is stored, cleared or sent to listeners. For state 2 and any unlisted state, a
 * rejected address falls back to updateLocation instead. The class is a final, eagerly built
 * singleton with no instance state.
 */
package com.meituan.retail.c.android.trade.order.address;

import android.support.annotation.UiThread;

import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 收货地址Manager
 */
public final class AddressManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final AddressManager INSTANCE = new AddressManager();

    public static AddressManager getInstance() {
        return INSTANCE;
    }

    /**
     * 只有非空且 id 不大于 0 的地址视为无效
     */
    private boolean isAddressValid(ShippingAddress address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false,
                "9290980792801ff1d50fa7ad382eda6a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false,
                    "9290980792801ff1d50fa7ad382eda6a");
        }
        // For example, an address with id 12 gives true and one with id 0 gives false, while null
        // returns true and so passes every check in saveAddress.
        return address == null || (address.id > 0);
    }

    @UiThread
    public void saveAddress(ShippingAddress address, int state) {
        if (PatchProxy.isSupport(new Object[]{address, new Integer(state)}, this, changeQuickRedirect, false,
                "aa4fb5ba97d85e3061ed8aeb5e43f42f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, new Integer(state)}, this, changeQuickRedirect, false,
                    "aa4fb5ba97d85e3061ed8aeb5e43f42f");
            return;
        }
        ShippingAddressManager manager = ShippingAddressManager.getInstance();
        switch (state) {
            case 0:
                if (isAddressValid(address)) {
                    manager.setShippingAddress(address);
                }
                break;
            case 3:
                if (isAddressValid(address)) {
                    // Listeners get the address before the stored shipping address is cleared to
                    // null.
                    manager.notifyShippingListeners(address);
                    manager.setShippingAddress(null);
                }
                break;
            case 2:
                // This null check is needed because null counts as valid and would still reach
                // notifyLocationChange.
                if (address != null) {
                    address.deliveryTabType = 0;
                }
                if (isAddressValid(address)) {
                    // 通知更新地址状态
                    notifyLocationChange(address, state);
                } else {
                    // Reached only for a non-null address with id 0 or below; its toAddress()
                    // result goes to the address listeners.
                    updateLocation(address);
                }
                break;
            // Every state other than 0, 2 and 3 takes the same path as state 2 but leaves
            // deliveryTabType unchanged.
            default:
                if (isAddressValid(address)) {
                    notifyLocationChange(address, state);
                } else {
                    updateLocation(address);
                }
                break;
        }
    }

    /**
     * 更新一下地址内容
     *
     * @param address 新的外卖地址
     */
    private void updateLocation(ShippingAddress address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false,
                "e9cda7ba7303814f91896df5053a92da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false,
                    "e9cda7ba7303814f91896df5053a92da");
            return;
        }
        if (address == null) {
            return;
        }
        Address decryptedAddress = address.toAddress();
        ShippingAddressManager.getInstance().notifyAddressListeners(decryptedAddress);
    }

    private void notifyLocationChange(ShippingAddress address, int state) {
        if (PatchProxy.isSupport(new Object[]{address, new Integer(state)}, this, changeQuickRedirect, false,
                "dca85ef2db55f3a2c137d8cec4185681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, new Integer(state)}, this, changeQuickRedirect, false,
                    "dca85ef2db55f3a2c137d8cec4185681");
            return;
        }
        // Passes state == 2 as the flag. The POI update with value 3 is published only for state
        // 2, and only when updateShippingAddress returns false; state 1, for example, never
        // publishes it.
        if (!ShippingAddressManager.getInstance().updateShippingAddress(address, state == 2) && state == 2) {
            MrnEventPublisher.notifyPoiUpdate(3);
        }
    }
}
