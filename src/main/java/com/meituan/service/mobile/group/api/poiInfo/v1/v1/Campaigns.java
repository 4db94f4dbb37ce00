/*
 * Carries five optional values: longtitle, tag, logo and infourl as strings, plus an Integer type.
 * Deal.campaigns holds a list of these.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 标签信息
 */
public class Campaigns extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * No field here has an initializer, so each starts null, and type must be null-checked before
	 * it is unboxed to an int.
	 */
	@Field(id = 1, name = "longtitle", required = false)
	public String longtitle;

	@Field(id = 2, name = "tag", required = false)
	public String tag;

	@Field(id = 3, name = "type", required = false)
	public Integer type;

	@Field(id = 4, name = "logo", required = false)
	public String logo;

	@Field(id = 5, name = "infourl", required = false)
	public String infourl;

	public static final Parcelable.Creator CREATOR = new StructCreator<Campaigns>(Campaigns.class);

}
