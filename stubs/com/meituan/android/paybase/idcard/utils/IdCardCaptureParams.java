// Stand-in for the pay SDK's ID-card capture parameters (com.meituan.android.paybase.idcard.utils):
// what the flow's link gave (business id, whether a handheld photo is needed, the customer) and the
// real name the server knows, shared by the flow's screens while it runs.
package com.meituan.android.paybase.idcard.utils;

public final class IdCardCaptureParams {
    private static String bizId;
    private static String needHandIdPhoto;
    private static String userName;
    private static String customerId;

    private IdCardCaptureParams() {
    }

    public static String getBizId() { return bizId; }
    public static void setBizId(String value) { bizId = value; }
    public static String getNeedHandIdPhoto() { return needHandIdPhoto; }
    public static void setNeedHandIdPhoto(String value) { needHandIdPhoto = value; }
    /** "1" when the flow asks for a photo of the holder with the card too. */
    public static String getNeedHold() { return needHandIdPhoto; }
    public static String getUserName() { return userName; }
    public static void setUserName(String value) { userName = value; }
    public static String getCustomerId() { return customerId; }
    public static void setCustomerId(String value) { customerId = value; }
}
