package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.retrofit.Error;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A reply of the verification server: status 1 with data, or an error.
 */
public class YodaResult implements Serializable {
    public int status;
    public HashMap<String, Object> data;
    public Error error;

    @Override
    public String toString() {
        return "YodaResult{status=" + status + ", data=" + data + ", error=" + error + "}";
    }
}
