/*
 * Pairs a title string with a nextUrl string, both defaulting to "", in the same two-string shape
 * as ImageInfoJO. MerchantSettleInfo holds one under moreInfoJO.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class MoreInfoJO extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "title", required = false)
	public String title = "";

	@Field(id = 2, name = "nextUrl", required = false)
	public String nextUrl = "";

	public static final Parcelable.Creator CREATOR = new StructCreator<MoreInfoJO>(MoreInfoJO.class);

}
