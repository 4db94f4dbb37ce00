/*
 * Plain holder for one DailyNewDeal row: a nullable Long id, a title, a message and two further
 * Long values. Each field has a getter and a setter that read or write it directly. The
 * constructors check PatchProxy first and assign fields only when no redirect takes over.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Entity mapped to table DailyNewDeal.
 */
public class DailyNewDeal {
    /**
     * Redirect consulted by the three constructors; the getters and setters do not use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed so that an unsaved instance can carry null; DailyNewDealDao.bindValues leaves a null
     * id unbound, and SQLite then assigns the key.
     */
    private Long id;
    private String title;
    private String message;
    /**
     * Long rather than long, so that a NULL LAST_PULL_TIME column comes back as null.
     */
    private Long lastPullTime;
    private Long lastModified;

    public DailyNewDeal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e568dd615a004a1658808ed3ea8500db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e568dd615a004a1658808ed3ea8500db", new Class[0], Void.TYPE);
        }
    }

    public DailyNewDeal(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "269cc37cab01d401151994b664327e62", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "269cc37cab01d401151994b664327e62", new Class[]{Long.class}, Void.TYPE);
        } else {
            // Sets only id; the other four fields stay null until they are set.
            this.id = id;
        }
    }

    /**
     * The parameter order id, title, message, lastPullTime, lastModified matches columns 0 to 4.
     * DailyNewDealDao.readEntity relies on this order when it builds an instance from a cursor
     * row.
     */
    public DailyNewDeal(Long id, String title, String message, Long lastPullTime, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{id, title, message, lastPullTime, lastModified}, this, changeQuickRedirect, false, "ae15881e71bf2f07c6bc8671ba4a5492", 4611686018427387904L, new Class[]{Long.class, String.class, String.class, Long.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, title, message, lastPullTime, lastModified}, this, changeQuickRedirect, false, "ae15881e71bf2f07c6bc8671ba4a5492", new Class[]{Long.class, String.class, String.class, Long.class, Long.class}, Void.TYPE);
            // The patch path returns here and skips the five assignments below.
            return;
        }
        this.id = id;
        this.title = title;
        this.message = message;
        this.lastPullTime = lastPullTime;
        this.lastModified = lastModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(Long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

}
