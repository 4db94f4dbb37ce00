/*
 * Describes one SKU line sent in a cart request: ids, barcode, index, category, stall and a count
 * that is held as a String rather than a number. The class has only an empty constructor and a
 * toString that prints every field, so callers set the public fields directly.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class BlgCartReqSku implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long skuId;
    public String barCode;
    public long index;
    public String count;
    public long categoryId;
    public long stallId;

    public BlgCartReqSku() {
        // If PatchProxy reports a replacement through changeQuickRedirect, it runs instead;
        // otherwise nothing happens, so numeric fields start at 0 and barCode and count start as
        // null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c38e07d188f578c3764f219bcdf9c3b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c38e07d188f578c3764f219bcdf9c3b0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        // Unless a PatchProxy replacement returns the text, this builds, for example,
        // BlgCartReqSku{skuId=5, barCode='690', index=0, count=2, categoryId=0, stallId=0}; a null
        // barCode prints as 'null' inside quotes and a null count prints as null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7f6965b37bc3f8c5fe3fc4e2e5f7ab7", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7f6965b37bc3f8c5fe3fc4e2e5f7ab7", new Class[0], String.class) : "BlgCartReqSku{skuId=" + this.skuId + ", barCode='" + this.barCode + "', index=" + this.index + ", count=" + this.count + ", categoryId=" + this.categoryId + ", stallId=" + this.stallId + "}";
    }
}
