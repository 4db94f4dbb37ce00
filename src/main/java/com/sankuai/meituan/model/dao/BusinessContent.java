/*
 * Carries one business content record: an id, title, term, icon URL, sort type, subtitle, detail
 * URL, coupon data string, count and subtitle flag. It is the row type for BusinessContentDao,
 * which fills it either through the ten-argument constructor or through the setters. Gson can also
 * build it, placing the JSON key "data" in couponData. All fields use boxed types so that null can
 * stand for an absent value; the DAO writes SQL NULL for such fields and reads NULL back as null.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class BusinessContent implements Serializable {
    /**
     * Static hook handed to PatchProxy by each constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primary key used by BusinessContentDao; while it is null, the DAO leaves the ID parameter
     * unbound.
     */
    private Integer id;
    private String iconUrl;
    private String iDetailUrl;
    private Integer count;
    private String subtitle;
    private String term;
    private String title;
    private Boolean useSubtitle;
    /**
     * Gson maps the JSON field named data to this member instead of to the field's own name.
     */
    @SerializedName("data")
    private String couponData;
    private Integer sortType;

    public BusinessContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7719c9633a64d2dc060974e3eb4a603a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7719c9633a64d2dc060974e3eb4a603a", new Class[0], Void.TYPE);
        }
    }

    /**
     * When the patch hook takes the call, the else branch is skipped and id stays null.
     */
    public BusinessContent(Integer id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "16a42c8b055b9a69596cb1c78931ede9", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "16a42c8b055b9a69596cb1c78931ede9", new Class[]{Integer.class}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    /**
     * The argument order matches the DAO column order (ID, TITLE, TERM, ICON_URL, SORT_TYPE,
     * SUBTITLE, I_DETAIL_URL, COUPON_DATA, COUNT, USE_SUBTITLE). readEntity relies on this order
     * when it passes cursor columns offset+0 to offset+9 positionally. It differs from the field
     * declaration order, so reordering parameters here silently swaps values read from the
     * database. Nulls are stored as given.
     */
    public BusinessContent(Integer id, String title, String term, String iconUrl, Integer sortType, String subtitle, String iDetailUrl, String couponData, Integer count, Boolean useSubtitle) {
        if (PatchProxy.isSupport(new Object[]{id, title, term, iconUrl, sortType, subtitle, iDetailUrl, couponData, count, useSubtitle}, this, changeQuickRedirect, false, "d2eaf07bf7690e0107985302526206d4", 4611686018427387904L, new Class[]{Integer.class, String.class, String.class, String.class, Integer.class, String.class, String.class, String.class, Integer.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, title, term, iconUrl, sortType, subtitle, iDetailUrl, couponData, count, useSubtitle}, this, changeQuickRedirect, false, "d2eaf07bf7690e0107985302526206d4", new Class[]{Integer.class, String.class, String.class, String.class, Integer.class, String.class, String.class, String.class, Integer.class, Boolean.class}, Void.TYPE);
            // Returning here keeps the patched path from also assigning the fields below.
            return;
        }
        this.id = id;
        this.title = title;
        this.term = term;
        this.iconUrl = iconUrl;
        this.sortType = sortType;
        this.subtitle = subtitle;
        this.iDetailUrl = iDetailUrl;
        this.couponData = couponData;
        this.count = count;
        this.useSubtitle = useSubtitle;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTerm() {
        return this.term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getSortType() {
        return this.sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIDetailUrl() {
        return this.iDetailUrl;
    }

    public void setIDetailUrl(String iDetailUrl) {
        this.iDetailUrl = iDetailUrl;
    }

    public String getCouponData() {
        return this.couponData;
    }

    public void setCouponData(String couponData) {
        this.couponData = couponData;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Boolean getUseSubtitle() {
        return this.useSubtitle;
    }

    public void setUseSubtitle(Boolean useSubtitle) {
        this.useSubtitle = useSubtitle;
    }
}
