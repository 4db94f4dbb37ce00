// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The help on repaying a credit pay option: its link text and the page it opens.
 */
@JsonBean
public class RepayHelp implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
