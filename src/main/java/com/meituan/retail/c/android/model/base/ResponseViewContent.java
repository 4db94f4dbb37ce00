/*
 * Serializable holder for one displayed item: a description, an integer code, a count, a label and
 * a boxed price that can be null, plus a readable text form.
 */
package com.meituan.retail.c.android.model.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ResponseViewContent implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 描述
    public String desc;
    public int code;
    // 数量
    public int count;
    // 标签
    public String label;
    // 价格
    public Long price;

    /**
     * Both methods first ask PatchProxy whether a patch replaces them; if so, the dispatched
     * result is used and the body below is skipped.
     */
    public ResponseViewContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5701c6249de430a8c6d6749d28b8655a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5701c6249de430a8c6d6749d28b8655a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "793d53e19842902cfb1c88000c308ea5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "793d53e19842902cfb1c88000c308ea5", new Class[0], String.class);
        }
        // Prints desc, code, count and price but not label; a null price prints as "null".
        return "ResponseViewContent{desc='" + this.desc + "', code=" + this.code + ", count=" + this.count + ", price=" + this.price + '}';
    }
}
