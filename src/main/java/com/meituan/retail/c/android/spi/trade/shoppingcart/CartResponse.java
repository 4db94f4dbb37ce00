/*
 * Wraps the CartOpt of a cart operation together with a status code, and lets callers check which
 * operation a response belongs to. Each static matches method compares one field with an expected
 * string and returns false for a null response. The instance getters those methods call read the
 * field from CartOpt. When no CartOpt is held, they fall back to an empty string, or to null for
 * the callback. status starts at 0 and counts as success only after setStatus(200).
 */
package com.meituan.retail.c.android.spi.trade.shoppingcart;

import android.text.TextUtils;

import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; every getter below checks it before use.
     */
    private CartOpt cart;
    /**
     * As a primitive field it stays 0 until setStatus runs.
     */
    private int status;

    public CartResponse(CartOpt cartOpt) {
        Object[] objArr = {cartOpt};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ec2a3b8d31d3e376d1c161490954b97d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ec2a3b8d31d3e376d1c161490954b97d");
            return;
        }
        this.cart = cartOpt;
    }

    /**
     * Static factory that gives the same result as calling the constructor.
     */
    public static CartResponse of(CartOpt cartOpt) {
        Object[] objArr = {cartOpt};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7530067d7594006b4b4494e881c9d1e9", 4611686018427387904L)) {
            return (CartResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7530067d7594006b4b4494e881c9d1e9");
        }
        return new CartResponse(cartOpt);
    }

    public static boolean matchesType(CartResponse cartResponse, String type) {
        Object[] objArr = {cartResponse, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1cfad8cbf8a2d74463602c785726378b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1cfad8cbf8a2d74463602c785726378b")).booleanValue();
        }
        // Only a null response is rejected here; a response with a null CartOpt goes on to the
        // comparison.
        if (cartResponse == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal. For a response r with no CartOpt, getType
        // gives "", so matchesType(r, "") is true and matchesType(r, null) is false.
        return TextUtils.equals(type, cartResponse.getType());
    }

    public static boolean matchesTag(CartResponse cartResponse, String tag) {
        Object[] objArr = {cartResponse, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3708a0b87bc67a38e343179e933831b1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3708a0b87bc67a38e343179e933831b1")).booleanValue();
        }
        if (cartResponse == null) {
            return false;
        }
        // Follows the same null rules as matchesType, applied to the tag read by getTag.
        return TextUtils.equals(tag, cartResponse.getTag());
    }

    public static boolean matchesSource(CartResponse cartResponse, String source) {
        Object[] objArr = {cartResponse, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7eb34a3d8c8deef84797f1b4ed65df31", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7eb34a3d8c8deef84797f1b4ed65df31")).booleanValue();
        }
        if (cartResponse == null) {
            return false;
        }
        // Follows the same null rules, applied to getSource.
        return TextUtils.equals(source, cartResponse.getSource());
    }

    public static boolean matchesFrom(CartResponse cartResponse, String from) {
        Object[] objArr = {cartResponse, from};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ceadeeec5eca14fcdd7231648713776a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ceadeeec5eca14fcdd7231648713776a")).booleanValue();
        }
        if (cartResponse == null) {
            return false;
        }
        // Follows the same null rules, applied to getFrom.
        return TextUtils.equals(from, cartResponse.getFrom());
    }

    public boolean isSuccess() {
        // Only an exact 200 counts; 201, or the initial 0, both give false.
        return this.status == 200;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da68dd0a079a2e21504e8051602c5993", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da68dd0a079a2e21504e8051602c5993");
        } else if (this.cart == null) {
            return "";
        } else {
            return this.cart.getType();
        }
    }

    public String getTag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0266b515cae5886283f1501c846c87e1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0266b515cae5886283f1501c846c87e1");
        } else if (this.cart == null) {
            return "";
        } else {
            return this.cart.getTag();
        }
    }

    public String getSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cfdc7bb2bbd5b71b0ceef6fd1d00a2ca", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cfdc7bb2bbd5b71b0ceef6fd1d00a2ca");
        } else if (this.cart == null) {
            return "";
        } else {
            return this.cart.getSource();
        }
    }

    public String getFrom() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf24531c7d7ed9cee6cab0d83e664add", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf24531c7d7ed9cee6cab0d83e664add");
        } else if (this.cart == null) {
            return "";
        } else {
            return this.cart.getFrom();
        }
    }

    public ICartManager.CartCallback getCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fcc00e3ffb24f032cfcb69a2f28d6066", 4611686018427387904L)) {
            return (ICartManager.CartCallback) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fcc00e3ffb24f032cfcb69a2f28d6066");
        } else if (this.cart == null) {
            // Unlike the string getters, a missing CartOpt gives null here, so callers must check
            // the result before invoking the callback.
            return null;
        } else {
            return this.cart.getCallback();
        }
    }
}
