/*
 * Holds the details of one KTV booking order as a Serializable value object, with no behaviour
 * beyond storing and returning fields. It is filled either by Gson from JSON or by one of three
 * constructors: empty, order id only, or all thirty-one fields. Gson matches JSON keys to field
 * names, so the order id comes from "orderNo" while start_time and end_time keep their underscore
 * keys even though their accessors are camel-cased. Each constructor checks PatchProxy first. The
 * one-argument and full constructors return early when a patch handles the call, leaving their
 * assignments undone.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class KtvBookingOrderInfo implements Serializable {
    /**
     * Static, so it is excluded from both Java serialization and Gson's default field mapping.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String addr;
    private String arriveTime;
    private String avgScore;
    private Integer allowMin;
    private String bookTime;
    private Boolean canFeedback;
    private String dietDesc;
    /**
     * This is a primitive float, unlike the boxed payPrice and totalPrice. When the JSON omits it
     * or it is never set, it reads as 0.0f, and it can never be null.
     */
    private float realAllowTime;
    /**
     * The underscore name is the JSON key ("end_time"), while code reaches it through getEndTime
     * and setEndTime.
     */
    private String end_time;
    private String feedback;
    private String image;
    private String latestArrivalTime;
    private String latestRefundTime;
    private Long poiId;
    /**
     * Boxed Float, so a missing price stays null. Unboxing it into a float would throw a
     * NullPointerException.
     */
    private Float payPrice;
    private String orderDiet;
    /**
     * Gson fills orderId from the JSON key "orderNo", not "orderId".
     */
    @SerializedName("orderNo")
    private String orderId;
    private String payDeadline;
    private String payTime;
    private String phone;
    private String price;
    private Integer roomNumber;
    private String roomTypeName;
    private String start_time;
    private Integer status;
    private String tip;
    private String title;
    private Float totalPrice;
    private Integer markNumber;
    private String saleDate;
    private String refundH5Url;

    /**
     * Gson can use this no-argument constructor. Afterwards every object field is null and
     * realAllowTime is 0.0f until set.
     */
    public KtvBookingOrderInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "233fa902a19b0304636ace794c065362", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "233fa902a19b0304636ace794c065362", new Class[0], Void.TYPE);
        }
    }

    public KtvBookingOrderInfo(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "35e4a514add9f57662c90a28445e32e5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "35e4a514add9f57662c90a28445e32e5", new Class[]{String.class}, Void.TYPE);
            // When patched, this return skips the assignment below, so orderId keeps its default
            // null unless the patch sets it.
            return;
        }
        this.orderId = orderId;
    }

    /**
     * Arguments are positional and follow a different order from the field declarations, so
     * callers must follow this signature. For example, realAllowTime is the 24th argument, and
     * because it is a primitive float, null cannot be passed there.
     */
    public KtvBookingOrderInfo(String orderId, String title, Integer status, String roomTypeName, String phone, String arriveTime, String payTime, Integer roomNumber, String price, String image, String payDeadline, String saleDate, String start_time, String end_time, String avgScore, Integer markNumber, Long poiId, Integer allowMin, String bookTime, Float payPrice, Float totalPrice, String orderDiet, String dietDesc, float realAllowTime, String latestArrivalTime, String latestRefundTime, String tip, String refundH5Url, String addr, Boolean canFeedback, String feedback) {
        // realAllowTime is boxed with new Float for the argument array, while its type entry is
        // Float.TYPE so the primitive signature still matches.
        if (PatchProxy.isSupport(new Object[]{orderId, title, status, roomTypeName, phone, arriveTime, payTime, roomNumber, price, image, payDeadline, saleDate, start_time, end_time, avgScore, markNumber, poiId, allowMin, bookTime, payPrice, totalPrice, orderDiet, dietDesc, new Float(realAllowTime), latestArrivalTime, latestRefundTime, tip, refundH5Url, addr, canFeedback, feedback}, this, changeQuickRedirect, false, "d015252243128977c1f518836bb19830", 4611686018427387904L, new Class[]{String.class, String.class, Integer.class, String.class, String.class, String.class, String.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.class, Long.class, Integer.class, String.class, Float.class, Float.class, String.class, String.class, Float.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId, title, status, roomTypeName, phone, arriveTime, payTime, roomNumber, price, image, payDeadline, saleDate, start_time, end_time, avgScore, markNumber, poiId, allowMin, bookTime, payPrice, totalPrice, orderDiet, dietDesc, new Float(realAllowTime), latestArrivalTime, latestRefundTime, tip, refundH5Url, addr, canFeedback, feedback}, this, changeQuickRedirect, false, "d015252243128977c1f518836bb19830", new Class[]{String.class, String.class, Integer.class, String.class, String.class, String.class, String.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.class, Long.class, Integer.class, String.class, Float.class, Float.class, String.class, String.class, Float.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.class, String.class}, Void.TYPE);
            return;
        }
        // Each of the 31 instance fields is copied straight from its argument, without validation
        // or defaulting. Object arguments are stored by reference, not copied.
        this.orderId = orderId;
        this.title = title;
        this.status = status;
        this.roomTypeName = roomTypeName;
        this.phone = phone;
        this.arriveTime = arriveTime;
        this.payTime = payTime;
        this.roomNumber = roomNumber;
        this.price = price;
        this.image = image;
        this.payDeadline = payDeadline;
        this.saleDate = saleDate;
        this.start_time = start_time;
        this.end_time = end_time;
        this.avgScore = avgScore;
        this.markNumber = markNumber;
        this.poiId = poiId;
        this.allowMin = allowMin;
        this.bookTime = bookTime;
        this.payPrice = payPrice;
        this.totalPrice = totalPrice;
        this.orderDiet = orderDiet;
        this.dietDesc = dietDesc;
        this.realAllowTime = realAllowTime;
        this.latestArrivalTime = latestArrivalTime;
        this.latestRefundTime = latestRefundTime;
        this.tip = tip;
        this.refundH5Url = refundH5Url;
        this.addr = addr;
        this.canFeedback = canFeedback;
        this.feedback = feedback;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRoomTypeName() {
        return this.roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArriveTime() {
        return this.arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getPayTime() {
        return this.payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public Integer getRoomNumber() {
        return this.roomNumber;
    }

    public void setRoomNumber(Integer roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPayDeadline() {
        return this.payDeadline;
    }

    public void setPayDeadline(String payDeadline) {
        this.payDeadline = payDeadline;
    }

    public String getSaleDate() {
        return this.saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    /**
     * The accessor name differs from the field start_time, which keeps the JSON key.
     */
    public String getStartTime() {
        return this.start_time;
    }

    public void setStartTime(String startTime) {
        this.start_time = startTime;
    }

    public String getEndTime() {
        return this.end_time;
    }

    public void setEndTime(String endTime) {
        this.end_time = endTime;
    }

    public String getAvgScore() {
        return this.avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public Integer getMarkNumber() {
        return this.markNumber;
    }

    public void setMarkNumber(Integer markNumber) {
        this.markNumber = markNumber;
    }

    /**
     * Boxed Long that stays null when absent, so check it before unboxing.
     */
    public Long getPoiId() {
        return this.poiId;
    }

    public void setPoiId(Long poiId) {
        this.poiId = poiId;
    }

    public Integer getAllowMin() {
        return this.allowMin;
    }

    public void setAllowMin(Integer allowMin) {
        this.allowMin = allowMin;
    }

    public String getBookTime() {
        return this.bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public Float getPayPrice() {
        return this.payPrice;
    }

    public void setPayPrice(Float payPrice) {
        this.payPrice = payPrice;
    }

    public Float getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderDiet() {
        return this.orderDiet;
    }

    public void setOrderDiet(String orderDiet) {
        this.orderDiet = orderDiet;
    }

    public String getDietDesc() {
        return this.dietDesc;
    }

    public void setDietDesc(String dietDesc) {
        this.dietDesc = dietDesc;
    }

    /**
     * Returns 0.0f rather than null when no value was supplied, so absence cannot be told apart
     * from zero.
     */
    public float getRealAllowTime() {
        return this.realAllowTime;
    }

    public void setRealAllowTime(float realAllowTime) {
        this.realAllowTime = realAllowTime;
    }

    public String getLatestArrivalTime() {
        return this.latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getLatestRefundTime() {
        return this.latestRefundTime;
    }

    public void setLatestRefundTime(String latestRefundTime) {
        this.latestRefundTime = latestRefundTime;
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getRefundH5Url() {
        return this.refundH5Url;
    }

    public void setRefundH5Url(String refundH5Url) {
        this.refundH5Url = refundH5Url;
    }

    public String getAddr() {
        return this.addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Boxed Boolean with three states: true, false or null. Unboxing a null into a boolean throws
     * a NullPointerException.
     */
    public Boolean getCanFeedback() {
        return this.canFeedback;
    }

    public void setCanFeedback(Boolean canFeedback) {
        this.canFeedback = canFeedback;
    }

    public String getFeedback() {
        return this.feedback;
    }

    /**
     * Like every setter here, this stores the value as given, null included.
     */
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
