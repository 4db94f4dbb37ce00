/*
 * Holds a cateName string and three Integers: cateId, parentID and count. Strings default to ""
 * and Integers to 0. NearPoi keeps a list of these.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class NearPoiData extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "cateName", required = false)
	public String cateName = "";

	/**
	 * These Integers start at 0, so unboxing them on a new instance does not throw
	 * NullPointerException unless a null is assigned later.
	 */
	@Field(id = 2, name = "cateId", required = false)
	public Integer cateId = 0;

	@Field(id = 3, name = "parentID", required = false)
	public Integer parentID = 0;

	@Field(id = 4, name = "count", required = false)
	public Integer count = 0;

	public static final Parcelable.Creator CREATOR = new StructCreator<NearPoiData>(NearPoiData.class);
}
