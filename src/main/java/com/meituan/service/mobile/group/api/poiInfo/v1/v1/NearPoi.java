/*
 * Holds a count, a distance and a list of NearPoiData entries. count and distance start at 0,
 * while the list starts null.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NearPoi extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * count is stored separately from data, and nothing in this class keeps it equal to
	 * data.size().
	 */
	@Field(id = 1, name = "count", required = false)
	public Integer count = 0;

	@Field(id = 2, name = "data", required = false)
	public List<NearPoiData> data;

	@Field(id = 3, name = "distance", required = false)
	public Integer distance = 0;

	public static final Parcelable.Creator CREATOR = new StructCreator<NearPoi>(NearPoi.class);

}
