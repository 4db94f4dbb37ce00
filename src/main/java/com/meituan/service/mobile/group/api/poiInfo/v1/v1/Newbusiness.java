/*
 * Holds an Integer businessType and six strings: title, longtext, shorttext, tips, iUrl and icon.
 * Extra keeps a list of these.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class Newbusiness extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "businessType", required = false)
	public Integer businessType = 0;

	@Field(id = 2, name = "title", required = false)
	public String title = "";

	@Field(id = 3, name = "longtext", required = false)
	public String longtext = "";

	@Field(id = 4, name = "shorttext", required = false)
	public String shorttext = "";

	@Field(id = 5, name = "tips", required = false)
	public String tips = "";

	@Field(id = 6, name = "iUrl", required = false)
	public String iUrl = "";

	/**
	 * icon is the only field without an initializer, so it alone is null on a new instance while
	 * the other strings start as "".
	 */
	@Field(id = 7, name = "icon", required = false)
	public String icon;

	public static final Parcelable.Creator CREATOR = new StructCreator<Newbusiness>(Newbusiness.class);

}
