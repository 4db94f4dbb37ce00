/*
 * Serializable holder for a decoded code and its timings; the constructor leaves previewStartTime
 * at 0 until CaptureHandler sets it on success.
 */
package com.google.zxing.client.android;

import java.io.Serializable;

/**
 * 将各种task得到的结果整合
 *
 */
public class RetailResult implements Serializable {

    public String code;
    public long decodeTime;
    public long previewStartTime;
    public long autoFocusStartTime;



    public RetailResult(String code, long decodeTime, long autoFocusStartTime){
        this.code = code;
        this.decodeTime = decodeTime;
        this.autoFocusStartTime = autoFocusStartTime;
    }

}
