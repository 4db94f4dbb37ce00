/*
 * Message record filled from JSON by Gson. Three fields carry @SerializedName, so the keys
 * "addtime", "msgid" and "notshowtip" fill addTime, msgId and notShowTip, while the other fields
 * match JSON keys by name. Constructors and setAddTime route through PatchProxy first and skip
 * their own assignments when the call is redirected; the other accessors touch fields directly.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Message {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A primitive long, unlike the boxed fields, so a message with no "addtime" key keeps 0
     * instead of null.
     */
    @SerializedName("addtime")
    private long addTime;
    private String content;
    @SerializedName("msgid")
    private Long msgId;
    @SerializedName("notshowtip")
    private Integer notShowTip;
    private String stid;
    private String title;
    private String url;
    private Integer unread;

    public Message() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323f68b491bd5db0d24ae420ddfb4e51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323f68b491bd5db0d24ae420ddfb4e51", new Class[0], Void.TYPE);
        }
    }

    public Message(Long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "7fc2044321e52300b9b80b2387b5ad82", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "7fc2044321e52300b9b80b2387b5ad82", new Class[]{Long.class}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    /**
     * Parameter order (msgId, addTime, url, title, content, unread, notShowTip, stid) differs from
     * the field declaration order. Three adjacent String parameters (url, title, content) can be
     * swapped without a compile error.
     */
    public Message(Long msgId, long addTime, String url, String title, String content, Integer unread, Integer notShowTip, String stid) {
        if (PatchProxy.isSupport(new Object[]{msgId, new Long(addTime), url, title, content, unread, notShowTip, stid}, this, changeQuickRedirect, false, "55d518170b06c9657f7fd110f6e3a306", 4611686018427387904L, new Class[]{Long.class, Long.TYPE, String.class, String.class, String.class, Integer.class, Integer.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgId, new Long(addTime), url, title, content, unread, notShowTip, stid}, this, changeQuickRedirect, false, "55d518170b06c9657f7fd110f6e3a306", new Class[]{Long.class, Long.TYPE, String.class, String.class, String.class, Integer.class, Integer.class, String.class}, Void.TYPE);
            return;
        }
        this.msgId = msgId;
        this.addTime = addTime;
        this.url = url;
        this.title = title;
        this.content = content;
        this.unread = unread;
        this.notShowTip = notShowTip;
        this.stid = stid;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * The only setter here with a patch check. The primitive argument is boxed into a Long for the
     * PatchProxy argument array.
     */
    public void setAddTime(long addTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(addTime)}, this, changeQuickRedirect, false, "5eb882a9654a207f93b65ffc109f7044", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(addTime)}, this, changeQuickRedirect, false, "5eb882a9654a207f93b65ffc109f7044", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.addTime = addTime;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Boxed, so a missing "unread" value comes back as null and unboxing it throws.
     */
    public Integer getUnread() {
        return this.unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public Integer getNotShowTip() {
        return this.notShowTip;
    }

    public void setNotShowTip(Integer notShowTip) {
        this.notShowTip = notShowTip;
    }

    public String getStid() {
        return this.stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }
}
