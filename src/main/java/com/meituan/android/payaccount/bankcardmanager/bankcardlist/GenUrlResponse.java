/*
 * A JSON bean carrying the bind URL. BankCardListActivity casts the BIND_CARD_REQUEST_CODE result
 * to this type and passes getUrl to startPayForUrl, which opens nothing when the URL is null or
 * empty.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class GenUrlResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serialization id; changing it makes instances serialized under the old id unreadable.
     */
    private static final long serialVersionUID = 9016360711761529327L;
    private String url;

    public GenUrlResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44a3c936ea7a05fee199268b5a50b5e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44a3c936ea7a05fee199268b5a50b5e7", new Class[0], Void.TYPE);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
