// Stand-in for the pay SDK's ID-card flow info under its other version's names
// (com.meituan.android.paybase.idcard.utils): the holder's name, the item (business id) and the
// source (whether a handheld photo is needed), read from the flow's capture parameters.
package com.meituan.android.paybase.idcard.utils;

public final class IdCardInfo {
    private IdCardInfo() {
    }

    public static String getHolderName() { return IdCardCaptureParams.getUserName(); }
    public static String getItem() { return IdCardCaptureParams.getBizId(); }
    public static String getSource() { return IdCardCaptureParams.getNeedHold(); }
}
