/*
 * Request body for the cart server: home-page coordinates, poiId, operation type and source
 * strings, shipping type, whether items are wanted, and the OptTarget being operated on. The
 * constructor presets shippingType to -1, so a request that never sets it carries -1 rather than
 * Java's default 0.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提交给后端的实体
 **/
public class ShoppingCartRequestParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * If a patch redirect is installed and supports the constructor, the dispatched call runs and
     * returns early, so the -1 preset below is not applied here and shippingType keeps its default
     * of 0.
     */
    public ShoppingCartRequestParam() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = ShoppingCartRequestParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "f9bd8979f05f1f51b8c49ac21425f61a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "f9bd8979f05f1f51b8c49ac21425f61a");
            return;
        }
        shippingType = -1;
    }


    @SerializedName("homepageLat")
    public double homepageLat;

    @SerializedName("homepageLng")
    public double homepageLng;

    @SerializedName("poiId")
    public long poiId;

    @SerializedName("cartOpType")
    public String cartOpType;//<op_type>

    @SerializedName("cartOpSource")
    public String cartOpSource;//<op_source>

    @SerializedName("shippingType")
    public int shippingType;

    @SerializedName("needItems")
    public boolean needItems;

    @SerializedName("opTarget")
    public OptTarget opTarget;

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = ShoppingCartRequestParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "59405a073ae95dac2bfba6a207931723",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, redirect, false,
                    "59405a073ae95dac2bfba6a207931723");
        }
        // Leaves out the coordinates, shippingType and needItems, and expands opTarget through
        // OptTarget.toString, e.g. ShoppingCartRequestParam{poiId=5, cartOpType='add',
        // cartOpSource='CART', opTarget=OptTarget{promotionId=null,
        // opTargets=[CartOpTarget{skuId=7, count='2'}]}}.
        return "ShoppingCartRequestParam{" +
                "poiId=" + poiId +
                ", cartOpType='" + cartOpType + '\'' +
                ", cartOpSource='" + cartOpSource + '\'' +
                ", opTarget=" + opTarget +
                '}';
    }

}
