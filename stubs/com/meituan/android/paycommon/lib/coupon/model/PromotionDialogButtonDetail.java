// Stand-in for a button of the promotion dialog (com.meituan.android.paycommon.lib.coupon.model): its
// label and the link it opens (none: it only closes the dialog).
package com.meituan.android.paycommon.lib.coupon.model;

import java.io.Serializable;

public class PromotionDialogButtonDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String url;

    public String getName() { return name; }
    public String getUrl() { return url; }
}
