/*
 * Wraps a single optional title string that starts as "" rather than null. MerchantSettleInfo
 * holds one under entranceJO.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class EntranceJO extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "title", required = false)
	public String title = "";

	/**
	 * Android finds a Parcelable's creator through the public static field named CREATOR, so the
	 * name must stay as is. The creator is typed to this class.
	 */
	public static final Parcelable.Creator CREATOR = new StructCreator<EntranceJO>(EntranceJO.class);
}
