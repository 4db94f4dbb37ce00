/*
 * Holds app-wide address state in one instance: the current shipping address, a located address, a
 * candidate address and three separate listener lists. updateShippingAddress both stores a new
 * shipping address and notifies the ShippingAddressUpdateListener list, passing isSilence through.
 * setShippingAddress and clearShippingAddress only store. notifyShippingListeners and
 * notifyAddressListeners send whatever address the caller passes without storing it. Each listener
 * list is created on first add, and each notify loop walks a copy of its list.
 */
package com.meituan.retail.android.poi.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressManager {
    public static ChangeQuickRedirect patchRedirect; //hotfix的变量

    /**
     * Receivers for updateShippingAddress; null until the first addChangeListener call.
     */
    private List<ShippingAddressUpdateListener> changeListeners;
    private boolean initialized;
    /**
     * The located and candidate addresses are plain slots: their setters store values without
     * calling any listener.
     */
    private Address locatedAddress;
    private Address candidateAddress;
    private boolean addressChanged;
    private List<ShippingAddressListener> shippingListeners;
    private List<AddressListener> addressListeners;

    private ShippingAddressManager() {
    }

    /**
     * 单例的ha结构体，INSTANCE不会一直占空间
     */
    public static class Holder {
        /**
         * Built once, on first access to Holder, through class initialization.
         */
        private static final ShippingAddressManager INSTANCE = new ShippingAddressManager();

        public static ShippingAddressManager getInstance() {
            return INSTANCE;
        }
    }

    public static ShippingAddressManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true,
                "68d440f2543f5a294c7b75933f43c269", 4611686018427387904L)) {
            return (ShippingAddressManager) PatchProxy.accessDispatch(
                    new Object[]{}, null, patchRedirect, true,
                    "68d440f2543f5a294c7b75933f43c269");
        }
        return Holder.getInstance();
    }

    public boolean isInitialized() {
        return initialized;
    }


    @Nullable
    public Address getLocatedAddress() {
        return locatedAddress;
    }

    public void setLocatedAddress(@Nullable Address locatedAddress) {
        this.locatedAddress = locatedAddress;
    }

    @Nullable
    public Address getCandidateAddress() {
        return candidateAddress;
    }

    public void setCandidateAddress(@Nullable Address candidateAddress) {
        this.candidateAddress = candidateAddress;
    }

    public void setAddressChanged(boolean addressChanged) {
        this.addressChanged = addressChanged;
    }

    private ShippingAddress shippingAddress; //收货地址

    @Nullable
    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public interface ShippingAddressUpdateListener {
        void onShippingAddressUpdated(@Nullable ShippingAddress address, boolean isSilence);
    }

    public interface ShippingAddressListener {
        void onShippingAddressChanged(@Nullable ShippingAddress address);
    }

    private void notifyChangeListeners(boolean isSilence) {
        // The boolean reaches the redirect as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{(byte) (isSilence ? 1 : 0)}, this, patchRedirect, false,
                        "232d9df34da0ebe13b82dc48784c68f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (isSilence ? 1 : 0)}, this, patchRedirect, false,
                    "232d9df34da0ebe13b82dc48784c68f2");
            return;
        }
        if (changeListeners != null) {
            // Iterates a copy, so a listener may add or remove itself during the callback.
            for (ShippingAddressUpdateListener l : new ArrayList<>(changeListeners)) {
                l.onShippingAddressUpdated(shippingAddress, isSilence);
            }
        }
    }

    /**
     * 更新收货地址,外部接口
     */
    @UiThread
    public boolean updateShippingAddress(@NonNull ShippingAddress newShippingAddress, boolean isSilence) {
        // When a redirect handles the call, its boolean result is returned instead of the body's.
        if (PatchProxy.isSupport(new Object[]{newShippingAddress, (byte) (isSilence ? 1 : 0)}, this, patchRedirect, false,
                        "459a9c131a4b12f84c29f8fe0aecb052", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{
                    newShippingAddress, (byte) (isSilence ? 1 : 0)}, this, patchRedirect, false,
                    "459a9c131a4b12f84c29f8fe0aecb052");
        }
        // Identity check only: passing the same object again returns false with no callbacks,
        // while an equal but distinct object still replaces it and notifies.
        if (this.shippingAddress == newShippingAddress) {
            return false;
        }
        // Stores first, so listeners that call getShippingAddress inside the callback see the new
        // value, which is also the one passed to them.
        setShippingAddress(newShippingAddress);
        notifyChangeListeners(isSilence);
        return true;
    }


    /**
     * Clears without any callback; the next updateShippingAddress with any address object then
     * differs and notifies.
     */
    public void clearShippingAddress() {
        this.shippingAddress = null;
    }

    /**
     * Also skips listeners, so a later updateShippingAddress with this same object returns false
     * and notifies no one.
     */
    public void setShippingAddress(@Nullable ShippingAddress address) {
        this.shippingAddress = address;
    }


    public void addChangeListener(@Nullable ShippingAddressUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "aa8efe0242c355d81bc26b5e403dcfba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "aa8efe0242c355d81bc26b5e403dcfba");
            return;
        }
        // The list is created even when listener is null, so a null add still leaves an empty list
        // behind.
        if (this.changeListeners == null) {
            this.changeListeners = new ArrayList<>();
        }
        // Null listeners and ones already registered are ignored, so each listener is called once
        // per notification.
        if ((listener != null) && !changeListeners.contains(listener)) {
            this.changeListeners.add(listener);
        }
    }

    public void removeChangeListener(@Nullable ShippingAddressUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "96487d4e7f18a1fc620a0cd769036d57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "96487d4e7f18a1fc620a0cd769036d57");
            return;
        }
        // Nothing to remove from a null or empty list.
        if (CollectionUtils.isEmpty(changeListeners)) {
            return;
        }
        if ((listener != null) && changeListeners.contains(listener)) {
            this.changeListeners.remove(listener);
        }
    }

    public void notifyShippingListeners(ShippingAddress address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, patchRedirect, false, "48389dcb31aa7117307047d65d4178b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, patchRedirect, false, "48389dcb31aa7117307047d65d4178b1");
            return;
        }
        if (shippingListeners == null) {
            return;
        }
        // The address goes to listeners exactly as passed, possibly null, and is not written to
        // shippingAddress, so getShippingAddress is unaffected.
        for (ShippingAddressListener listener : new ArrayList<>(shippingListeners)) {
            listener.onShippingAddressChanged(address);
        }
    }

    public interface AddressListener {
        void onAddressChanged(@Nullable Address address);
    }

    public void addAddressListener(AddressListener addressListener) {
        if (PatchProxy.isSupport(new Object[]{addressListener}, this, patchRedirect, false, "bd1304a323ec2e468ceb2de5e335e43c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addressListener}, this, patchRedirect, false, "bd1304a323ec2e468ceb2de5e335e43c");
            return;
        }
        // A null listener is dropped before the list is created, unlike in addChangeListener.
        if (addressListener == null) {
            return;
        }
        if (addressListeners == null) {
            this.addressListeners = new ArrayList<>();
        }
        // Duplicates are ignored, so each listener is called once per notifyAddressListeners call.
        if (!this.addressListeners.contains(addressListener)) {
            this.addressListeners.add(addressListener);
        }
    }

    public void removeAddressListener(AddressListener addressListener) {
        if (PatchProxy.isSupport(new Object[]{addressListener}, this, patchRedirect, false, "02c8763218ee18d64e714afb27f018a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addressListener}, this, patchRedirect, false, "02c8763218ee18d64e714afb27f018a3");
            return;
        }
        // Returns early for a null listener or a missing list; removing a listener that was never
        // added does nothing.
        if (addressListener == null) {
            return;
        }
        if (addressListeners == null) {
            return;
        }
        if (addressListeners.contains(addressListener)) {
            addressListeners.remove(addressListener);
        }
    }

    public void notifyAddressListeners(Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, patchRedirect, false, "c90f78242d2bf6190a6066f9992bc837", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, patchRedirect, false, "c90f78242d2bf6190a6066f9992bc837");
            return;
        }
        if (addressListeners == null) {
            return;
        }
        // Walks a copy, so a listener that removes itself inside onAddressChanged does not disturb
        // the loop; as in notifyShippingListeners, the address is not stored.
        for (AddressListener addressListener : new ArrayList<>(addressListeners)) {
            addressListener.onAddressChanged(address);
        }
    }
}
