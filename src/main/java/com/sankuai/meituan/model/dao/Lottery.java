/*
 * Plain data holder for one lottery record: seventeen boxed fields, three constructors and a
 * getter and setter for each field. Each constructor first asks PatchProxy.isSupport whether the
 * call should be redirected. If it should, PatchProxy.accessDispatch takes over and the
 * constructor's own assignments are skipped. The getters and setters have no such check and read
 * or write the fields directly.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Lottery {
    /**
     * Static redirect handle passed to every PatchProxy check in this class; it is shared by all
     * instances and is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every field is a boxed type or a String, so null is how an absent value shows up. Callers
     * must unbox getTime, getStatus, getIswin and the other numeric getters with care, because
     * unboxing null throws NullPointerException.
     */
    private Long id;
    private java.lang.String title;
    private java.lang.Long time;
    private String source;
    private java.lang.String opturl;
    private java.lang.Long did;
    private java.lang.Long code;
    private java.lang.String opt;
    private java.lang.String imgurl;
    private java.lang.Long poiid;
    private java.lang.Integer status;
    private java.lang.Integer type;
    private java.lang.String lotterytime;
    private java.lang.Integer isrun;
    private java.lang.Integer iswin;
    private java.lang.Integer isusefreecard;
    private java.lang.Integer winnum;
    /**
     * Fixed values 1 and 4, exposed for callers; nothing in this class reads them or checks the
     * type field against them.
     */
    public static final int TYPE_TASTE = 1;
    public static final int TYPE_THING = 4;

    /**
     * Has no else branch, so apart from the patch check it does nothing and leaves every field
     * null.
     */
    public Lottery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b48265cac7a5eb4aedc3b4f036fa78cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b48265cac7a5eb4aedc3b4f036fa78cf", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only the id, and only when the call is not redirected; a dispatched call leaves id null
     * unless the dispatched code sets it.
     */
    public Lottery(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "865891f07a1a2c7efece33ad0c5f7e7e", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "865891f07a1a2c7efece33ad0c5f7e7e", new Class[]{Long.class}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    /**
     * Parameters run in the same order as the field declarations, id first and winnum last.
     * Positional callers therefore have to match seventeen arguments exactly, and several
     * neighbouring parameters share a type (Long, String, Integer). For example, swapping did and
     * code still compiles.
     */
    public Lottery(Long id, java.lang.String title, java.lang.Long time, String source, java.lang.String opturl, java.lang.Long did, java.lang.Long code, java.lang.String opt, java.lang.String imgurl, java.lang.Long poiid, java.lang.Integer status, java.lang.Integer type, java.lang.String lotterytime, java.lang.Integer isrun, java.lang.Integer iswin, java.lang.Integer isusefreecard, java.lang.Integer winnum) {
        if (PatchProxy.isSupport(new Object[]{id, title, time, source, opturl, did, code, opt, imgurl, poiid, status, type, lotterytime, isrun, iswin, isusefreecard, winnum}, this, changeQuickRedirect, false, "058f7628db2824799e4f09606c8ba54d", 4611686018427387904L, new Class[]{Long.class, java.lang.String.class, java.lang.Long.class, String.class, java.lang.String.class, java.lang.Long.class, java.lang.Long.class, java.lang.String.class, java.lang.String.class, java.lang.Long.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, title, time, source, opturl, did, code, opt, imgurl, poiid, status, type, lotterytime, isrun, iswin, isusefreecard, winnum}, this, changeQuickRedirect, false, "058f7628db2824799e4f09606c8ba54d", new Class[]{Long.class, java.lang.String.class, java.lang.Long.class, String.class, java.lang.String.class, java.lang.Long.class, java.lang.Long.class, java.lang.String.class, java.lang.String.class, java.lang.Long.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class}, Void.TYPE);
            // Returning here skips all seventeen assignments below, so the redirected code alone
            // decides the object's state.
            return;
        }
        // Plain reference copies; no argument is checked, so nulls pass straight through into the
        // fields.
        this.id = id;
        this.title = title;
        this.time = time;
        this.source = source;
        this.opturl = opturl;
        this.did = did;
        this.code = code;
        this.opt = opt;
        this.imgurl = imgurl;
        this.poiid = poiid;
        this.status = status;
        this.type = type;
        this.lotterytime = lotterytime;
        this.isrun = isrun;
        this.iswin = iswin;
        this.isusefreecard = isusefreecard;
        this.winnum = winnum;
    }

    /**
     * From here on, each accessor reads or writes a single field with no patch check and no
     * validation.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.lang.String getTitle() {
        return this.title;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public java.lang.Long getTime() {
        return this.time;
    }

    public void setTime(java.lang.Long time) {
        this.time = time;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public java.lang.String getOpturl() {
        return this.opturl;
    }

    public void setOpturl(java.lang.String opturl) {
        this.opturl = opturl;
    }

    public java.lang.Long getDid() {
        return this.did;
    }

    public void setDid(java.lang.Long did) {
        this.did = did;
    }

    public java.lang.Long getCode() {
        return this.code;
    }

    public void setCode(java.lang.Long code) {
        this.code = code;
    }

    public java.lang.String getOpt() {
        return this.opt;
    }

    public void setOpt(java.lang.String opt) {
        this.opt = opt;
    }

    public java.lang.String getImgurl() {
        return this.imgurl;
    }

    public void setImgurl(java.lang.String imgurl) {
        this.imgurl = imgurl;
    }

    public java.lang.Long getPoiid() {
        return this.poiid;
    }

    public void setPoiid(java.lang.Long poiid) {
        this.poiid = poiid;
    }

    public java.lang.Integer getStatus() {
        return this.status;
    }

    public void setStatus(java.lang.Integer status) {
        this.status = status;
    }

    public java.lang.Integer getType() {
        return this.type;
    }

    public void setType(java.lang.Integer type) {
        this.type = type;
    }

    public java.lang.String getLotterytime() {
        return this.lotterytime;
    }

    public void setLotterytime(java.lang.String lotterytime) {
        this.lotterytime = lotterytime;
    }

    public java.lang.Integer getIsrun() {
        return this.isrun;
    }

    public void setIsrun(java.lang.Integer isrun) {
        this.isrun = isrun;
    }

    public java.lang.Integer getIswin() {
        return this.iswin;
    }

    public void setIswin(java.lang.Integer iswin) {
        this.iswin = iswin;
    }

    public java.lang.Integer getIsusefreecard() {
        return this.isusefreecard;
    }

    public void setIsusefreecard(java.lang.Integer isusefreecard) {
        this.isusefreecard = isusefreecard;
    }

    public java.lang.Integer getWinnum() {
        return this.winnum;
    }

    public void setWinnum(java.lang.Integer winnum) {
        this.winnum = winnum;
    }
}
