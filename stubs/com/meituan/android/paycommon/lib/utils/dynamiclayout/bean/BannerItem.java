// Stand-in for the pay SDK's dynamic-layout banner bean: one banner of a pay page (image and link).
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import java.io.Serializable;

public class BannerItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
