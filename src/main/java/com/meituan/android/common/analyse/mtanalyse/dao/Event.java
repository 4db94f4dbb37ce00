/*
 * Plain data holder for one event record: a Long id plus the strings nm, loc and val and an
 * Integer tm, each read and written through its own getter and setter. Every constructor first
 * asks PatchProxy whether changeQuickRedirect supports the call; if it does, the call is handed to
 * PatchProxy.accessDispatch and the field assignments are skipped.
 */
package com.meituan.android.common.analyse.mtanalyse.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Event {
    /**
     * Auto Generated
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Boxed Long, so a record built with the no-argument constructor has a null id until setId is
	 * called.
	 */
	private Long id;
	
	private String nm;
	private String loc;
	private String val;
	private Integer tm;

	public Event() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bd8f768552add732d4cac1cff0e2379", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bd8f768552add732d4cac1cff0e2379", new Class[0], Void.TYPE);
		}
	}

	/**
	 * If PatchProxy dispatches this call, id is not assigned and stays null.
	 */
	public Event(Long id) {
		if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "b694a9334a26f98308b5a9934c994d1d", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "b694a9334a26f98308b5a9934c994d1d", new Class[]{Long.class}, Void.TYPE);
		} else {
			this.id = id;
		}
	}

	/**
	 * Fills all five fields in one step, but only on the non-dispatched path; when PatchProxy
	 * takes the call, every field stays null.
	 */
	public Event(Long id, String nm, String loc, String val, Integer tm) {
		if (PatchProxy.isSupport(new Object[]{id, nm, loc, val, tm}, this, changeQuickRedirect, false, "407d365a51b8cc676dd86ae2cb94bad8", 4611686018427387904L, new Class[]{Long.class, String.class, String.class, String.class, Integer.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{id, nm, loc, val, tm}, this, changeQuickRedirect, false, "407d365a51b8cc676dd86ae2cb94bad8", new Class[]{Long.class, String.class, String.class, String.class, Integer.class}, Void.TYPE);
		} else {
			this.id = id;
			this.nm = nm;
			this.loc = loc;
			this.val = val;
			this.tm = tm;
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public Integer getTm() {
		return tm;
	}

	public void setTm(Integer tm) {
		this.tm = tm;
	}
}
