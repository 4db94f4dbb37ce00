/*
 * Parsed page of the discount list: the POIs, a paging offset and more-data flag, and int flags
 * for bank-list setup, city activity and filter-button visibility. Two flags have boolean helpers,
 * where isShouldHideFilterBtn is true only for the value 1 and isFirstSetupBanklist only for 0.
 * The other int flags are returned raw, leaving their reading to callers.
 */
package com.sankuai.conch.discount.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * Description：优惠类中列表数据的实体类
 */
@JsonBean
public class PoiListInfo implements Serializable {

    private static final int HAS_SETUP_BANKLIST = 1;
    private static final int NOT_HAS_SETUP_BANKLIST = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Poi> poiInfos;
    /**
     * Kept as a string and returned unchanged; nothing here parses it.
     */
    private String offset;
    //是否还有更多数据
    private int hasMore;
    //该值用于控制当前用户是否已经设置了银行列表
    private int hasSetupBankList;
    //当前城市是否有优惠活动
    @SerializedName("hasActivityForCity")
    private int hasDiscountForCity;

    private String titleName;
    //列表筛选按钮的展示控制，值为1时隐藏
    private int shouldHideFilterBtn;
    private List<String> labelList;

    public PoiListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "265d471c5966302a81814d54facf9de6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "265d471c5966302a81814d54facf9de6", new Class[0], Void.TYPE);
        }
    }

    public int getShouldHideFilterBtn() {
        return shouldHideFilterBtn;
    }

    public void setShouldHideFilterBtn(int shouldHideFilterBtn) {
        this.shouldHideFilterBtn = shouldHideFilterBtn;
    }

    /**
     * Reads through getShouldHideFilterBtn: 1 hides the button, while 0, 2 or an omitted field,
     * which leaves the int at 0, all keep it shown.
     */
    public boolean isShouldHideFilterBtn() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4994129ae8b5f849a00b4185d6785cf", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4994129ae8b5f849a00b4185d6785cf", new Class[0], Boolean.TYPE)).booleanValue() : getShouldHideFilterBtn() == 1;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getHasDiscountForCity() {
        return hasDiscountForCity;
    }

    public void setHasDiscountForCity(int hasDiscountForCity) {
        this.hasDiscountForCity = hasDiscountForCity;
    }

    public List<Poi> getPoiInfos() {
        return poiInfos;
    }

    public void setPoiInfos(List<Poi> poiInfos) {
        this.poiInfos = poiInfos;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getHasSetupBankList() {
        return hasSetupBankList;
    }

    public void setHasSetupBankList(int hasSetupBankList) {
        this.hasSetupBankList = hasSetupBankList;
    }

    /**
     * True only for 0, which is also the int default, so a response that omits hasSetupBankList
     * reads as a first setup; 1 or any other value counts as already set up.
     */
    public boolean isFirstSetupBanklist() {
        return hasSetupBankList == NOT_HAS_SETUP_BANKLIST;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

}
