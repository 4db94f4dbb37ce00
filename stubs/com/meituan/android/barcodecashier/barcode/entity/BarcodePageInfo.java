// Stand-in for the barcode cashier's pay-code page reply (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.util.ArrayList;
import java.io.Serializable;

public class BarcodePageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String guide;
    private String selectPayType;
    private String userClass;
    private String queryToken;
    private int queryInterval;
    private int refreshInterval;
    private ArrayList<PayInfo> payInfos;
    private ArrayList<OpenInfo> openInfo;
    private ArrayList<Menu> menu;

    public String getTitle() {
        return title;
    }

    public String getGuide() {
        return guide;
    }

    public String getSelectPayType() {
        return selectPayType;
    }

    public String getUserClass() {
        return userClass;
    }

    public String getQueryToken() {
        return queryToken;
    }

    public int getQueryInterval() {
        return queryInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public ArrayList<PayInfo> getPayInfos() {
        return payInfos;
    }

    public ArrayList<OpenInfo> getOpenInfo() {
        return openInfo;
    }

    public ArrayList<Menu> getMenu() {
        return menu;
    }
}
