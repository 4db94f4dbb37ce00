/*
 * Describes one POI lookup request: an optional Location, an int strategy, wifi and last flags, a
 * Poi.PoiCallback and an Address. Instances have no setters and are made only through the nested
 * Builder, whose build() passes itself to the private constructor that copies every field.
 * newBuilder() goes the other way and seeds a fresh Builder with the current values, so a caller
 * can change one field and build a modified copy while the original stays as it was. Neither
 * build() nor the constructor checks any field, so a request may carry a null callback or
 * location.
 */
package com.meituan.retail.c.android.poi.model;

import android.location.Location;

import com.meituan.retail.android.poi.Poi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Location mLocation;
    private int mStrategy;
    private boolean mWifi;
    private boolean mLast;
    private Poi.PoiCallback mCallback;
    private Address mAddress;

    /**
     * Private, so Builder.build() is the only way in; it copies the six values field by field, and
     * later changes to the Builder do not reach this request.
     */
    private PoiRequest(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "713a196d82c1ce1a7b1398a41c522521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "713a196d82c1ce1a7b1398a41c522521");
            return;
        }
        mLocation = builder.mLocation;
        mStrategy = builder.mStrategy;
        mWifi = builder.mWifi;
        mLast = builder.mLast;
        mCallback = builder.mCallback;
        mAddress = builder.mAddress;
    }

    public Builder newBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc061db336ef9637afa4caeb11bc6a18", 4611686018427387904L)) {
            return (Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc061db336ef9637afa4caeb11bc6a18");
        }
        // The copy is shallow: the new Builder shares the same Location, callback and Address
        // objects. Mutating the Location through either one is therefore visible to both.
        final Builder builder = new Builder();
        builder.mLocation = mLocation;
        builder.mStrategy = mStrategy;
        builder.mWifi = mWifi;
        builder.mLast = mLast;
        builder.mCallback = mCallback;
        builder.mAddress = mAddress;
        return builder;
    }

    public Location getLocation() {
        return mLocation;
    }

    public int getStrategy() {
        return mStrategy;
    }

    public boolean isWifi() {
        return mWifi;
    }

    public boolean isLast() {
        return mLast;
    }

    public Poi.PoiCallback getCallback() {
        return mCallback;
    }

    public Address getAddress() {
        return mAddress;
    }

    /**
     * Same result as new Builder(): location, callback and address start null, strategy 0 and both
     * flags false.
     */
    public static Builder builder() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8704e04ad5ca85e12e47a00c19c3304f", 4611686018427387904L)) {
            return (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8704e04ad5ca85e12e47a00c19c3304f");
        }
        return new Builder();
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Location mLocation;
        private int mStrategy;
        private boolean mWifi;
        private boolean mLast;
        private Poi.PoiCallback mCallback;
        private Address mAddress;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7ca711ca141fc0c260dfb24651af16b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7ca711ca141fc0c260dfb24651af16b");
                return;
            }
            mLocation = null;
            mStrategy = 0;
            mWifi = false;
            mLast = false;
            mCallback = null;
            mAddress = null;
        }

        /**
         * Still stored, copied by newBuilder and passed to the request like the other fields; the
         * annotation only makes the compiler warn callers.
         */
        @Deprecated
        public Builder setLocation(Location location) {
            mLocation = location;
            return this;
        }

        public Builder setStrategy(int strategy) {
            mStrategy = strategy;
            return this;
        }

        @Deprecated
        public Builder setWifi(boolean wifi) {
            mWifi = wifi;
            return this;
        }

        public Builder setLast(boolean last) {
            mLast = last;
            return this;
        }

        public Builder setCallback(Poi.PoiCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setAddress(Address address) {
            mAddress = address;
            return this;
        }

        /**
         * Can be called repeatedly; each call yields a separate PoiRequest holding the builder's
         * values at that moment.
         */
        public PoiRequest build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51d73672649fe3c1db7cf6a49d4ba1b3", 4611686018427387904L)) {
                return (PoiRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51d73672649fe3c1db7cf6a49d4ba1b3");
            }
            return new PoiRequest(this);
        }
    }
}
