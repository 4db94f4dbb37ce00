/*
 * Serializable data holder for an order summary, mapped by Gson from JSON: page title, subject,
 * total and payable amounts, a list of discount entries, the pay type and a button label. Amounts,
 * discounts and pay type are nested OrderItem objects, and the rest are plain strings. Every
 * accessor reads or writes its field directly except getDiscount, which can be redirected through
 * PatchProxy and calls CollectionUtils.checkList before returning.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class OrderDetail implements Serializable {

    /**
     * Only getDiscount consults this field in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6273036893433962839L;

    /**
     * JSON keys differ from field names (page_title to title, button_txt to btnText), so a field
     * can be renamed freely but the annotation value must keep matching the key in the payload.
     */
    @SerializedName("page_title")
    private String title;

    @SerializedName("subject")
    private String subject;

    @SerializedName("total_amount")
    private OrderItem totalAmount;

    @SerializedName("needpay_amount")
    private OrderItem needpayAmount;

    @SerializedName("discount")
    private List<OrderItem> discount;

    @SerializedName("pay_type")
    private OrderItem payType;

    @SerializedName("button_txt")
    private String btnText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public OrderItem getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(OrderItem totalAmount) {
        this.totalAmount = totalAmount;
    }

    public OrderItem getNeedpayAmount() {
        return needpayAmount;
    }

    public void setNeedpayAmount(OrderItem needpayAmount) {
        this.needpayAmount = needpayAmount;
    }

    public List<OrderItem> getDiscount() {
        // When PatchProxy.isSupport reports a redirect on changeQuickRedirect, the list comes from
        // accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50de21629961538c3c918e21fb20aa24", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50de21629961538c3c918e21fb20aa24");
        }
        // The field's own list reference is returned, not a copy, so a caller that modifies it
        // changes this object.
        CollectionUtils.checkList(discount);
        return discount;
    }

    public void setDiscount(List<OrderItem> discount) {
        this.discount = discount;
    }

    public OrderItem getPayType() {
        return payType;
    }

    public void setPayType(OrderItem payType) {
        this.payType = payType;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
