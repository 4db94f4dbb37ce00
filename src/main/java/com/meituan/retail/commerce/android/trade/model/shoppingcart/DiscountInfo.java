/*
 * Gson-mapped discount summary that CartServerData reads from discountInfoV2. It holds a
 * description, a long total discount, and detail entries typed as Object, which deserialize into
 * generic maps.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class DiscountInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("discountDesc")
    public String discountDesc;

    @SerializedName("totalDiscount")
    public long totalDiscount;

    @SerializedName("discountDetails")
    public List<Object> discountDetails;

}
