// Stand-in for the pay SDK's image upload reply (com.meituan.android.paybase.idcard.bean): where the
// server keeps the uploaded photo.
package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

public class UploadImgResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() { return url; }
}
