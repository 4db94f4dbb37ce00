// Stand-in for the wallet SDK's service guide bean: the guide text and link the wallet home may show.
package com.meituan.android.wallet.base.model.bean;

import java.io.Serializable;

public class ServiceGuideInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
