/*
 * Describes a location as a name, detail text, coordinates and a dispatch flag. An Address is
 * built empty, copied from another Address, or produced by ShippingAddress.toAddress. Both
 * constructors first set the string fields to empty values and set isDispatch and showType to 1,
 * so the no-arg form leaves no string null.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Locale;

public class Address implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DISPATCHABLE = 1;
    public static final int ID_DEFAULT = -2;
    public static final int ID_HOME_LOCATE = 0;
    public static final int ID_PROACTIVE_LOCATE = -1;
    public static final int NOT_DISPATCHABLE = 0;
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_LOCATION = 0;
    public static final int STATE_MORE = 2;
    public static final int STATE_NONE = 3;
    private static final long serialVersionUID = 1;
    /**
     * Expose only acts when Gson is built with excludeFieldsWithoutExposeAnnotation; a default
     * Gson still reads and writes this field under the key id.
     */
    @Expose(deserialize = false, serialize = false)
    public int id;
    @SerializedName("address")
    public String detailName;
    @SerializedName("isDispatch")
    public int isDispatch;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("name")
    public String name;
    /**
     * showType and shippingAddressTip have no SerializedName, so Gson uses the field names as JSON
     * keys.
     */
    public int showType;
    public String shippingAddressTip;

    public Address() {
        // If PatchProxy.isSupport finds a redirect in changeQuickRedirect, the dispatched body
        // runs and the defaults below are skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5ec0c3f14689a20b6cabfde33ab2913", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5ec0c3f14689a20b6cabfde33ab2913", new Class[0], Void.TYPE);
            return;
        }
        this.id = 0;
        this.name = "";
        this.detailName = "";
        this.isDispatch = 1;
        this.showType = 1;
        this.shippingAddressTip = "";
    }

    public Address(@NonNull Address address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "eadf2b5c7737145ac43879bf5e893044", 4611686018427387904L, new Class[]{Address.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "eadf2b5c7737145ac43879bf5e893044", new Class[]{Address.class}, Void.TYPE);
            return;
        }
        // Defaults are set first and then overwritten from the source. showType is not read from
        // the source, so the copy's showType is 1. A null argument fails with NullPointerException
        // on the first field read.
        this.id = 0;
        this.name = "";
        this.detailName = "";
        this.isDispatch = 1;
        this.showType = 1;
        this.shippingAddressTip = "";
        this.id = address.id;
        this.name = address.name;
        // The tip is copied from the source's shippingAddressTip.
        this.shippingAddressTip = address.shippingAddressTip;
        this.detailName = address.detailName;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.isDispatch = address.isDispatch;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1fb65b69365a0653862c9f39b1d74e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1fb65b69365a0653862c9f39b1d74e", new Class[0], String.class);
        }
        // Locale.US keeps the %d output in Western digits whatever the device locale. Name and
        // detailName are joined with no separator, so id 5, name A, detail B and dispatch 1 print
        // as {id:5, name:AB, dispatch:1}.
        Locale locale = Locale.US;
        return String.format(locale, "{id:%d, name:%s%s, dispatch:%d}", new Object[]{Integer.valueOf(this.id), this.name, this.detailName, Integer.valueOf(this.isDispatch)});
    }
}
