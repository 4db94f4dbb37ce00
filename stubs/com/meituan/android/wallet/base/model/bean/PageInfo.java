// Stand-in for the wallet SDK's paging bean: where the next page of a wallet list starts and
// whether there is one.
package com.meituan.android.wallet.base.model.bean;

import java.io.Serializable;

public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int offset;
    private boolean hasMore;

    public int getOffset() {
        return offset;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
