/*
 * Serializable data holder for one record: a nullable Long id, a key string, content, two titles,
 * a modification time, a type code, a count and a sort time, each exposed through a getter/setter
 * pair. Every field is a reference type, so any of them, the numbers included, can be null. As in
 * Brand, each constructor asks PatchProxy first and skips its own assignments when the call is
 * dispatched.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Business implements Serializable {
    /**
     * Static, so Java serialization leaves it out of the serialized form; only the nine instance
     * fields are written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Long id;
    private String urikey;
    private String content;
    /**
     * Being Long rather than long, an unset value reads as null instead of 0, and unboxing it
     * without a null check throws a NullPointerException.
     */
    private Long modifyTime;
    private Integer businessType;
    /**
     * Nullable Integer as well, so callers need a null check before doing arithmetic on it.
     */
    private Integer count;
    private String shortTitle;
    private String longTitle;
    /**
     * 排序时间时间
     */
    private Long timeForSort;

    public Business() {
        // Unlike the other two constructors, there is no return after the dispatch, but the body
        // is empty, so the outcome is the same.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcaa85fb2c7105c2d4d14357e6a6131c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcaa85fb2c7105c2d4d14357e6a6131c", new Class[0], void.class);
        }
    }
    public Business(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "ffd3c3bb370773be604c964325a1e246", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "ffd3c3bb370773be604c964325a1e246", new Class[]{Long.class}, void.class);
            // Returning skips the assignment below, so the id stays null unless the dispatched
            // code sets it.
            return;
        }
        this.id = id;
    }

    /**
     * Takes all nine fields in declaration order; null is accepted for any of them because each
     * parameter is a reference type.
     */
    public Business(Long id, String urikey, String content, Long modifyTime, Integer businessType, Integer count, String shortTitle, String longTitle, Long timeForSort) {
        // All the arguments are already objects, so they go into the PatchProxy array without
        // boxing, and the Class[] lists only wrapper and String types.
        if (PatchProxy.isSupport(new Object[]{id, urikey, content, modifyTime, businessType, count, shortTitle, longTitle, timeForSort}, this, changeQuickRedirect, false, "5b2b12775ddcc621fa06b6f6c99485ab", 4611686018427387904L, new Class[]{Long.class, String.class, String.class, Long.class, Integer.class, Integer.class, String.class, String.class, Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id, urikey, content, modifyTime, businessType, count, shortTitle, longTitle, timeForSort}, this, changeQuickRedirect, false, "5b2b12775ddcc621fa06b6f6c99485ab", new Class[]{Long.class, String.class, String.class, Long.class, Integer.class, Integer.class, String.class, String.class, Long.class}, void.class);
            return;
        }
        this.id = id;
        this.urikey = urikey;
        this.content = content;
        this.modifyTime = modifyTime;
        this.businessType = businessType;
        this.count = count;
        this.shortTitle = shortTitle;
        this.longTitle = longTitle;
        this.timeForSort = timeForSort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrikey() {
        return urikey;
    }

    public void setUrikey(String urikey) {
        this.urikey = urikey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public Long getTimeForSort() {
        return timeForSort;
    }

    /**
     * Like the other setters, it stores the value as given, with no null check or range check.
     */
    public void setTimeForSort(Long timeForSort) {
        this.timeForSort = timeForSort;
    }

}
