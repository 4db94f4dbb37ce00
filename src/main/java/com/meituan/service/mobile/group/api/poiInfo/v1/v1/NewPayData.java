/*
 * Describes one pay entry with 16 optional fields: begintime and endtime as Longs, several Integer
 * codes, and strings such as title, subtitle, discount, dayrange and timetips. NewPayInfoStyle
 * keeps a list of these.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class NewPayData extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * endtime and begintime are Longs, so values past Integer.MAX_VALUE fit. Nothing in this class
	 * checks that begintime is not after endtime.
	 */
	@Field(id = 1, name = "endtime", required = false)
	public Long endtime = 0L;

	@Field(id = 2, name = "rangetype", required = false)
	public Integer rangetype = 0;

	@Field(id = 3, name = "begintime", required = false)
	public Long begintime = 0L;

	@Field(id = 4, name = "hasrangenote", required = false)
	public Integer hasrangenote = 0;

	@Field(id = 5, name = "dayrange", required = false)
	public String dayrange = "";

	@Field(id = 6, name = "type", required = false)
	public Integer type = 0;

	@Field(id = 7, name = "specialdate", required = false)
	public String specialdate = "";

	@Field(id = 8, name = "discount", required = false)
	public String discount = "";

	@Field(id = 9, name = "id", required = false)
	public Long id = 0L;

	/**
	 * hourrange is the only field without an initializer, so it is null on a new instance while
	 * dayrange beside it starts as "".
	 */
	@Field(id = 10, name = "hourrange", required = false)
	public String hourrange;

	@Field(id = 11, name = "title", required = false)
	public String title = "";

	@Field(id = 12, name = "timetips", required = false)
	public String timetips = "";

	@Field(id = 13, name = "sourcetype", required = false)
	public Integer sourcetype = 0;

	@Field(id = 14, name = "sales", required = false)
	public Integer sales = 0;

	@Field(id = 15, name = "imaitonUrl", required = false)
	public String imaitonUrl = "";

	@Field(id = 16, name = "subtitle", required = false)
	public String subtitle = "";

	public static final Parcelable.Creator CREATOR = new StructCreator<NewPayData>(NewPayData.class);

}
