/*
 * Represents a user's delivery address read from JSON via Gson, with consignee details,
 * coordinates, POI ids and a dispatch flag. It also has the fields noneAddress, isNoneAddress,
 * isNeedLogin and deliveryTabType, which carry no SerializedName. The constructor fills non-null
 * string defaults and marks the address dispatchable. toAddress converts it into an Address, and
 * getGenderString maps the gender code to a label from the app context. getAddressId is a
 * null-tolerant id lookup that returns -1 for null, the same value the constructor uses for an
 * unset id.
 */
package com.meituan.retail.c.android.poi.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ShippingAddress implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 男性
     */
    public static final int MALE = 0;
    /**
     * 女性
     */
    public static final int FEMALE = 1;

    /**
     * 可配送
     */
    public static final int DISPATCHABLE = 1;
    /**
     * 不可配送
     */
    public static final int NOT_DISPATCHABLE = 0;

    /**
     * Part of the Java serialization form. Data serialized under a different value fails to
     * deserialize with InvalidClassException, so changing it makes previously stored instances
     * unreadable.
     */
    private static final long serialVersionUID = 2L;

    @SerializedName("addressId")
    public long id;

    @SerializedName("address")
    public String addressName;

    @SerializedName("houseNumber")
    public String houseNumber;

    @SerializedName("gender")
    public int consigneeGender;

    @SerializedName("addressPerson")
    public String consigneeName;

    @SerializedName("mobile")
    public String phoneNumber;

    /**
     * Private and possibly null underneath; read it through getPoiIds, which substitutes an empty
     * list.
     */
    @SerializedName("poiIds")
    private List<Long> poiIds;

    @SerializedName("userId")
    public long userId;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    // 是否能配送
    @SerializedName("isDispatch")
    public int isDispatch;

    @SerializedName("addressTag")
    public String addressTag;

    //没有地址的时候占位地址
    public String noneAddress;

    //是否是无地址的状态
    public boolean isNoneAddress;

    //是否需要登录
    public boolean isNeedLogin;

    public int deliveryTabType;

    public ShippingAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d81c3da09fe6dfa7a3bd1bbc05595104", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d81c3da09fe6dfa7a3bd1bbc05595104");
            return;
        }
        id = -1;
        addressName = "";
        houseNumber = "";
        consigneeName = "";
        phoneNumber = "";
        isDispatch = DISPATCHABLE;
        addressTag = "";
        noneAddress = "";
        isNoneAddress = false;
        isNeedLogin = false;
        deliveryTabType = -1;
    }

    @NonNull
    public List<Long> getPoiIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b372ee949ecdc03a14f7e3a129d00df", 4611686018427387904L)) {
            return (List<Long>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b372ee949ecdc03a14f7e3a129d00df");
        }
        // Collections.emptyList() is immutable, so a caller that adds to the returned list gets
        // UnsupportedOperationException when no ids were set. A non-null list is returned as is,
        // not copied.
        return poiIds == null ? Collections.emptyList() : poiIds;
    }

    public void setPoiIds(@Nullable List<Long> poiIds) {
        this.poiIds = poiIds;
    }

    @NonNull
    public Address toAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f977cfc4bff9aafca9e7758c830f439c", 4611686018427387904L)) {
            return (Address) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f977cfc4bff9aafca9e7758c830f439c");
        }
        // Only id, coordinates, name, house number, tag and tab type carry over. addressName fills
        // both name and shippingAddressTip, and status is fixed at 0. Consignee, phone, POI ids
        // and the dispatch flag are not copied.
        Address address = new Address();

        address.id = this.id;
        address.latitude = this.latitude;
        address.longitude = this.longitude;
        address.name = this.addressName;
        address.houseNumber = this.houseNumber;
        address.status = 0;
        address.shippingAddressTip = this.addressName;
        address.addressTag = this.addressTag;
        address.deliveryTabType = this.deliveryTabType;
        return address;
    }

    public String getGenderString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4558e6feb6a017c7918ea9d3225ded85", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4558e6feb6a017c7918ea9d3225ded85");
        }
        // Any code other than FEMALE, including MALE and unexpected values such as 2, yields the
        // male label. AppDelegate's application context must be available when this runs.
        switch (consigneeGender) {
            case MALE:
                return AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_service_shipping_address_label_male_gender);
            case FEMALE:
                return AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_service_shipping_address_label_female_gender);
            default:
                return AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_service_shipping_address_label_male_gender);
        }
    }

    public static long getAddressId(ShippingAddress shippingAddress) {
        // Null input gives -1, which matches the id of a freshly constructed ShippingAddress, so
        // callers cannot tell a null address from one without an id.
        if (null == shippingAddress) {
            return -1;
        }

        return shippingAddress.id;
    }

}
