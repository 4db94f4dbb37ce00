/*
 * Top-level search response with two sections, POI results and credit card results; Gson reads the
 * card section from the key "cardInfos", and a section missing from the payload is left null, so
 * callers should check each getter.
 */
package com.sankuai.conch.discount.search.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class SearchResult implements Serializable {
    private SearchPoiResult poiInfos;
    @SerializedName("cardInfos")
    private SearchCardResult creditCardInfos;

    public SearchResult() {
    }

    public SearchPoiResult getPoiInfos() {
        return poiInfos;
    }

    public void setPoiInfos(SearchPoiResult poiInfos) {
        this.poiInfos = poiInfos;
    }

    public SearchCardResult getCreditCardInfos() {
        return creditCardInfos;
    }

    public void setCreditCardInfos(SearchCardResult creditCardInfos) {
        this.creditCardInfos = creditCardInfos;
    }
}
