/*
 * Holds comment totals for one item keyed by did, filled either from JSON by Gson or from a
 * database row by DealCommentStateDao. Every field is a boxed type, so a missing JSON key or a
 * NULL column leaves it null rather than zero. Each constructor first asks PatchProxy whether a
 * patch is registered in changeQuickRedirect. If so, the call is dispatched there and the field
 * assignments are skipped.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class DealCommentState implements Serializable {
    /**
     * Static hook passed to PatchProxy in every constructor; PatchProxy uses it to decide whether
     * a patched body replaces the one written here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long did;

    /**
     * Gson fills this from the JSON key "total"; fields without SerializedName use their own names
     * as keys.
     */
    @SerializedName("total")
    private Integer count;

    /**
     * Read from the JSON key "total_withpic"; the DAO stores it in the COUNT_WITH_PIC column.
     */
    @SerializedName("total_withpic")
    private Integer countWithPic;
    private Long lastModified;
    private String guide;

    public DealCommentState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7df4e73c87c6192885cc11744cf1715a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7df4e73c87c6192885cc11744cf1715a", new Class[0], Void.TYPE);
        }
    }

    /**
     * When a patch is dispatched, did is left unset here, so the object keeps a null key.
     */
    public DealCommentState(Long did) {
        if (PatchProxy.isSupport(new Object[]{did}, this, changeQuickRedirect, false, "23f65651b375528376a1fe94d8452499", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{did}, this, changeQuickRedirect, false, "23f65651b375528376a1fe94d8452499", new Class[]{Long.class}, Void.TYPE);
        } else {
            this.did = did;
        }
    }

    /**
     * Full constructor used by DealCommentStateDao.readEntity, with its arguments in the same
     * order as the table columns.
     */
    public DealCommentState(Long did, Integer count, Integer countWithPic, Long lastModified, String guide) {
        if (PatchProxy.isSupport(new Object[]{did, count, countWithPic, lastModified, guide}, this, changeQuickRedirect, false, "32b21bfdd9665a6c488f51697f1b2986", 4611686018427387904L, new Class[]{Long.class, Integer.class, Integer.class, Long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{did, count, countWithPic, lastModified, guide}, this, changeQuickRedirect, false, "32b21bfdd9665a6c488f51697f1b2986", new Class[]{Long.class, Integer.class, Integer.class, Long.class, String.class}, Void.TYPE);
            return;
        }
        this.did = did;
        this.count = count;
        this.countWithPic = countWithPic;
        this.lastModified = lastModified;
        this.guide = guide;
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCountWithPic() {
        return this.countWithPic;
    }

    public void setCountWithPic(Integer countWithPic) {
        this.countWithPic = countWithPic;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public String getGuide() {
        return this.guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }
}
