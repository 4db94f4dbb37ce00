/*
 * Wraps a list of NewDealDataStyle entries with header values: stid, count, mealcount,
 * foldThreshold and iconUrl. CouponStyle and GroupStyle each hold one of these.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewDealInfoStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "stid", required = false)
	public String stid = "";

	/**
	 * count is stored apart from data, so it need not equal data.size(). foldThreshold is likewise
	 * only a stored Integer, with no logic in this class.
	 */
	@Field(id = 2, name = "count", required = false)
	public Integer count = 0;

	@Field(id = 3, name = "mealcount", required = false)
	public String mealcount = "";

	@Field(id = 4, name = "foldThreshold", required = false)
	public Integer foldThreshold = 0;

	@Field(id = 5, name = "iconUrl", required = false)
	public String iconUrl = "";

	/**
	 * data has no initializer, unlike the header fields above, so it is null on a new instance.
	 */
	@Field(id = 6, name = "data", required = false)
	public List<NewDealDataStyle> data;

	public static final Parcelable.Creator CREATOR = new StructCreator<NewDealInfoStyle>(NewDealInfoStyle.class);

}
