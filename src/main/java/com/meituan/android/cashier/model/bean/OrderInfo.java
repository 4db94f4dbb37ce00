package com.meituan.android.cashier.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The order summary the cashier shows above its payment list, as blocks of lines
 * (OrderInfoViews renders it).
 */
@JsonBean
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<OrderInfoBlock> orderInfoBlocks;

    public List<OrderInfoBlock> getOrderInfoBlocks() {
        return orderInfoBlocks;
    }

    public void setOrderInfoBlocks(List<OrderInfoBlock> orderInfoBlocks) {
        this.orderInfoBlocks = orderInfoBlocks;
    }
}
