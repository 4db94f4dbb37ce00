/*
 * One body row of the validation error popup: text, code, count, price and label, which Gson maps
 * from keys equal to the field names. toString formats the row for logging and debugging.
 */
package com.meituan.retail.c.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Describe:
 * 请求返回的正文内容
 */
public class ResponseViewContent implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 正文文字描述
     */
    public String desc;
    public int code;
    /**
     *  数量显示
     */
    public int count;
    /**
     * 价格显示
     */
    public Long price;
    /**
     * 标签
     */
    public String label;

    public ResponseViewContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9f20643c1bbad84a2f4a207e8f730b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9f20643c1bbad84a2f4a207e8f730b3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59237740e5cd85bdafae1fd554d11bf7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59237740e5cd85bdafae1fd554d11bf7", new Class[0], String.class);
        }
        // Leaves out label. E.g. desc "a", code 1, count 2 and price null give
        // ResponseViewContent{desc='a', code=1, count=2, price=null}.
        return "ResponseViewContent{" +
                "desc='" + desc + '\'' +
                ", code=" + code +
                ", count=" + count +
                ", price=" + price +
                '}';
    }
}
