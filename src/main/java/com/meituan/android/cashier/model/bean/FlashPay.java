/*
 * Carries one flash pay step as Gson reads it from JSON. It holds the page shown now, the page to
 * show next, an optional guide page, whether payment already went through, a map of extra string
 * parameters, and a password-free guide under the key bank_nppay_guide. Every setter just assigns
 * its reference, with no checks or copies, and every getter hands back the same reference.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class FlashPay implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("current_page")
    private PageInfo currentPage;
    @SerializedName("next_page")
    private PageInfo nextPage;
    @SerializedName("guide_page")
    private GuideInfo guidePage;
    @SerializedName("is_payed")
    private boolean isPayed;
    /**
     * The string pairs pass through as given. The map is null when outer_params is missing from
     * the JSON.
     */
    @SerializedName("outer_params")
    private HashMap<String, String> outerParams;
    @SerializedName("bank_nppay_guide")
    private NoPswGuide noPswGuide;
    private static final long serialVersionUID = 4024207254844446364L;

    public PageInfo getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(PageInfo currentPage) {
        this.currentPage = currentPage;
    }

    public PageInfo getNextPage() {
        return nextPage;
    }

    public void setNextPage(PageInfo nextPage) {
        this.nextPage = nextPage;
    }

    public GuideInfo getGuidePage() {
        return guidePage;
    }

    public void setGuidePage(GuideInfo guidePage) {
        this.guidePage = guidePage;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    /**
     * Writes the same field as setPayed, so either setter name sets the value read by isPayed.
     */
    public void setIsPayed(boolean payed) {
        isPayed = payed;
    }

    public HashMap<String, String> getOuterParams() {
        return outerParams;
    }

    public void setOuterParams(HashMap<String, String> outerParams) {
        this.outerParams = outerParams;
    }

    public NoPswGuide getNoPswGuide() {
        return noPswGuide;
    }

    public void setNoPswGuide(NoPswGuide noPswGuide) {
        this.noPswGuide = noPswGuide;
    }
}
