package com.sankuai.meituan.review.image.upload;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Kept so the class and its field names survive shrinking, which serialized or parsed instances
 * depend on.
 */
@Keep
public class OrderReviewPicInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int category;
    private String title;
    private String url;
    private int id;
    private int orderid;

    public OrderReviewPicInfo() {
        // When a patch is installed for this constructor it runs instead of the field defaults
        // below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c13c6314b1484ceaf29ae64aa4a5ada", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c13c6314b1484ceaf29ae64aa4a5ada", new Class[0], Void.TYPE);
        } else {
            // -1 marks an id and category that were never assigned; orderid keeps the int default
            // of 0.
            this.id = -1;
            this.category = -1;
        }
    }

    public int getCategory() {
        return this.category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderid() {
        return this.orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    /**
     * Compares all five fields; url and title may be null, and two nulls count as equal.
     */
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f4bea0c8f0fa05fab0f5da17f4a7c4da", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f4bea0c8f0fa05fab0f5da17f4a7c4da", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Exact class match, so a subclass instance never equals a base instance.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OrderReviewPicInfo info = (OrderReviewPicInfo) o;
            if (this.id != info.id || this.orderid != info.orderid || this.category != info.category) {
                return false;
            }
            if (this.url != null) {
                if (!this.url.equals(info.url)) {
                    return false;
                }
            } else if (info.url != null) {
                return false;
            }
            if (this.title == null) {
                if (info.title != null) {
                    return false;
                }
                return true;
            } else if (this.title.equals(info.title)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eccf15abf14230a99d92cbebd7653cf5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eccf15abf14230a99d92cbebd7653cf5", new Class[0], Integer.TYPE)).intValue();
        }
        // Same fields as equals, combined with multiplier 31; a null url or title contributes 0.
        // Example: url and title null, id 1, orderid 2, category 3 gives ((1*31+2)*31+3)*31 =
        // 31806.
        return this.title != null ? ((((((((this.url != null ? this.url.hashCode() : 0) * 31) + this.id) * 31) + this.orderid) * 31) + this.category) * 31) + this.title.hashCode() : (((((((this.url != null ? this.url.hashCode() : 0) * 31) + this.id) * 31) + this.orderid) * 31) + this.category) * 31;
    }
}
