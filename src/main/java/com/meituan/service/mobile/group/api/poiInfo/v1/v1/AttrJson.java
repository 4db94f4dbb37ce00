/*
 * Holds three optional values, an icon name string and two Integer codes, each tied by @Field to a
 * wire name and id. Deal and NewDealDataStyle keep lists of it.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class AttrJson extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * None of the three fields has an initializer, so on a new instance all are null, and unboxing
	 * status or key without a check throws NullPointerException.
	 */
	@Field(id = 1, name = "iconname", required = false)
	public String iconname;

	@Field(id = 2, name = "status", required = false)
	public Integer status;

	@Field(id = 3, name = "key", required = false)
	public Integer key;

	public static final Parcelable.Creator CREATOR = new StructCreator<AttrJson>(AttrJson.class);
}
