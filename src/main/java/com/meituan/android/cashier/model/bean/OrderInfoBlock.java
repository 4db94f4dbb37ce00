package com.meituan.android.cashier.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the order summary: a title, a type ("type_1" name lines, "type_2" key/value lines)
 * and its lines.
 */
@JsonBean
public class OrderInfoBlock implements Serializable {
    private static final long serialVersionUID = 1L;
    private String blockTitle;
    private String blockType;
    private List<OrderInfoContent> orderInfoContents;

    public String getBlockTitle() {
        return blockTitle;
    }

    public void setBlockTitle(String blockTitle) {
        this.blockTitle = blockTitle;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public List<OrderInfoContent> getOrderInfoContents() {
        return orderInfoContents;
    }

    public void setOrderInfoContents(List<OrderInfoContent> orderInfoContents) {
        this.orderInfoContents = orderInfoContents;
    }
}
