/*
 * Deprecated serializable record of one request's result: status code, response time, byte count
 * and error message.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Deprecated
@Keep
public class MRNUrlModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public int responseTime;
    public int responseBytes;
    public String errorMsg;
}
