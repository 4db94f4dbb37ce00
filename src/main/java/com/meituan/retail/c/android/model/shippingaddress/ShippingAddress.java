/*
 * Models a delivery address parsed by Gson, with contact, location and dispatch data, plus the
 * fields isNeedLogin, isNoneAddress and noneAddress that get no SerializedName. The constructor
 * sets every string field to an empty value and isDispatch to 1. toAddress narrows this object to
 * an Address, getGenderString maps the gender code to a label, and getAddressId reads the id with
 * a fallback of -1.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ShippingAddress implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DISPATCHABLE = 1;
    public static final int FEMALE = 1;
    public static final int MALE = 0;
    public static final int NOT_DISPATCHABLE = 0;
    private static final long serialVersionUID = 1;
    @SerializedName("address")
    public String addressName;
    @SerializedName("addressTag")
    public String addressTag;
    @SerializedName("addressPerson")
    public String consigneeName;
    @SerializedName("gender")
    public int consigneeGender;
    @SerializedName("houseNumber")
    public String houseNumber;
    /**
     * id is a boxed Integer, so a missing addressId stays null; toAddress and getAddressId both
     * check for that.
     */
    @SerializedName("addressId")
    public Integer id;
    @SerializedName("isDispatch")
    public int isDispatch;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    /**
     * These three fields have no SerializedName, so Gson matches them by field name.
     */
    public boolean isNeedLogin;
    public boolean isNoneAddress;
    public String noneAddress;
    @SerializedName("mobile")
    public String phoneNumber;
    @SerializedName("userId")
    public long userId;

    public ShippingAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22cc4ac0955921be6afb5527cee78e2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22cc4ac0955921be6afb5527cee78e2e", new Class[0], Void.TYPE);
            return;
        }
        this.addressName = "";
        this.houseNumber = "";
        this.consigneeName = "";
        this.phoneNumber = "";
        this.isDispatch = 1;
        this.addressTag = "";
        this.noneAddress = "";
        this.isNoneAddress = false;
        this.isNeedLogin = false;
    }

    @NonNull
    public Address toAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53491af4901b8f5dbd459f2189f9f08c", 4611686018427387904L, new Class[0], Address.class)) {
            return (Address) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53491af4901b8f5dbd459f2189f9f08c", new Class[0], Address.class);
        }
        // The new Address starts with its own defaults: a null id leaves id at 0, detailName stays
        // empty, and isDispatch stays 1 whatever this object holds. Only id, the coordinates and
        // addressName are carried over.
        Address address = new Address();
        if (this.id != null) {
            address.id = this.id.intValue();
        }
        address.latitude = this.latitude;
        address.longitude = this.longitude;
        address.name = this.addressName;
        return address;
    }

    public String getGenderString() {
        String string;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fefadb62bb2dfe857068af31ee1d74f7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fefadb62bb2dfe857068af31ee1d74f7", new Class[0], String.class);
        }
        // Code 0 and any value other than 1 map to the male label, so an unexpected code such as 5
        // still yields a string. The label comes from StringUtils.getString with the resource id.
        switch (this.consigneeGender) {
            case 0:
                string = StringUtils.getString(R.string.shipping_address_label_male_gender);
                break;
            case 1:
                string = StringUtils.getString(R.string.shipping_address_label_female_gender);
                break;
            default:
                string = StringUtils.getString(R.string.shipping_address_label_male_gender);
                break;
        }
        return string;
    }

    public static int getAddressId(ShippingAddress address) {
        // As a static method, it passes null as the target and true as the static flag to
        // PatchProxy.
        if (PatchProxy.isSupport(new Object[]{address}, null, changeQuickRedirect, true, "b76c66190672a9c2444c6019244707ab", 4611686018427387904L, new Class[]{ShippingAddress.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{address}, null, changeQuickRedirect, true, "b76c66190672a9c2444c6019244707ab", new Class[]{ShippingAddress.class}, Integer.TYPE)).intValue();
        }
        // A null address or a null id both give -1; otherwise the boxed id is unboxed, so an id of
        // 12 returns 12.
        if (address == null || address.id == null) {
            return -1;
        }
        return address.id.intValue();
    }
}
