/*
 * Serializable holder for one scan's decoded text and timings; the constructor leaves
 * previewStartTime at 0 for callers to set afterwards.
 */
package com.meituan.retail.common.scanner;

import java.io.Serializable;

public class RetailResult implements Serializable {

    // 扫码获得的结果
    public String code;
    // decode开始时间
    public long decodeTime;
    // 发起自动对焦时间
    public long autoFocusStartTime;
    // 开始预览时间
    public long previewStartTime;


    public RetailResult(String code, long decodeTime, long autoFocusStartTime) {
        this.code = code;
        this.decodeTime = decodeTime;
        this.autoFocusStartTime = autoFocusStartTime;
    }

}
