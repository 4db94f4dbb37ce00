/*
 * Generic envelope for an API reply: a numeric code plus a payload of type T or an error of type
 * E, which ResponseEntityDeserializer can fill in.
 */
package com.meituan.retail.c.android.model.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @instruction 接口通用返回数据
 */
public class ResponseEntity<T, E extends ResponseError> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public T data;
    public E error;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
