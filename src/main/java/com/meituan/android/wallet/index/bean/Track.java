/*
 * Holds two int values, cc and limit, read by Gson under those field names. Despite the "is"
 * prefix, the getters return the raw int, which is 0 when the key is absent.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class Track implements Serializable {
    private static final long serialVersionUID = 1L;

    private int cc;

    private int limit;

    public Track() {
    }

    public int isCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public int isLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
