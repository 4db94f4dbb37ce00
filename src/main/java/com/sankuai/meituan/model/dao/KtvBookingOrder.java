package com.sankuai.meituan.model.dao;

import java.io.Serializable;

/**
 * Entity of the KtvBookingOrder table: one KTV room booking, keyed by its order id.
 */
public class KtvBookingOrder implements Serializable {
    private String orderId;
    private String image;
    private String title;
    private Integer room;
    private String range;
    private String price;
    private Integer status;
    private String payDeadLine;
    private Long lastModifyTime;

    public KtvBookingOrder() {
    }

    public KtvBookingOrder(String orderId, String image, String title, Integer room, String range, String price, Integer status, String payDeadLine, Long lastModifyTime) {
        this.orderId = orderId;
        this.image = image;
        this.title = title;
        this.room = room;
        this.range = range;
        this.price = price;
        this.status = status;
        this.payDeadLine = payDeadLine;
        this.lastModifyTime = lastModifyTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPayDeadLine() {
        return payDeadLine;
    }

    public void setPayDeadLine(String payDeadLine) {
        this.payDeadLine = payDeadLine;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
