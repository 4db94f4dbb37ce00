/*
 * Holds one page of credit card search results: the card list from the JSON key "cardList", plus
 * an offset, a page cursor string and a total count, filled by Gson through the no-argument
 * constructor or by callers through the setters.
 */
package com.sankuai.conch.discount.search.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class SearchCardResult  implements Serializable{
    /**
     * The annotation, not the field name, fixes the JSON key, so renaming the field leaves parsing
     * unchanged while editing this key changes which property is read.
     */
    @SerializedName("cardList")
    private List<CreditCard> creditCards;
    /**
     * Offset, cursor and total are read from JSON keys matching their field names.
     */
    private int offset;
    private String pageCursor;
    private int totalCount;

    public SearchCardResult() {
    }

    public List<CreditCard> getCreditCards() {
        return creditCards;
    }

    public void setCreditCards(List<CreditCard> creditCards) {
        this.creditCards = creditCards;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
