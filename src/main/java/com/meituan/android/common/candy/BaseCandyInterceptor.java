/*
 * Holds the protocol version and optional white-list filter that an interceptor starts from.
 * Construction sets Ver1_0 with no filter, and the setters let callers replace either afterwards.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseCandyInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CandyVersion version;
    protected IWhiteListFilter filter;

    public BaseCandyInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd5611e3316f9bd40bf95a4ce2eff72b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd5611e3316f9bd40bf95a4ce2eff72b", new Class[0], Void.TYPE);
            return;
        }
        this.version = CandyVersion.Ver1_0;
        this.filter = null;
    }

    /**
     * A null argument leaves the current version in place, and the version now in effect is
     * returned, so passing null just reads it.
     */
    public CandyVersion setVersion(CandyVersion ver) {
        if (ver != null) {
            this.version = ver;
        }
        return this.version;
    }

    public void setWhiteListFilter(IWhiteListFilter filter) {
        this.filter = filter;
    }
}
